// Stand-in for Baidu's map SDK demo overlay classes (the real SDK needs a device, a renderer and Baidu's servers): what the route overlays share: a start and a terminal marker at the line's two ends.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.RouteLine;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {
	private RouteLine line;

	RouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	void setLine(RouteLine line) {
		this.line = line;
	}

	// 子类可改写；null 时标记无图标
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> ops = new ArrayList<OverlayOptions>();
		if (line == null)
			return ops;
		ops.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartMarker()));
		ops.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getTerminalMarker()));
		return ops;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
