/* Stand-in for the AMap location SDK (not available here): only the members the app calls. */
package com.amap.api.location;

import android.location.Location;

/** A fix from Android's LocationManager; no address lookup here, so the place names are empty. */
public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getAdCode() {
		return "";
	}
}
