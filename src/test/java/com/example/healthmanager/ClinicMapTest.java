/*
 * Checks the hospital map screens that each module opens from its 设置 tab's 附近医院 row, both online
 * and offline. openMap seeds the login preferences and user id, builds the module home, makes the
 * two clicks and builds whatever activity they started. The helpers then read the MapView's
 * children: the first child is the row of marker views, and a TextView child is the shown info
 * window. Location comes from simulated GPS fixes and the network state from the
 * ConnectivityManager shadow. Marker icons are compared by the drawable resource each was created
 * from.
 */
package com.example.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.util.CommonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import immunization.MyApplication;

/** The clinic maps, opened from each module's settings tab (附近医院) as after a login. */
@RunWith(RobolectricTestRunner.class)
public class ClinicMapTest {
	/**
	 * These are the two icon resources the markers are compared against. In the TB test, the two
	 * points near the fix show L and the other three show S.
	 */
	static final int L = R.drawable.icon_poi_loc, S = R.drawable.icon_poi_loc_small;
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Pushes a GPS fix, stamped with the current time, through the LocationManager shadow. Tests
	 * that never call it run with no location at all.
	 */
	void locate(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/**
	 * Searches depth-first for the first TextView whose whole text equals text, clickable or not,
	 * and returns null when none matches.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), text);
			if (r != null) return r;
		}
		return null;
	}

	/** The module's home as a login leaves it, 设置 tab, 附近医院: the map screen that opens. */
	Activity openMap(Class<? extends Activity> home, String selectid) {
		// isFirstIn false plus a selectid sets up the module home as a login leaves it; in these
		// tests 1 is AIDS, 2 is TB and 3 is immunization.
		app.getSharedPreferences("name", 0).edit().putString("selectid", selectid).putBoolean("isFirstIn", false).commit();
		CommonUtil.userId = "u1";
		View root = Robolectric.buildActivity(home).setup().get().getWindow().getDecorView();
		((View) find(root, "设置").getParent()).performClick();
		find(root, "附近医院").performClick();
		// The next started intent names the map class, and which class that is depends on the
		// network state.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static MapView mapView(Activity a) {
		View v = a.findViewById(R.id.activity_health_map_bmapView);
		// Screens that have no view with that id get the content frame's first child as their
		// MapView.
		return (MapView) (v != null ? v : ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
	}

	static int res(View v) {
		// Reads the resource the ImageView's drawable was created from, so icons compare as plain
		// resource ids.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** The markers: the map's first child is their row. */
	static List<View> markers(MapView mv) {
		List<View> list = new ArrayList<View>();
		ViewGroup row = (ViewGroup) mv.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++)
			list.add(row.getChildAt(i));
		return list;
	}

	static List<Integer> icons(MapView mv) {
		List<Integer> list = new ArrayList<Integer>();
		for (View m : markers(mv)) list.add(res(m));
		return list;
	}

	/** The shown info window's text, null when none shows. */
	static String info(MapView mv) {
		// Takes the first TextView among the map's own children. The marker row is a ViewGroup and
		// so is never taken.
		for (int i = 0; i < mv.getChildCount(); i++)
			if (mv.getChildAt(i) instanceof TextView) return ((TextView) mv.getChildAt(i)).getText().toString();
		return null;
	}

	@Test
	public void onlineMapMarksPointsShowsInfoDrawsRoutesAndRefreshes() {
		locate(39.9288, 116.4166); // at the first TB clinic; the second is 1.5 km off, the rest over 4 km
		Activity map = openMap(TuberculosisHomeActivity.class, "2");
		assertEquals(MapActivity_tb.class, map.getClass());
		MapView mv = mapView(map);
		View bar = map.findViewById(R.id.activity_health_map_bottomBar);
		assertEquals(Arrays.asList(L, L, S, S, S), icons(mv));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the fixes that go on arriving draw nothing twice
		assertEquals(Arrays.asList(L, L, S, S, S), icons(mv));

		// Marker 4 is the 丰台 point whose info is compared below; its coordinates 39.865, 116.35
		// are the route's far end.
		markers(mv).get(4).performClick();
		String fengtai = "单位名称:丰台区结核病防治所\n通讯地址:北京市丰台区丰台北路30号\n办公电话:010-63012349";
		assertEquals(fengtai, info(mv));
		// A marker tap shows both the info window and the bottom bar.
		assertEquals(View.VISIBLE, bar.getVisibility());
		mv.performClick(); // a tap on the map hides the window and the bar, a second shows them
		assertNull(info(mv));
		assertEquals(View.GONE, bar.getVisibility());
		mv.performClick();
		assertEquals(fengtai, info(mv));

		int[] ids = {R.id.activity_health_map_ImageView1, R.id.activity_health_map_ImageView2, R.id.activity_health_map_ImageView3};
		int[] pressed = {R.drawable.common_topbar_route_bus_pressed, R.drawable.common_topbar_route_car_pressed,
				R.drawable.common_topbar_route_foot_pressed};
		// Each route button must show its pressed icon and swap the markers for start and end
		// icons, while the info window stays. The map centres midway between the two ends, e.g.
		// latitude (39.9288 + 39.865) / 2 = 39.8969 and longitude (116.4166 + 116.35) / 2 =
		// 116.3833.
		for (int k = 0; k < 3; k++) {
			map.findViewById(ids[k]).performClick();
			assertEquals(pressed[k], res(map.findViewById(ids[k])));
			assertEquals(Arrays.asList(R.drawable.icon_start, R.drawable.icon_end), icons(mv));
			LatLng centre = mv.getMap().getMapStatus().target; // the route spans the location and the point
			assertEquals((39.9288 + 39.865) / 2, centre.latitude, 1e-9);
			assertEquals((116.4166 + 116.35) / 2, centre.longitude, 1e-9);
			assertEquals(fengtai, info(mv));
		}

		// 刷新 puts back the five point markers and hides both the info window and the bar.
		find(map.getWindow().getDecorView(), "刷新").performClick();
		assertEquals(Arrays.asList(L, L, S, S, S), icons(mv));
		assertNull(info(mv));
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void pausingAndResumingTheOnlineMapKeepsOnePollingLoopAndLeavingEndsIt() {
		locate(39.9288, 116.4166);
		ActivityController<MapActivity_tb> c = Robolectric.buildActivity(MapActivity_tb.class).setup();
		// Three pause and resume cycles, with time passing between them, must leave a single
		// polling loop; the exact fix count below would catch any extra loop.
		for (int i = 0; i < 3; i++) {
			c.pause().resume();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		final int[] fixes = { 0 };
		((MyApplication) app).mLocationClient.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				fixes[0]++;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(10 + 5, fixes[0]); // the client's fix every second, the screen's request every 2 s
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// After destroy and an idle, no delayed task may be left on the main looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void offlineMapShowsPointsAndInfoUntilTheMapIsTapped() {
		// A null active network makes the home start the offline map.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity map = openMap(AIDSHomeActivity.class, "1");
		assertEquals(BaseMapDemo_aids.class, map.getClass());
		MapView mv = mapView(map);
		// No fix is simulated in this test, and all six AIDS points show S.
		assertEquals(Arrays.asList(S, S, S, S, S, S), icons(mv));
		markers(mv).get(5).performClick();
		assertEquals("单位名称:丰台区疾控中心自愿咨询检测门诊\n通讯地址:北京市丰台区南三环西路18号\n办公电话:010-63023461", info(mv));
		mv.performClick();
		assertNull(info(mv));
	}

	@Test
	public void eachModuleOpensItsOwnPointsOnlineWithANetworkAndOfflineWithout() {
		locate(39.9288, 116.4166);
		// Each row holds the home class, the selectid, the online map class, the offline map class
		// and the first point's unit name.
		Object[][] modules = {
				{AIDSHomeActivity.class, "1", MapActivity_aids.class, BaseMapDemo_aids.class, "东城区疾控中心自愿咨询检测门诊"},
				{TuberculosisHomeActivity.class, "2", MapActivity_tb.class, BaseMapDemo_tb.class, "东城区结核病防治所"},
				{ImmunizationHomeActivity.class, "3", IMM_MapActivity.class, BaseMapDemo_imm.class, "东华门社区卫生服务中心预防接种门诊"}};
		// online counts down from 1 to 0. The network, which is up by default under Robolectric,
		// is cut once after the first pass.
		for (int online = 1; online >= 0; online--) {
			if (online == 0)
				shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			for (Object[] m : modules) {
				@SuppressWarnings("unchecked")
				Activity map = openMap((Class<? extends Activity>) m[0], (String) m[1]);
				// m[3 - online] takes the online class (index 2) when online is 1 and the offline
				// class (index 3) when it is 0.
				assertEquals(m[3 - online], map.getClass());
				markers(mapView(map)).get(0).performClick();
				// Only the first line of the info text, the unit name, is compared.
				assertEquals("单位名称:" + m[4], info(mapView(map)).split("\n")[0]);
			}
		}
	}

	@Test
	public void withoutALocationNoMarkerShowsAndATapSelectsNothing() {
		// Built directly, with no fix simulated, so there are no markers until a refresh.
		Activity map = Robolectric.buildActivity(IMM_MapActivity.class).setup().get();
		MapView mv = mapView(map);
		assertEquals(0, markers(mv).size());
		find(map.getWindow().getDecorView(), "刷新").performClick(); // draws the points, no crash
		assertEquals(5, markers(mv).size());
		// Tapping a point when there is no location must select nothing: no info window appears
		// and the bar stays GONE.
		markers(mv).get(0).performClick();
		assertNull(info(mv));
		assertEquals(View.GONE, map.findViewById(R.id.activity_health_map_bottomBar).getVisibility());
	}
}
