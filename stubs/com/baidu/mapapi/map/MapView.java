// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): the map view. No tiles: markers and the shown info window are its child views.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {
	private final BaiduMap map;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		map = new BaiduMap(this, options.status);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this, null);
		init();
	}

	// 点击地图本身：以地图中心回调 OnMapClickListener
	private void init() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.onViewClick();
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	// 无渲染，生命周期无事可做
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
