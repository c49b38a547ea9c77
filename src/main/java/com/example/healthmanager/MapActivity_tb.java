/*
 * Shows a Baidu map of points read from a JSON asset, tracks the device's position, and plans a
 * route from that position to a tapped point. onCreate loads the points into poiInfos, sets up the
 * map, the shared location client and both search objects. Each location fix updates mylatLngNow;
 * while isFirstLoc is set, the fix also recenters the map, redraws the markers and starts a 2000
 * ms polling loop. A marker tap picks the target through the marker's z-index, and a route-type
 * tap starts an asynchronous search whose callback clears the map and draws the first route line.
 * onRefesh brings the point markers back.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;

import immunization.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own route search results. The POI search callbacks are empty, so POI results change
 * nothing on screen.
 */
public class MapActivity_tb extends Activity implements OnGetPoiSearchResultListener, OnGetRoutePlanResultListener {
	
	/**
	 * The three route-type images, which onRouteTypeClick tells apart by view id.
	 */
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * Made visible when a point is selected, and hidden by onRefesh or by a map tap.
	 */
	private RelativeLayout bottomBar;
	
	private PoiSearch mPoiSearch = null;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * The selected point. It stays null until a marker is tapped after a fix is known, and
	 * onRefesh resets it; showPoiInfoView does nothing while it is null.
	 */
	private TBPosition nowPoi;
	/**
	 * onResume and onPause set this again, so the next fix recenters the map and redraws the
	 * points.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Taken from the application object, so other code shares it; this screen only registers a
	 * listener and starts and stops the client.
	 */
	LocationClient mLocClient;

	private int nowPageIndex = 0;
	RoutePlanSearch mSearch = null; 
	/**
	 * Stays at driving until a route-type image is tapped. Marker taps reset the images to
	 * unpressed but leave this value unchanged.
	 */
	private int routeType = 1; // 0 公交 1 驾车 2 步行

	/**
	 * The latest fix in bd09ll. It is null until the first fix, and both marker selection and
	 * route planning wait for it.
	 */
	private LatLng mylatLngNow = null;
	/**
	 * The route end point and its city, copied from the selected point; only transit search uses
	 * the city.
	 */
	private LatLng myTargetlatLngNow = null;
	private String myTargetCity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // Runs before setContentView so the MapView in the layout can be created.
		 SDKInitializer.initialize(getApplicationContext());
		 
		 // Fills poiInfos from the asset; markers are drawn only later, once a fix arrives or on
		 // refresh.
		 getPointData();
		 
		 setContentView(R.layout.activity_map_activity_tb);	
		 
		 imageView1 = (ImageView)findViewById(R.id.activity_health_map_ImageView1);
		 imageView2 = (ImageView)findViewById(R.id.activity_health_map_ImageView2);
		 imageView3 = (ImageView)findViewById(R.id.activity_health_map_ImageView3);
		 bottomBar = (RelativeLayout)findViewById(R.id.activity_health_map_bottomBar);
		 
		 // 初始化搜索模块，注册事件监听
		 mPoiSearch = PoiSearch.newInstance();
		 mPoiSearch.setOnGetPoiSearchResultListener(this);
		
