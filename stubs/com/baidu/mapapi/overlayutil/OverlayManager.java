// Stand-in for Baidu's map SDK demo overlay classes (the real SDK needs a device, a renderer and Baidu's servers): a set of overlays added to a map together.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap baiduMap;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public void addToMap() {
		for (OverlayOptions options : getOverlayOptions())
			overlays.add(baiduMap.addOverlay(options));
	}

	// 地图中心移到所加覆盖物范围的中心
	public void zoomToSpan() {
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		boolean any = false;
		for (Overlay o : overlays) {
			if (!(o instanceof Marker))
				continue;
			LatLng p = ((Marker) o).getPosition();
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
			any = true;
		}
		if (any)
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
					new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
	}
}
