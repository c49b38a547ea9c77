// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): distance between two points.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	private static final double EARTH_RADIUS = 6371000; // 米

	// 球面大圆距离（haversine），单位米；缺一个点时没有距离，返回 -1
	public static double getDistance(LatLng a, LatLng b) {
		if (a == null || b == null)
			return -1;
		double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
		double sp = Math.sin((p2 - p1) / 2), sl = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
		double h = sp * sp + Math.cos(p1) * Math.cos(p2) * sl * sl;
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
