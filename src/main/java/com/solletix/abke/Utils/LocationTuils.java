/*
 * Returns the system's cached last fix from the GPS or network provider, without requesting new
 * updates.
 */
package com.solletix.abke.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取系统最后一次定位：getLocation 用 GPS，getNetworkLocation 用网络
 */
public class LocationTuils {
	public static Location getLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The result is null when the provider has no cached fix, and callers must handle that.
		return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public static Location getNetworkLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
}
