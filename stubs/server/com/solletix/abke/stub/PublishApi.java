package com.solletix.abke.stub;

/**
 * Stand-in server interfaces of the app's publish area (see StubServer).
 */
class PublishApi {
	PublishApi(StubServer s) {
	}
}
