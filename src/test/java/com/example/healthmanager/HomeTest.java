/*
 * Checks module select, the three module homes and their settings tab. HOMES indexes the homes as
 * 0 AIDS, 1 TB and 2 immunization, and each test loops over that index. Each test builds a home
 * directly and reads its ViewPager page, its tab icons by resource entry name, and the activity or
 * service it starts. network switches the active network, so the 附近医院 row starts either the online
 * or the offline map.
 */
package com.example.healthmanager;

import static com.example.healthmanager.AccountTest.open;
import static com.example.healthmanager.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tuberculosis.NotifyService;

/** Module select, the three home screens and their settings tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The order matters: the m-th entry pairs with the m-th button, icon name and map class used
	 * in the tests.
	 */
	static final Class<?>[] HOMES = { AIDSHomeActivity.class, TuberculosisHomeActivity.class,
			ImmunizationHomeActivity.class };

	/** The clickable row showing that text. */
	static View row(Activity a, String text) {
		// Unlike ClinicMapTest.find, only clickable TextViews match here. A missing row fails with
		// its text as the message.
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		return v;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && v.isClickable() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Activity home(int module) {
		return Robolectric.buildActivity((Class<Activity>) HOMES[module]).setup().get();
	}

	static int page(Activity home) {
		return ((ViewPager) home.findViewById(R.id.main_viewpaper)).getCurrentItem();
	}

	static String icon(Activity home, int cell) {
		int[] cells = { R.id.tabBarCellView0, R.id.tabBarCellView1, R.id.tabBarCellView2, R.id.tabBarCellView3 };
		ImageView image = (ImageView) home.findViewById(cells[cell]).findViewById(R.id.tab_bar_imageView);
		// Compares by resource entry name, e.g. jimian_zhishi_pressed, taken from the resource the
		// tab image was created from.
		return home.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	static void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Up installs a connected Wi-Fi NetworkInfo; down removes the active network entirely.
		shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void moduleSelectOpensEachHomeAndLoginRemembersIt() {
		// One registered account serves all three passes, and each login types only the password.
		AccountTest.register("zhang", "pw1", "1990");
		int[] buttons = { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3 };
		for (int m = 0; m < 3; m++) {
			Activity select = Robolectric.buildActivity(ModuleSelectActivity.class).setup().get();
			// Each module button must start its home, and a login made right after must lead back
			// to that same home.
			select.findViewById(buttons[m]).performClick();
			open(select, HOMES[m].asSubclass(Activity.class));
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(login, R.id.login_passwd_edit, "pw1");
			login.loginin(null);
			open(login, HOMES[m].asSubclass(Activity.class));
		}
	}

	@Test
	public void homeTabsTurnPagesAndBackExits() {
		String[] thirdIcon = { "jiehe_tixing_pressed", "jiehe_tixing_pressed", "jimian_fuyao_pressed" };
		for (int m = 0; m < 3; m++) {
			Activity first = home(m);
			// Each home has four pages and starts on page 0 with the first tab icon pressed.
			assertEquals(4, ((ViewPager) first.findViewById(R.id.main_viewpaper)).getAdapter().getCount());
			assertEquals(0, page(first));
			assertEquals("jimian_zhishi_pressed", icon(first, 0));
			// A tab click turns the pager and swaps the icons: cell 2 becomes pressed and cell 0
			// returns to normal. The pressed name for cell 2 depends on the module, as listed in
			// thirdIcon.
			first.findViewById(R.id.tabBarCellView2).performClick();
			assertEquals(2, page(first));
			assertEquals(thirdIcon[m], icon(first, 2));
			assertEquals("jimian_zhishi_normal", icon(first, 0));

			// A second home of the same module is expected to open on page 1, and its back key
			// must finish the earlier home as well.
			Activity later = home(m);
			assertEquals(1, page(later));
			later.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(first.isFinishing() && later.isFinishing());
		}
	}

	@Test
	public void tbHomeStartsNotifyService() {
		Activity tb = home(1);
		// Resolving through the package manager yields the service class whether the intent names
		// a component or only an action.
		Intent service = shadowOf(tb).getNextStartedService();
		assertEquals(NotifyService.class.getName(),
				tb.getPackageManager().resolveService(service, 0).serviceInfo.name);
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		// The immunization home (index 2) has no 个人信息 row, so its entry is null.
		Class<?>[] info = { AIDS_Single_info.class, TB_Single_info.class, null };
		Class<?>[] online = { MapActivity_aids.class, MapActivity_tb.class, IMM_MapActivity.class };
		// With a network up, 附近医院 must start each module's online map.
		network(true);
		for (int m = 0; m < 3; m++) {
			Activity home = home(m);
			home.findViewById(R.id.tabBarCellView3).performClick();
			if (info[m] != null) {
				row(home, "个人信息").performClick();
				assertEquals(info[m].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			} else {
				assertEquals(null, find(home.getWindow().getDecorView(), "个人信息"));
			}
			// The rows are clicked in turn on the same home, and the started screen is checked
			// after each click.
			row(home, "修改密码").performClick();
			open(home, Activitychangecode.class);
			row(home, "重选模块").performClick();
			open(home, ModuleSelectActivity.class);
			row(home, "关于我们").performClick();
			Activity about = open(home, Activityrelateus.class);
			assertTrue(about.findViewById(R.id.img).isShown());
			row(home, "附近医院").performClick();
			assertEquals(online[m].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mapRowOpensTheOfflineMapWithoutNetwork() {
		// Without a network the same row starts the offline map. Here the row is found without
		// first turning to the settings tab.
		Class<?>[] offline = { BaseMapDemo_aids.class, BaseMapDemo_tb.class, BaseMapDemo_imm.class };
		network(false);
		for (int m = 0; m < 3; m++) {
			Activity home = home(m);
			row(home, "附近医院").performClick();
			assertEquals(offline[m].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
