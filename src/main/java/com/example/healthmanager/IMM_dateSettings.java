/*
 * Lets the user pick a new date for one planned vaccine dose of a child and saves it. onCreate
 * reads the child, vaccine, dose number, day count and mode from shared preferences, opens a
 * cursor on the dose's change row and derives endDate, which seeds the picker. Each picker change
 * rebuilds str and runs changeClock. changeClock checks the span in days from the birthday against
 * bounds taken from that row and resets the picker to endDate when the span falls outside them.
 * sure saves str, and sure, back and the back key each open a screen chosen by zhusheinfo.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.util.Calendar;
import java.util.Date;

public class IMM_dateSettings extends Activity  {
	/**
	 * Planned date for this dose; initClock resets the picker to it, so it is both the starting
	 * value and the fallback for a rejected pick.
	 */
	private Date endDate;
	Calendar calendar=Calendar.getInstance();
	private DatePicker planDatePicker; //日期时间选择器
	/**
	 * Picker values; mMonth is zero-based like DatePicker, so every string built from it adds one.
	 */
	private int mYear,mMonth,mDay;  //日期
	/**
	 * Chosen date as year-month-day without zero padding, for example 2020-3-5; changeClock
	 * measures it and sure saves it.
	 */
	private String str="";
	private String userid;
	private Cursor c;
	YiMiaoDatechangeDao changedao;
	private String tablename="yaowu_datechange";//表名
	private String tableonlyOneyimiao="onlyOneyimiao";
	/**
	 * Dose number; 1 selects the first-dose branches in changeClock, and any other value selects
	 * the branch based on the previous dose.
	 */
	private int yimiaotimes;
	private String yimiaodate;
	private String childname;
	private String childbirthday;
	private String yimiaoname;
	private SQLiteOpenHelper sqlHelper; //数据库成员
	/**
	 * Mode read from key zhusheInfo; only 1, 2 and 3 make sure and back start a screen, and any
	 * other value starts none.
	 */
	private String zhusheinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication application = (MyApplication) getApplication();
        application.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去标题

		setContentView(R.layout.activity_imm_datechange);
		planDatePicker=(DatePicker) findViewById(R.id.plandatepicker);
		SharedPreferences sp=getSharedPreferences("dateinfo", MODE_PRIVATE);
		childname=sp.getString("child_name", "");
		childbirthday=sp.getString("childbirthday", "");
		zhusheinfo = sp.getString("zhusheInfo", "");
		yimiaoname = getSharedPreferences("name", MODE_PRIVATE).getString("yimiaoname", "");
		yimiaodate=sp.getString("yimiaodate", "");
		// The stored value must be numeric text; the empty default or any other text makes
		// parseInt throw, and onCreate fails.
		yimiaotimes=Integer.parseInt(sp.getString("yimiaotimes", ""));
		userid=CommonUtil.userId;
		changedao=new YiMiaoDatechangeDao(this);
		c=changedao.queryBynameandtimes(userid, childname, yimiaoname, yimiaotimes);
		// The cursor is moved to its first row once and kept open until destroy. changeClock reads
		// DayFromLast and IsHaveFellower from that row on every date change.
		c.moveToNext();
		// yimiaodate is a day count stored as text (IMM_datechangeweizhushetimes writes it from
		// getDate), combined here with the birthday to give the planned date.
		endDate=CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday), Long.parseLong(yimiaodate));
		initClock();
	}
	/**
	 * Resets the picker and str to endDate and puts the listener back on it. changeClock calls this
	 * to undo a chosen day that falls outside the allowed range.
	 */
	public void initClock(){//初始化控件
		// Date counts years from 1900, so 120 becomes 2020; with getMonth 2 and getDate 5, str
		// becomes 2020-3-5.
		mYear=endDate.getYear()+1900;
		mMonth=endDate.getMonth();
		mDay=endDate.getDate();
		str=new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-").append(mDay).toString();
		// init both shows the date and attaches the listener, so every later change goes through
		// changeClock.
		planDatePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {//对时间控件值改变监听
					@Override
					public void onDateChanged(DatePicker view, int year,int month, int day) {
						mYear = year;//得到日期
						mMonth = month;
						mDay = day;
						str=new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-").append(mDay).toString();
						changeClock();//监听点击的日期是否有问题
					}
				});
	}
	public void changeClock(){
		// The absolute value makes the check independent of which date comes first, so the span is
		// the number of days between the birthday and the chosen date.
		long getspanday=CommonUtil.getTwoDay(str,childbirthday);
		long getIntespanday=Math.abs(getspanday);
		// DayFromLast gives the minimum span; how it is applied depends on the branch below.
		int fromlast=Integer.parseInt(c.getString(c.getColumnIndex("DayFromLast")));
		// First dose with IsHaveFellower 0: the span must also stay at or below this vaccine's
		// endDay from onlyOneyimiao.
		if(yimiaotimes==1&&Integer.parseInt(c.getString(c.getColumnIndex("IsHaveFellower")))==0){
			String getdatesql="select yimiao_name,endDay from "+tableonlyOneyimiao+" where yimiao_name=?";
			System.out.println("getdatesql="+getdatesql);
			// A helper is opened for this lookup only and is closed once the single value has been
			// read.
			sqlHelper=new IMM_yaowudatabase(this);
			sqlHelper.getWritableDatabase();
			Cursor getEndDate=sqlHelper.getWritableDatabase().rawQuery(getdatesql, new String[]{yimiaoname});
			getEndDate.moveToNext();
			// Reads endDay from the first matching row; the vaccine needs a row in onlyOneyimiao,
			// or the cursor has no current row and the read fails.
			int getendDate=Integer.parseInt(getEndDate.getString(getEndDate.getColumnIndex("endDay")));
			getEndDate.close();
			sqlHelper.close();
			// If the day is out of range, the picker and str go back to endDate.
			if(getIntespanday<fromlast||getIntespanday>getendDate){
				initClock();
			}else{
				str=new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-").append(mDay).toString();
			}
		}else if(yimiaotimes==1){
			if(getIntespanday<fromlast){
				initClock();
			}else{
				str=new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-").append(mDay).toString();
			}
		}else{
			// Later doses: the lower bound is the previous dose's day value plus DayFromLast, so
			// with 60 and 30 any span below 90 days is rejected.
			int lastyimiaodate=changedao.queryLastyimiao(userid, childname, yimiaoname, yimiaotimes);
			int getstartdate=lastyimiaodate+fromlast;
			if(getIntespanday<getstartdate){
				initClock();
			}else{
				str=new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-").append(mDay).toString();
			}
		}
	}
	public void sure(View v){
		// str holds the picker's date, so confirming without changing anything keeps the planned
		// date and marks the dose as changed.
		changedao.updateYiMiao(userid, childname, yimiaoname, yimiaotimes, str);
		if(zhusheinfo.equals("1")){
			Intent intent = new Intent();  
			intent.setClass(this, IMM_weizhushe.class);  
			startActivity(intent); 
		}else if(zhusheinfo.equals("2")){
			Intent intent = new Intent();  
			intent.setClass(this, IMM_yizhushe.class);  
			startActivity(intent); 
		}else if(zhusheinfo.equals("3")){
			Intent intent = new Intent();  
			intent.setClass(this, IMM_datechangeweizhushe.class);  
			startActivity(intent); 
		}
	}
	
	/**
	 * back and the back key share the same mapping from zhusheinfo to the dose-times screens.
	 */
	public void back(View v){
		if(zhusheinfo.equals("1")){
					Intent intent = new Intent();
					intent.setClass(this, IMM_yiMiaoTimes.class);
					startActivity(intent);
		}else if(zhusheinfo.equals("2")){
					Intent intent = new Intent();
					intent.setClass(this, IMM_yiZhushetimes.class);
					startActivity(intent);
		}else if(zhusheinfo.equals("3")){
					Intent intent = new Intent();
					intent.setClass(this, IMM_datechangeweizhushetimes.class);
					startActivity(intent);
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
        switch (keyCode) {
               
        case KeyEvent.KEYCODE_BACK:
            if(zhusheinfo.equals("1")){
				Intent intent = new Intent();
				intent.setClass(this, IMM_yiMiaoTimes.class);
				startActivity(intent);
            }else if(zhusheinfo.equals("2")){
				Intent intent = new Intent();
				intent.setClass(this, IMM_yiZhushetimes.class);
				startActivity(intent);
            }else if(zhusheinfo.equals("3")){
				Intent intent = new Intent();
				intent.setClass(this, IMM_datechangeweizhushetimes.class);
				startActivity(intent);
            }
            break;

        default:
            break;
        }
        // Returning false leaves the key unconsumed, so the system's default back handling still
        // runs after the new screen is started.
        return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cursor that onCreate left open for changeClock.
		c.close();
	}
}
