// Stand-in for Baidu's map SDK (the real one needs a device, a renderer and Baidu's servers): the map's state. Markers show as ImageViews in its MapView's row of markers.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps map state without drawing it: each marker becomes an ImageView in the MapView's marker
 * row, and a click on the map reports the map centre, where Baidu's SDK reports the tapped point.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView view;
	private MapStatus status;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private final List<Marker> markers = new ArrayList<Marker>();
	private View infoWindowView;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view, MapStatus status) {
		this.view = view;
		this.status = status != null ? status : new MapStatus.Builder().build();
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	// 每个 Marker 显示为 MapView 标记行中的一个 ImageView，点击交给 OnMarkerClickListener
	public Overlay addOverlay(OverlayOptions options) {
		// Only marker options are handled here; any other overlay options fail this cast, though
		// Baidu's SDK adds polylines and polygons too.
		MarkerOptions o = (MarkerOptions) options;
		final Marker marker = new Marker(o.position, new ImageView(view.getContext()));
		if (o.icon != null)
			marker.view.setImageResource(o.icon.resId);
		marker.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null)
					markerClickListener.onMarkerClick(marker);
			}
		});
		markers.add(marker);
		view.markerRow.addView(marker.view);
		return marker;
	}

	public void clear() {
		for (Marker m : markers)
			view.markerRow.removeView(m.view);
		markers.clear();
		hideInfoWindow(); // 路线结果先 clear 再显示 InfoWindow：clear 也去掉它
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		infoWindowView = infoWindow.view;
		view.addView(infoWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void hideInfoWindow() {
		if (infoWindowView != null)
			view.removeView(infoWindowView);
		infoWindowView = null;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	void onViewClick() {
		if (mapClickListener != null)
			mapClickListener.onMapClick(status.target);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
