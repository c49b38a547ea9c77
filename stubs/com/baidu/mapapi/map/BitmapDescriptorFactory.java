// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): makes marker icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
