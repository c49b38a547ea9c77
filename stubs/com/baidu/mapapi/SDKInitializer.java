// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): SDK start-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	// 无地图引擎，无需初始化
	public static void initialize(Context context) {
	}
}
