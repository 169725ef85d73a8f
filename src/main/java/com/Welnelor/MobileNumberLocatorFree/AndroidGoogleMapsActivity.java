/*
 * Puts one point on a map. onCreate inflates the map layout and parses the two coordinate extras.
 * It then adds the marker on the layout's map fragment and moves the camera there at zoom level
 * 10.
 */
package com.Welnelor.MobileNumberLocatorFree;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Started by MainActivity's Show map button with the "lat" and "log" extras of the last found
 * look-up. Centres the map there, with a marker titled by that look-up's region.
 */
public class AndroidGoogleMapsActivity extends Activity {
	GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		// Both extras arrive as text such as "19.0760". If one is missing, parseDouble throws
		// NullPointerException; if one is not a number, it throws NumberFormatException. Either
		// way the activity fails in onCreate.
		LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
				Double.parseDouble(getIntent().getStringExtra("log")));
		// This must come after setContentView, because that call creates the fragment with id map.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		googleMap.addMarker(new MarkerOptions().position(place).title(MainActivity.areaAddress));
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 10));
	}
}
