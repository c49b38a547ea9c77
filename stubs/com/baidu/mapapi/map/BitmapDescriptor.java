// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a marker icon (a drawable resource id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
