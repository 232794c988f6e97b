package com.solletix.abke.stub;

/**
 * Stand-in server interfaces of the app's find area (see StubServer).
 */
class FindApi {
	FindApi(StubServer s) {
	}
}
