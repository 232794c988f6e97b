/* Stand-in for the AMap search SDK (not available here): only the members the app calls. */
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

/** Hands the query on to Android's Geocoder (asynchronous getFromLocationName); answers on the main thread, rCode 0 on success. */
public class GeocodeSearch {
	/** AMap's code for a failed search (network). */
	private static final int ERROR = 27;

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Geocoder geocoder;
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		geocoder = new Geocoder(context);
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		geocoder.getFromLocationName(query.getLocationName(), 10, new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> found) {
				List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
				for (Address a : found) {
					list.add(new GeocodeAddress(a));
				}
				answer(new GeocodeResult(list), 0);
			}

			@Override
			public void onError(String message) {
				answer(null, ERROR);
			}
		});
	}

	private void answer(final GeocodeResult result, final int rCode) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGeocodeSearched(result, rCode);
			}
		});
	}
}
