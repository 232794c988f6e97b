package com.solletix.abke.stub;

/**
 * Stand-in server interfaces of the app's mine area (see StubServer).
 */
class MineApi {
	MineApi(StubServer s) {
	}
}
