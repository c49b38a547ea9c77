/*
 * Hosts a four-tab screen: a TabBarView and a CustomViewPager whose pages come from
 * FragmentAdapter, kept in step by select(). select() runs once at startup and again on each tab
 * tap from the listener. A SharedPreferences flag opens the first tab on the first launch and the
 * second tab on later launches. The remaining View-taking methods have the signature Android uses
 * for layout-declared click handlers, and each starts another activity. The back key exits the
 * whole application through MyApplication.
 */
package com.example.healthmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.example.util.CommonUtil;
import com.module.views.CustomViewPager;
import com.module.views.TabBarView;

import immunization.MyApplication;

import java.util.ArrayList;

public class AIDSHomeActivity extends FragmentActivity {

	private TabBarView tabBarView;
	private CustomViewPager viewPager;
	private ArrayList<View> pageViews;
	private boolean isFirstIn1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication application = (MyApplication) getApplication();
		application.addActivity(this);// 将该Acitivity添加到Application中以便退出

		// requestWindowFeature must run before setContentView, otherwise Android throws because
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aids_home);

		viewPager = (CustomViewPager) findViewById(R.id.main_viewpaper);
		tabBarView = (TabBarView) findViewById(R.id.home_tabBarView);
		// Tab indices 0 to 3 match the positions in FragmentAdapter.getItem, so a tab index can be
		// used directly as a page index.
		tabBarView.setTabBarCellData(0, R.drawable.jimian_zhishi_normal,
				R.drawable.jimian_zhishi_pressed, "知识");
		tabBarView.setTabBarCellData(1, R.drawable.fuyao, R.drawable.fuyao1,
				"AIDS");
		tabBarView.setTabBarCellData(2, R.drawable.jiehe_tixing_normal,
				R.drawable.jiehe_tixing_pressed, "提醒");
		tabBarView.setTabBarCellData(3, R.drawable.jimian_settings_normal,
				R.drawable.jimian_settings_pressed, "设置");
		// 设置默认点击"知识"Tab
		tabBarView.setSelected(0);

		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);

		// With a limit of TAB_COUNT (4) and only four pages, every page stays within range of the
		// current one, so no fragment is destroyed when switching tabs.
		viewPager.setOffscreenPageLimit(FragmentAdapter.TAB_COUNT);
		SharedPreferences preferences = getSharedPreferences("name", MODE_PRIVATE);

		// Defaulting to true makes a fresh install or cleared data count as a first run.
		isFirstIn1 = preferences.getBoolean("isFirstIn1", true);

		// Example: on the first launch the flag reads true, so page 0 is shown and false is
		// written; on the next launch it reads false, so page 1 opens.
		if (!isFirstIn1) {
			select(1);
		} else {
			select(0);

			SharedPreferences.Editor editor = preferences.edit();

			// 存入数据

			editor.putBoolean("isFirstIn1", false);

			// 提交修改

			editor.commit();
		}

		tabBarView
				.setOnTabBarSelectedListener(new TabBarView.OnTabBarSelectedListener() {

					public void onCellSelected(int position) {
						select(position);
					}

				});
	}

	/**
	 * Both calls are needed, since updating only one would let the highlighted tab and the visible
	 * page disagree.
	 */
	public void select(int position) {
		viewPager.setCurrentItem(position);
		tabBarView.setSelected(position);
	}

	public class FragmentAdapter extends FragmentPagerAdapter {

		public static final int TAB_COUNT = 4;

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
			// the position, so each tab's fragment is normally created once; getCount keeps
			// positions within 0 to 3.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new AIDS_KnowledgeFragment();
				break;
			case 1:
				fragment = new AIDS_PlanFragment();
				break;
			case 2:
				fragment = new AIDS_AlarmFragment();
				break;
			case 3:
				fragment = new AIDS_SettingFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return TAB_COUNT;
		}

	}

	/**
	 * 按返回键退出应用程序
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for every key, including back, reports the event as not consumed after
		// exit() has been called.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyApplication myApplication = (MyApplication) getApplication();
			myApplication.exit();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * This handler and the next three each start a new activity with no extras and leave this
	 * activity running underneath.
	 */
	public void chongxuanmokuai(View view) {
		Intent intent = new Intent();
		intent.setClass(AIDSHomeActivity.this, ModuleSelectActivity.class);
		startActivity(intent);
	}

	public void gerenxinxi(View view) {
		Intent intent = new Intent();
		intent.setClass(AIDSHomeActivity.this, AIDS_Single_info.class);
		startActivity(intent);
	}

	public void xiugaimima(View view) {
		Intent intent = new Intent();
		intent.setClass(AIDSHomeActivity.this, Activitychangecode.class);
		startActivity(intent);
	}

	public void guanyuwomen(View view) {
		Intent intent = new Intent();
		intent.setClass(AIDSHomeActivity.this, Activityrelateus.class);
		startActivity(intent);
	}

// 启动地图  需要判断是在线地图还是离线地图
	public void searchmap(View view) {
		if (CommonUtil.isNetwork(AIDSHomeActivity.this)) {
			Intent intent = new Intent();
			intent.setClass(AIDSHomeActivity.this, MapActivity_aids.class);
			startActivity(intent);
		} else {
			// Chosen whenever CommonUtil.isNetwork returns false, with no extras passed either
			// way.
			Intent intent = new Intent();
			intent.setClass(AIDSHomeActivity.this, BaseMapDemo_aids.class);
			startActivity(intent);			
		}
		
	}
}
