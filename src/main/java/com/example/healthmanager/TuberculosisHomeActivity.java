/*
 * Hosts the four tuberculosis tabs in a CustomViewPager kept in step with a TabBarView, and starts
 * the notify service each time it is created. A flag in the "name" preferences records the first
 * launch, which decides the starting tab. The View-taking methods at the end are click handlers
 * that open other activities, and the back key hands off to the application object's exit().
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

public class TuberculosisHomeActivity  extends FragmentActivity
{
	private CustomViewPager viewPager;
	private TabBarView tabBarView;
	private boolean isFirstIn2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyApplication myApp=(MyApplication)getApplication();
		// The activity is registered here and paired with myApp.exit() in onKeyDown.
		myApp.addActivity(this);
		
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tuberculosis_home);
		viewPager=(CustomViewPager)findViewById(R.id.main_viewpaper);
		tabBarView=(TabBarView)findViewById(R.id.home_tabBarView);
		// Each cell index matches the pager position that FragmentAdapter.getItem maps to a
		// fragment.
		tabBarView.setTabBarCellData
		(0, R.drawable.jimian_zhishi_normal,R.drawable.jimian_zhishi_pressed,"知识");
		tabBarView.setTabBarCellData
		(1, R.drawable.fuyao, R.drawable.fuyao1, "结核");
		tabBarView.setTabBarCellData
		(2, R.drawable.jiehe_tixing_normal,R.drawable.jiehe_tixing_pressed,"提醒");
		tabBarView.setTabBarCellData
		(3, R.drawable.jimian_settings_normal,R.drawable.jimian_settings_pressed,"设置");
		tabBarView.setSelected(0);
		FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// A limit of TAB_COUNT keeps every fragment alive, so TB_PlanFragment is created, and
		// may show its first-run dialog, even when another tab is on screen.
		viewPager.setOffscreenPageLimit(FragmentAdapter.TAB_COUNT);
		// The flag lives in the "name" preferences file, apart from the "tb1" file that the plan
		// screens use.
		SharedPreferences sp=getSharedPreferences("name", this.MODE_PRIVATE);			
		isFirstIn2=sp.getBoolean("isFirstIn2",true);
		// first launch opens the knowledge tab, later launches the plan tab
		if(!isFirstIn2)
		{
			select(1);
		}
		else
		{
			select(0);
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("isFirstIn2",false);
			editor.commit();
		}
		// Tab taps go through select, which moves the pager and highlights the matching cell
		// together.
		tabBarView.setOnTabBarSelectedListener(new TabBarView.OnTabBarSelectedListener()
		{
			@Override
			public void onCellSelected(int index)
			{
				select(index);
			}
		});
		Intent notifyIntent=new Intent();
    	notifyIntent.setAction("tuberculosis.NOTIFY_SERVICE");
    	notifyIntent.setPackage(getPackageName());
		// The service is started on every create of this activity, and again after a plan is
		// chosen in TB_PlanFragment.
		startService(notifyIntent);	
	}
	
	/**
	 * Pager position and tab index are the same number, from 0 to TAB_COUNT - 1.
	 */
	public void select(int index)
	{
		viewPager.setCurrentItem(index);
		tabBarView.setSelected(index);
	}
	public class FragmentAdapter extends FragmentPagerAdapter
	{
		public FragmentAdapter(FragmentManager fm)
		{
			super(fm);
		}
		public static final int TAB_COUNT = 4;
		@Override
		public int getCount()
		{
			return TAB_COUNT;
		}
		
		@Override	
		public Fragment getItem(int arg0)
		{
			// A position outside 0 to 3 returns null; getCount keeps the pager to those four.
			Fragment fragment=null;
			switch(arg0)
			{
			case 0:
				fragment=new TB_KnowledgeFragment();
				break;
			case 1:
				fragment=new TB_PlanFragment();
				break;
			case 2:
				fragment=new TB_AlarmFragment();
				break;
			case 3:
				fragment=new TB_SettingFragment();
				break;
			default:
				break;		
			}
		return fragment;
		}
		
	}
    /**
     * Back calls myApp.exit(); the method returns false for every key.
     */
    @Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		switch (keyCode) {
   		case KeyEvent.KEYCODE_BACK:
   			MyApplication myApp = (MyApplication) getApplication();
   			myApp.exit();
   			break;
   		default:
   			break;
   		}
   		return false;
   	}
    /**
     * Opens TB_Single_info, where the stored sex and start date are edited.
     */
    public void gerenxinxi(View v)
    {
    	Intent intent=new Intent();
        intent.setClass(this, TB_Single_info.class);
        startActivity(intent);
    }
    public void xiugaimima(View v)
    {
    	Intent intent=new Intent();
        intent.setClass(this, Activitychangecode.class);
        startActivity(intent);
    }
    public void guanyuwomen(View v)
    {
    	Intent intent=new Intent();
        intent.setClass(this, Activityrelateus.class);
        startActivity(intent);
    }
    public void chongxuanmokuai(View v)
    {
    	Intent intent=new Intent();
        intent.setClass(this,ModuleSelectActivity.class);
        startActivity(intent);
    }
    /**
     * CommonUtil.isNetwork chooses the activity: MapActivity_tb when it reports a network,
     * otherwise BaseMapDemo_tb.
     */
    public void searchmap(View v)
    {
    	Intent intent=new Intent();
		//如果有网，进入联网查询界面
    	if(CommonUtil.isNetwork(this))
    	{
    		intent.setClass(this, MapActivity_tb.class);
        	startActivity(intent);
    	}
    	else
    	{
    		
    		intent.setClass(this, BaseMapDemo_tb.class);
        	startActivity(intent);
    	}
    }

}
