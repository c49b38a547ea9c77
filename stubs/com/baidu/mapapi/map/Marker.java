// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a marker added to the map; its view is an ImageView in the MapView's row of markers.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private final LatLng position;
	final ImageView view;

	Marker(LatLng position, ImageView view) {
		this.position = position;
		this.view = view;
	}

	public LatLng getPosition() {
		return position;
	}
}
