/*
 * Hosts the immunization module as four fragment pages in a CustomViewPager, driven by a
 * TabBarView labelled 知识, 查询, 管理 and 设置. select(index) keeps the pager and the tab bar on the same
 * page, and it is called both at start-up and from the tab bar's listener. The isFirstIn3 flag in
 * the "name" preferences decides the start page: page 0 on the first launch, after which the flag
 * is cleared, and page 1 on later launches. The remaining public methods take a View and start
 * other activities, and Back exits the whole application through MyApplication.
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

public class ImmunizationHomeActivity extends FragmentActivity {

	private CustomViewPager viewPager;
	private ArrayList<View> pageViews;
	private TabBarView tabBarView;
	// 是否第一次进入，true则显示知识页，否则显示查询页
	private boolean isFirstIn3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加到list集合
		MyApplication application = (MyApplication) getApplication();
		application.addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_immunization_home);
		viewPager = (CustomViewPager) findViewById(R.id.main_viewpaper);
		tabBarView = (TabBarView) findViewById(R.id.home_tabBarView);
		tabBarView.setTabBarCellData(0, R.drawable.jimian_zhishi_normal,
				R.drawable.jimian_zhishi_pressed, "知识");
		tabBarView.setTabBarCellData(1, R.drawable.jimian_query_normal,
				R.drawable.jimian_query_pressed, "查询");
		tabBarView.setTabBarCellData(2, R.drawable.jimian_fuyao_normal,
				R.drawable.jimian_fuyao_pressed, "管理");
		tabBarView.setTabBarCellData(3, R.drawable.jimian_settings_normal,
				R.drawable.jimian_settings_pressed, "设置");
		// Tab 0 is highlighted here, but the page actually shown is settled by the select call
		// further down.
		tabBarView.setSelected(0);
		// 主页面ViewPager设置fragment适配
		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Passes TAB_COUNT as the off-screen limit, which for a ViewPager with four pages keeps
		// every page alive once it has been created.
		viewPager.setOffscreenPageLimit(FragmentAdapter.TAB_COUNT);
		SharedPreferences preferences = getSharedPreferences("name",
				MODE_PRIVATE);
		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn3 = preferences.getBoolean("isFirstIn3", true);
		// Because the default is true, a missing key counts as the first entry; the flag is only
		// ever written as false, so page 0 opens once until the preferences are cleared.
		if (!isFirstIn3) {
			select(1);
		} else {
			select(0);
			SharedPreferences.Editor editor = preferences.edit();
			// 存入数据
			editor.putBoolean("isFirstIn3", false);
			// 提交修改
			editor.commit();

		}
		tabBarView.setOnTabBarSelectedListener(new TabBarView.OnTabBarSelectedListener() {

			@Override
			public void onCellSelected(int index) {
				select(index);
			}

		});
	}

	/**
	 * Moves the pager and highlights the tab together so the two never disagree.
	 */
	public void select(int index) {
		viewPager.setCurrentItem(index);
		tabBarView.setSelected(index);
	}

	/**
	 * ViewPager适配器
	 * 被主页面adapter使用
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		/**
		 * Must match the cases in getItem, since any index outside 0 to 3 would get a null
		 * fragment.
		 */
		public static final int TAB_COUNT = 4;

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment f = null;
			switch (i) {
			case 0:
				f = new IMM_KnowledgeFragment();
				break;
			case 1:
				f = new IMM_SearchFragment();
				break;
			case 2:
				f = new IMM_PlanFragment();
				break;
			case 3:
				f = new IMM_SettingFragment();
				break;
			}
			return f;
		}

		@Override
		public int getCount() {
			return TAB_COUNT;
		}

	}

	/**
	 * Back calls MyApplication.exit instead of finishing only this activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyApplication application = (MyApplication) getApplication();
			application.exit();
			break;
		}
		return false;
	}

	//有网络时打开在线地图，否则打开离线地图
	public void searchmap (View v) {
		//如果网络可利用返回true，否则返回false
		boolean netresult;
		netresult = CommonUtil.isNetwork(this);
		// The network check runs on each click, so the map chosen follows the connection state at
		// that moment.
		if (netresult) {
			Intent intent = new Intent();
			 intent.setClass(this, IMM_MapActivity.class );
			 startActivity(intent);
		}else{
			Intent intent = new Intent();
			 intent.setClass(this, BaseMapDemo_imm.class );
			 startActivity(intent);
		}
		}
	 
	    //修改密码
	   public void xiugaimima(View v){
			 Intent intent = new Intent();
			 intent.setClass(this, Activitychangecode.class );
			 startActivity(intent);
		   }
	   
	   //关于我们
	   public void guanyuwomen(View v){
			 Intent intent = new Intent();
			 intent.setClass(this, Activityrelateus.class );
			 startActivity(intent);
		   }
	
	   /**
	    * Opens ModuleSelectActivity, the same screen LoginActivity opens when no module has been
	    * chosen yet.
	    */
	   public void chongxuanmokuai(View v){
			 Intent intent = new Intent();
			 intent.setClass(this, ModuleSelectActivity.class );
			 startActivity(intent);
		   }
	   
}
