// Stand-in for the maps service's camera moves. There is no drawn map, so the zoom is dropped.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target);
	}
}
