// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a location fix (from android's LocationManager here).
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public float getDirection() {
		return location.getBearing();
	}
}
