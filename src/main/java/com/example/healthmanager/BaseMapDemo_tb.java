/*
 * Shows a Baidu map with one marker per point read from the tbPoint.txt asset, and opens an info
 * window with a point's name, address and phone when its marker is tapped. onCreate builds the
 * MapView, centred on the intent's coordinates when both are given, and loads the points into
 * poiInfos. It then hands the map to an overlay manager that draws the markers. Each marker's
 * z-index is its position in poiInfos, which is how a click is mapped back to its point.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMapDemo_tb extends Activity {
	private static final String LTAG = BaseMapDemo_tb.class
			.getSimpleName();

	private MapView mMapView = null; // 地图View
	private  BaiduMap mBaiduMap;
	
	/**
	 * Filled once by getPointData; marker z-indexes point into this list, so its order must stay
	 * fixed once the markers are drawn.
	 */
	private ArrayList<OfflinePositionTB> poiInfos = new ArrayList<OfflinePositionTB>();
	private OfflinePositionTB nowPoi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if (intent.hasExtra("x") && intent.hasExtra("y")) {
			// 当用intent参数时，设置中心点为指定点
			Bundle b = intent.getExtras();
			// "x" is read as longitude and "y" as latitude, e.g. x=116.4, y=39.9 gives
			// LatLng(39.9, 116.4).
			LatLng p = new LatLng(b.getDouble("y"), b.getDouble("x"));
			BaiduMapOptions bo = new BaiduMapOptions()
			.mapStatus(new MapStatus.Builder().target(p).build());
			mMapView = new MapView(this, bo);
		} else {
			mMapView = new MapView(this,
					new BaiduMapOptions());
		}
		// Points must be loaded before showPoiResult, which draws nothing when the list is empty.
		getPointData();
		setContentView(mMapView);
		// Must be set before showPoiResult, which builds the overlay manager on this map and
		// registers it as marker listener.
		mBaiduMap = mMapView.getMap();
		showPoiResult();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
	}

	public void showPoiResult() {
		// With no points loaded, e.g. when the asset failed to open or parse, no manager is
		// created and no marker listener is set.
		if (poiInfos == null || poiInfos.size() <= 0)
			return;
		MyOverlayManager overlayManager = new MyOverlayManager(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(overlayManager);
		overlayManager.addToMap();
	}

	private class MyOverlayManager extends OverlayManager {
		public MyOverlayManager(BaiduMap bdmap) {
			super(bdmap);
			this.bdmap = bdmap;
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			// 利用ZIndex来获取点击的marker序号，并获得信息
			onClick(marker.getZIndex());
			return true;
		}

		public boolean onClick(int i) {
			nowPoi = poiInfos.get(i);
			showPoiInfoView();
			return true;
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			List<OverlayOptions> ops = new ArrayList<OverlayOptions>();
			OverlayOptions op;
			BitmapDescriptor bitmapFast = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_poi_loc_small);
			// Markers are added to the map directly here, each given setZIndex(i) so that a click
			// can find poiInfos.get(i); the returned list stays empty.
			for (int i = 0; i < poiInfos.size(); i++) {
				OfflinePositionTB p = poiInfos.get(i);
				op = new MarkerOptions().position(p.location).icon(bitmapFast);
				bdmap.addOverlay(op).setZIndex(i);
			}
			return ops;
		}
		
		private BaiduMap bdmap;
	}

	private void showPoiInfoView() {
		if(nowPoi == null)
			return;
		TextView name = new TextView(getApplicationContext());
		name.setTextColor(0xff6b6b6b);
		name.setBackgroundColor(0xffffffff);
		name.setText("单位名称:" + nowPoi.name
					+ "\n" + "通讯地址:" + nowPoi.address
					+ "\n" + "办公电话:" + nowPoi.phone);
		LatLng pt = nowPoi.location;
		// The text view is anchored at the point's location, with -45 passed as the window's y
		// offset.
		InfoWindow mInfoWindow = new InfoWindow(name,pt,-45);
		mBaiduMap.showInfoWindow(mInfoWindow);
		// A tap anywhere on the map closes the window; the listener is set again on every opening,
		// replacing the previous one.
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	/**
	 * Expects a JSON array of objects with name, city, address, phone, longitude and latitude;
	 * optString gives "" for absent fields, but a missing phone makes getString throw, stopping
	 * the loop with earlier points kept.
	 */
	private void getPointData() {
		AssetManager am = this.getAssets();    
		InputStream is = null;
		String name,address,city,phone;
		LatLng location;
		try {
			is = am.open("tbPoint.txt");
			String json = readLocalData(is);
			is.close();
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					name = obj.optString("name");
					city = obj.optString("city");
					address = obj.optString("address");
					phone = obj.getString("phone");
					String longitude = obj.optString("longitude");
					String latitude = obj.optString("latitude");
					location = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
					OfflinePositionTB tbPoint = new OfflinePositionTB(name, city,address,phone, location);
					poiInfos.add(tbPoint);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	private String readLocalData(InputStream localData){
		   // Returned when reading fails; it is not JSON, so the parse in getPointData throws
		   // JSONException and no points are loaded.
		   String result="读写失败";    
		   try  
		   {     
		     // The whole stream is read in one call into a buffer sized by available(), then
		     // decoded as GB2312.
		     byte [] datas=  new byte[localData.available()];
		     localData.read(datas);
		     result=new String(datas, "GB2312"); 
		   } catch  (IOException e) {
		   }     
		   return result;
		  }
}
