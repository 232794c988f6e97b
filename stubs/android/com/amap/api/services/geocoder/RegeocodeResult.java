/* Stand-in for the AMap search SDK (not available here): only the members the app calls. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
