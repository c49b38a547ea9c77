// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): a thing added to the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
	private int zIndex;

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}
}
