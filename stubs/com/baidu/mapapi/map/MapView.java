// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): the map view. No tiles: the markers stand in one row at its top, and the shown info window fills the line below them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {
	private final BaiduMap map;
	final LinearLayout markerRow = new LinearLayout(getContext());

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

	private void init() {
		setOrientation(VERTICAL);
		// 标记行至少一个按钮高（48dp）：叠在地图角上的按钮不挡住下面的信息窗
		markerRow.setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		addView(markerRow);
		// 点击地图本身：以地图中心回调 OnMapClickListener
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