		 mMapView = (MapView)findViewById(R.id.activity_health_map_bmapView);
		 mBaiduMap = mMapView.getMap();
		 mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		 // 开启定位图层
		 mBaiduMap.setMyLocationEnabled(true);
		 // 修改地图
		 mBaiduMap.setMapStatus(MapStatusUpdateFactory
		         .zoomTo(15));
		 
		 
		 //定位初始化
		 mBaiduMap.setMyLocationConfigeration(
			new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		 
		 //开启定位图层
		 mBaiduMap.setMyLocationEnabled(true);
		 mLocClient = ((MyApplication) getApplication()).mLocationClient;
		 mLocClient.registerLocationListener(myListener);
		 
		 // Asks for a fix every 1000 ms in bd09ll, the map's coordinate type, with the device
		 // heading used for the location arrow.
		 LocationClientOption option = new LocationClientOption();
		 option.setOpenGps(true); // 打开gps
		 option.setCoorType("bd09ll"); // 设置坐标类型
		 option.setScanSpan(1000);
		 option.setNeedDeviceDirect(true);
		 mLocClient.setLocOption(option);
		 mLocClient.start();
		 
		// 初始化路径规划模块，注册事件监听
	 	mSearch = RoutePlanSearch.newInstance();
	 	mSearch.setOnGetRoutePlanResultListener(this);
	 	
	 	// 对地图移动至我的位置
	 	BDLocation bdLocation = mLocClient.getLastKnownLocation();
	 	// Centers the map on the cached fix, if there is one, so the map need not wait for the
	 	// first live fix; markers still come only from the listener.
	 	if(bdLocation != null){
	 		 MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(
	 				new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
		     mBaiduMap.setMapStatus(u);
	 	}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The polling stops and the listener leaves the shared client, so no update reaches this
		// screen after destroy.
		mHandler.removeCallbacks(updateLocation);
		mLocClient.unRegisterLocationListener(myListener);
		mSearch.destroy();
		mPoiSearch.destroy();
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset so the first fix after returning recenters the map and redraws the points.
		isFirstLoc = true;
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isFirstLoc = true;
		mMapView.onPause();
	}

	/**
	 * Button handler that drops the selection and any drawn route, then redraws the point markers.
	 * showPoiResult sets a new marker listener, and the map-click listener is removed so taps no
	 * longer toggle the bar.
	 */
	public void onRefesh(View view) {
		 nowPoi = null;
		 mBaiduMap.clear();
		 mBaiduMap.getMapStatus();
		 mBaiduMap.setOnMapClickListener(null);		 
		 bottomBar.setVisibility(View.GONE);
		 nowPageIndex = 0;

		 showPoiResult();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult detailResult) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {

	}

	/**
	 * 定位MyLocationListenner
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Runs for each fix, including those the polling loop requests. Every fix moves the
		 * location arrow and mylatLngNow, so later route plans start from the newest position.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			
			mylatLngNow = new LatLng(location.getLatitude(),
					location.getLongitude());
			
			System.out.println("mylatLngNow.layLong : " + mylatLngNow.latitude
					+ "_" + mylatLngNow.longitude);
			
			// Every time the flag is reset this block runs again: it redraws the points on a cleared
			// map and posts the 2000 ms polling loop, whose next run keeps only one post.
			if (isFirstLoc) {
				isFirstLoc = false;
				 MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mylatLngNow);
			     mBaiduMap.setMapStatus(u);
			     
				nowPageIndex = 0;
				mBaiduMap.clear();
				showPoiResult();
				mHandler.postDelayed(updateLocation, 2000L);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * Requests a new fix, then reposts itself every 2000 ms until the screen is destroyed.
	 */
	private Runnable updateLocation = new Runnable() {

		@Override
		public void run() {
			mLocClient.requestLocation();
			// A fix may have posted the loop again meanwhile; only one post stays.
			mHandler.removeCallbacks(updateLocation);
			mHandler.postDelayed(updateLocation, 2000L);
		}
	};
	/**
	 * Built in a field initializer on the thread that creates the activity, so the polling
	 * runnable runs on that thread's looper.
	 */
	protected final Handler mHandler = new Handler();
	
	/**
	 * show POI result
	 */
    private class MyOverlayManager extends OverlayManager {
    	private BaiduMap bdmap;

        public MyOverlayManager(BaiduMap bdmap) {
            super(bdmap);
            this.bdmap = bdmap;
        }
        /**
         * 覆写此方法以改变默认点击行为
         */

        @Override
        public boolean onMarkerClick(Marker marker) {
            // The z-index set in getOverlayOptions is the point's index in poiInfos: the third
            // point's marker has z-index 2 and selects poiInfos.get(2). Returning true marks the
            // tap as handled.
            onClick(marker.getZIndex());
            return true;
        }

        /**
         * Ignores taps until a fix exists, because a route needs a start. Otherwise it stores the
         * target, resets the three images to unpressed, and shows the bar and the info window. It
         * returns true either way.
         */
        public boolean onClick(int index) {
          
        	if(mylatLngNow != null){      
	        	nowPoi = poiInfos.get(index);
	            myTargetlatLngNow = nowPoi.location;
	            myTargetCity = nowPoi.city;
	            
	            imageView1.setImageResource(R.drawable.common_topbar_route_bus_normal);
				imageView2.setImageResource(R.drawable.common_topbar_route_car_normal);
				imageView3.setImageResource(R.drawable.common_topbar_route_foot_normal);
				
	            bottomBar.setVisibility(View.VISIBLE);
	            showPoiInfoView();
        	}
        	
            return true;
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> ops = new ArrayList<OverlayOptions>();
            // Both icons are built once per drawing and shared by all markers.
            BitmapDescriptor bitmapNear = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_poi_loc);
            
            BitmapDescriptor bitmapFast = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_poi_loc_small);
            
            OverlayOptions op ;
            for (int i = 0; i < poiInfos.size(); i++) {
            	TBPosition poiInfo = poiInfos.get(i);
            	
            	// Points under 2000 m from the current location get the large icon and farther
            	// ones get the small icon. Before a fix (刷新) mylatLngNow is null, the distance is
            	// -1 and every point gets the large icon.
            	if(DistanceUtil.getDistance(mylatLngNow,poiInfo.location) < 2000){
            		op = new MarkerOptions().position(poiInfo.location)
            				.icon(bitmapNear);
            	}else{
            		op = new MarkerOptions().position(poiInfo.location)
            				.icon(bitmapFast);
            	}
            	
             
                // Added straight to the map so its z-index can store i, and not returned, so
                // addToMap adds no second copy.
                bdmap.addOverlay(op).setZIndex(i);
            }
            return ops;
        }
    }
    
    /**
     * Filled once in onCreate and never cleared, so list indices stay valid as marker z-indexes.
     */
    private ArrayList<TBPosition> poiInfos = new ArrayList<TBPosition>();
    private Set<String> poiInfoUids = new HashSet<String>();

    /**
     * Draws nothing when no point was loaded. Otherwise each call creates a manager, makes it the
     * marker click listener and adds the markers; both callers clear the map first, so markers are
     * not doubled.
     */
    public void showPoiResult(){   
     if(poiInfos != null && poiInfos.size() > 0){
		MyOverlayManager overlayManager = new MyOverlayManager(mBaiduMap);
		 
		mBaiduMap.setOnMarkerClickListener(overlayManager);
		overlayManager.addToMap();
	 }
    }
    

	/**
	 * Shows a white info window with the selected point's name, address and phone, offset 65
	 * pixels from its position, and pans the map there. It then installs a map-click listener that
	 * toggles the bar and the window, and does nothing while no point is selected.
	 */
	private void showPoiInfoView(){
		
		if(nowPoi != null){
		TextView info = new TextView(getApplicationContext());
		info.setTextColor(0xff6b6b6b);
  	    info.setBackgroundColor(0xffffffff); 
 
  	   	info.setText("单位名称:" + nowPoi.name + "\n" 
  	   	             + "通讯地址:" + nowPoi.address + "\n" 
  	   	             + "办公电话:" + nowPoi.phone);
  	   	
  	   	LatLng pt= nowPoi.location;
  	   	
  		InfoWindow mInfoWindow = new InfoWindow(info, pt, -65);
  		mBaiduMap.showInfoWindow(mInfoWindow);
  		 
  		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pt);
  		mBaiduMap.animateMapStatus(u);
  		
  		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener(){   
			@Override
			public void onMapClick(LatLng point) {
			
				// A tap while the bar is shown hides both the bar and the window. A tap while it
				// is hidden shows them again, which also registers this listener again.
				if(bottomBar.getVisibility() == View.VISIBLE ){
					bottomBar.setVisibility(View.GONE);
					mBaiduMap.hideInfoWindow();
				}
				else{
				    bottomBar.setVisibility(View.VISIBLE);
					showPoiInfoView();
				}
				
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {             
				 return false;
			}
		});
     }
	}
   
	/**
	 * Starts one asynchronous search of the chosen type, and the result arrives in the matching
	 * route callback. The info window is shown again before each search. Nothing happens if either
	 * node is null or routeType is outside 0 to 2.
	 */
	private void routePlan(PlanNode stNode,PlanNode enNode,String city){
		if(stNode != null && enNode != null){
			switch (routeType){
				case 0:{
					showPoiInfoView();
					// Transit search needs a city, which comes from the target point.
					mSearch.transitSearch((new TransitRoutePlanOption())
							.from(stNode)
							.city(city)
							.to(enNode));
				}break;
				case 1:{
					showPoiInfoView();
					mSearch.drivingSearch((new DrivingRoutePlanOption())
							.from(stNode)
							.to(enNode));
				}break;
				case 2:{
					showPoiInfoView();
					mSearch.walkingSearch((new WalkingRoutePlanOption())
							.from(stNode)
							.to(enNode));
				}break;
				default:break;
			}
		}
	}
   
    
    /**
     * Marks the tapped image as pressed and the other two as normal, then stores the type. It
     * plans at once if both ends are known, so a tap before any point is selected only changes the
     * type. For example, tapping the third image sets routeType 2 and runs a walking search.
     */
    public void onRouteTypeClick(View V){
		switch (V.getId()) {
		case R.id.activity_health_map_ImageView1: {
			routeType = 0;
			
			imageView1.setImageResource(R.drawable.common_topbar_route_bus_pressed);
			imageView2.setImageResource(R.drawable.common_topbar_route_car_normal);
			imageView3.setImageResource(R.drawable.common_topbar_route_foot_normal);
			
		}break;
		case R.id.activity_health_map_ImageView2: {
			routeType = 1;
			
			imageView1.setImageResource(R.drawable.common_topbar_route_bus_normal);
			imageView2.setImageResource(R.drawable.common_topbar_route_car_pressed);
			imageView3.setImageResource(R.drawable.common_topbar_route_foot_normal);
		}break;
		case R.id.activity_health_map_ImageView3: {
			routeType = 2;
			
			imageView1.setImageResource(R.drawable.common_topbar_route_bus_normal);
			imageView2.setImageResource(R.drawable.common_topbar_route_car_normal);
			imageView3.setImageResource(R.drawable.common_topbar_route_foot_pressed);
		}break;
		default:break;
		}

		if(mylatLngNow != null && myTargetlatLngNow!= null){
			PlanNode stNode = PlanNode.withLocation(mylatLngNow);
			PlanNode enNode = PlanNode.withLocation(myTargetlatLngNow);

			routePlan(stNode,enNode,myTargetCity);
		}
	}
    
    
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// 获取步行线路规划结果
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			// Shown for a null result or for any error code.
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		// Clearing the map removes the point markers; then the info window is restored and only
		// the first returned route is drawn. The route overlay becomes the marker click listener,
		// so point markers come back only through onRefesh or a later first fix.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.clear();
			
			showPoiInfoView();
			
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// 获取公交换乘路径规划结果
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		// Uses the same drawing steps as the walking result.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.clear();
			
			showPoiInfoView();
			
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// 获取驾车线路规划结果
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		// Uses the same drawing steps as the walking result.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBaiduMap.clear();
			
			showPoiInfoView();
			
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}
	
	/**
	 * The three route overlays differ from the library ones only in their start and end icons.
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_start);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_end);
		}
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_start);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_end);
		}
	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_start);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_end);
		}
	}
	
	// 点数据文件，子类改写
	protected String pointFile(){
		// The asset name that getPointData reads during onCreate; a subclass returning another
		// name loads a different set of points.
		return "tbPoint.txt";
	}

	/**
	 * Reads the point file as a JSON array of point objects. One JSON error skips every entry after
	 * it, and records already read are kept.
	 */
	private void getPointData(){
	    AssetManager assetManager =getAssets(); 
	    try {
		    @SuppressWarnings("resource")
			//通过管理器打开文件并读取 
			InputStream inputStream = assetManager.open(pointFile());
			// If reading fails, readLocalData returns fixed text that is not JSON, so parsing
			// throws and no points load.
			String jsonString = readLocalData(inputStream);
			inputStream.close();
			
    	    try {
    	    JSONArray jArray = new JSONArray(jsonString);
       	    for (int i = 0; i < jArray.length(); i++) {
       	       JSONObject item = jArray.getJSONObject(i);
       	       
       	       // A missing name, city, address or coordinate becomes an empty string, while a
       	       // missing phone throws and ends the loop.
       	       String name = item.optString("name");
       	       String city = item.optString("city");
     	       String address = item.optString("address");
     	       String phone = item.getString("phone");

     	       String longitude = item.optString("longitude");// double
     	       String latitude = item.optString("latitude");// double
     	       
     	       TBPosition tbPoint = new TBPosition(name,
     	    		                                   city,
    	    		                                   address,
    	    		                                   phone,
    	    		                                   new LatLng(Double.valueOf(latitude), 
    	    		                                		      Double.valueOf(longitude)));
     	       
     	       poiInfos.add(tbPoint);
       	    }
       	     } catch (JSONException e) {
       		  e.printStackTrace();
       	    }
	    } catch (IOException e) {
			e.printStackTrace();
	    }
	  } 
	  
	  /**
	   * Sizes the buffer from available(), does a single read and decodes the bytes as GB2312, so
	   * the asset must use that encoding. Read errors are swallowed and the fallback text is
	   * returned.
	   */
	  private String readLocalData(InputStream inStream){
		   String  jsonData = "读写失败";
		   try {
			   byte[] buffer = new byte[inStream.available()];
			   inStream.read(buffer);
			   // 按 GB2312 编码解析
			   jsonData = new String(buffer,"GB2312");
		    } catch (IOException e) {
		    }
		   return jsonData;
		}

}
