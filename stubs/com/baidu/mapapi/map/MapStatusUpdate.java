// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a change of the map's centre or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final LatLng target; // null: 不改中心
	private final Float zoom; // null: 不改缩放

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus s) {
		return new MapStatus(target != null ? target : s.target, zoom != null ? zoom : s.zoom);
	}
}
