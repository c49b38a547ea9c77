// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): options a MapView starts with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	MapStatus status;

	public BaiduMapOptions mapStatus(MapStatus status) {
		this.status = status;
		return this;
	}
}
