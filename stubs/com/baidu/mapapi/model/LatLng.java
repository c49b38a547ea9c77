// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a point in degrees.
package com.baidu.mapapi.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
