// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
