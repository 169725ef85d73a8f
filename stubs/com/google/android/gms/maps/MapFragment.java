// Stand-in for the maps service's map fragment: it draws no map. In the map's place its view
// is a text that GoogleMap fills with the markers and the centre.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map = new GoogleMap(new TextView(getActivity()));
		return map.view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
