package com.solletix.abke.stub;

/**
 * Stand-in server interfaces of the app's order area (see StubServer).
 */
class OrderApi {
	OrderApi(StubServer s) {
	}
}
