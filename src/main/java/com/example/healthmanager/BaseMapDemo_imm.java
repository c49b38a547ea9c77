/*
 * Shows immunization service points read from the ImmPoint.txt asset as markers on a map,
 * optionally centred on coordinates given in the intent. onCreate creates the MapView, centred
 * only when both "x" and "y" extras exist, fills poiInfos, sets the view, then showPoiResult lets
 * MyOverlayManager add one marker per point. A marker's z-index is its list position, which the
 * click handler uses to pick the point and open an info window with name, address and phone;
 * tapping the map elsewhere hides it. Lifecycle callbacks are passed on to the MapView.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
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

public class BaseMapDemo_imm extends Activity { // 显示此次选取的immunization service点

    // MapView 是地图主控件
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // 用于显示当前选择的信息
	private ArrayList<OfflinePositionImm> poiInfos = new ArrayList<OfflinePositionImm>();
    /**
     * The most recently clicked point, written by the overlay manager and shown by
     * showPoiInfoView.
     */
    private OfflinePositionImm nowPoi;
    private static final String LTAG = BaseMapDemo_imm.class.getSimpleName();
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // 地址
		if(intent.hasExtra("x")&&intent.hasExtra("y")){
			//当用intent参数时，设置中心点为指定点
			Bundle b = intent.getExtras();
			// "y" supplies the latitude and "x" the longitude, matching LatLng's latitude-first
			// argument order.
			LatLng p = new LatLng(b.getDouble("y"), b.getDouble("x"));
			mMapView = new MapView(this, 
				new BaiduMapOptions().mapStatus(new MapStatus.Builder().target(p).build()));
		}else{
			//正常启动
			mMapView = new MapView(this, new BaiduMapOptions());
		}
        // Loading has to happen before showPoiResult, which adds nothing for an empty list.
        getPointData();
        setContentView(mMapView);
        // Needed before showPoiResult, which passes this map to the overlay manager.
        mBaiduMap = mMapView.getMap();
		
        showPoiResult();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The map view follows the activity's pause, resume and destroy through these forwards.
        mMapView.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
    /**
     * 处理点击事件
     *
     */
	private class MyOverlayManager extends OverlayManager {
		/**
		 * Held so getOverlayOptions can place the markers directly on the map.
		 */
		private BaiduMap bdmap;
		public MyOverlayManager(BaiduMap baiduMap) {
			super(baiduMap);
			bdmap = baiduMap;
		}
		/**
		 * Consumes the click by returning true; the z-index is taken as a position in poiInfos.
		 */
		public boolean onMarkerClick(Marker marker) {
			onClick(marker.getZIndex());
			return true;
		}
		public boolean onClick(int index) {
			// Markers only get z-indexes from 0 to size minus one, so this lookup stays in range.
			nowPoi = poiInfos.get(index);
			showPoiInfoView();
			return true;
		}
		@Override
		public List<OverlayOptions> getOverlayOptions() {
			// Returned empty, so the base manager adds nothing itself.
			List<OverlayOptions> ops = new ArrayList<OverlayOptions>();
			// A single bitmap descriptor serves all markers.
			BitmapDescriptor bitmapFast = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_loc_small);
			for(int i=0; i<poiInfos.size(); ++i) {
				OfflinePositionImm poiInfo = poiInfos.get(i);
				OverlayOptions op = new MarkerOptions().position(poiInfo.location).icon(bitmapFast);
				// Added here, with its index as z-index, and not returned, so addToMap adds no
				// second copy.
				bdmap.addOverlay(op).setZIndex(i);
			}
			
			return ops;
		}
	}
   
    
    public void showPoiResult() {
		// An empty list, from a missing asset or bad JSON, skips both the markers and the click
		// listener.
		if(poiInfos != null && poiInfos.size() > 0) {
			MyOverlayManager overlayManager = new MyOverlayManager(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlayManager);
			overlayManager.addToMap();
		}
    }
    
    private void showPoiInfoView() {
		if(nowPoi != null) {
			// A fresh view is created per click; -45 is the vertical offset handed to InfoWindow.
			TextView info = new TextView(getApplicationContext());
			info.setTextColor(0xFF6B6B6B);
			info.setBackgroundColor(0xffffffff);
			info.setText("单位名称:" + nowPoi.name + "\n" + "通讯地址:" + nowPoi.address + "\n" + "办公电话:" + nowPoi.phone);
			LatLng pt = nowPoi.location;
			InfoWindow mInfoWindow = new InfoWindow(info, pt, -45);
			mBaiduMap.showInfoWindow(mInfoWindow);
			// Replaced on every marker click; returning false from onMapPoiClick leaves POI clicks
			// unconsumed.
			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				
				@Override
				public void onMapClick(LatLng arg0) {
					mBaiduMap.hideInfoWindow();
				}
				
				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}
			});
		}
	}
    private void getPointData() {
    	AssetManager assetManager = getAssets();
    	try {
			InputStream inputStream = assetManager.open("ImmPoint.txt");
			String text = readLocalData(inputStream);
			inputStream.close();
			try {
				// A JSONException ends the loop but keeps earlier points; a missing "phone" throws
				// through getString, while other keys fall back to empty through optString.
				JSONArray jArray = new JSONArray(text);
				for(int i = 0; i < jArray.length(); ++i) {
					JSONObject item = jArray.getJSONObject(i);
					String name = item.optString("name");
					String city = item.optString("city");
					String address = item.optString("address");
					String phone = item.getString("phone");
					String longitude = item.optString("longitude");
					String latitude = item.optString("latitude");
					OfflinePositionImm immPoint = new OfflinePositionImm(name, city, address, phone, 
							new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
					poiInfos.add(immPoint);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private String readLocalData(InputStream inputStream) {
		
		// Returned unchanged after an IOException; it is not valid JSON, so no points are loaded.
		String text = "读写失败";
		int length;
		try {
			// Sized by available(), filled with a single read and decoded as GB2312.
			length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			text = new String(buffer, "GB2312");
		} catch (IOException e) {
		}
		return text;
	}

}
