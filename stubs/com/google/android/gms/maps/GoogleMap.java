// Stand-in for the maps service's map: it draws no map, but writes each marker's title and
// position, and the point the camera is centred on, as lines of text in the map's place.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	final TextView view;

	GoogleMap(TextView view) {
		this.view = view;
	}

	/**
	 * Returns nothing, unlike the maps library, whose addMarker returns the added Marker.
	 */
	public void addMarker(MarkerOptions marker) {
		view.append(marker.getTitle() + " (" + marker.getPosition() + ")\n");
	}

	public void moveCamera(CameraUpdate update) {
		view.append("Centre: " + update.target + "\n");
	}
}
