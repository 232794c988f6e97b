package com.solletix.abke.stub;

/**
 * Stand-in server interfaces of the app's home area (see StubServer).
 */
class HomeApi {
	HomeApi(StubServer s) {
	}
}
