/*
 * Shows, for the child named in shared preferences, a list of vaccines that still have doses to
 * give, and writes calendar events with alert reminders for every outstanding dose. onCreate sets
 * up the screen, a popup menu and the list click handler. It then calls initPlan, which loads the
 * child and both vaccine lists through the DAOs, and then updateCalendar, which reads the
 * uninjectionList2 that initPlan filled. Tapping a row saves that vaccine's name in the "name"
 * preferences and opens IMM_yiMiaoTimes, which reads it back. The popup's two entries open other
 * screens, and the back key or back() returns to ImmunizationHomeActivity.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.ChildDao;
import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.entity.Person;
import com.example.entity.YimiaoDatechange;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class IMM_weizhushe extends Activity 
{
	/**
	 * Created in onCreate and closed in onDestroy, so the database opened through it lasts as long
	 * as this screen.
	 */
	private IMM_yaowudatabase sqlHelper;
	public ListView planList;
	private SQLiteDatabase db;
	/**
	 * childname, userid and childbirthday are static, so every instance shares them; each onCreate
	 * overwrites them from preferences and CommonUtil.userId.
	 */
	private static String childname = "id";
	private static String userid = "";
	private static String childbirthday = "";
	private static String tableyimiaochange = "yaowu_datechange";
	/**
	 * Write positions into the three get_ arrays. updateCalendar advances all three together, so
	 * they always hold the same value: the number of entries filled so far.
	 */
	int i=0,j=0,k=0;
	List<YimiaoDatechange> uninjectionList =  new ArrayList<YimiaoDatechange>();
	/**
	 * uninjectionList feeds the list rows and the click handler, uninjectionList2 feeds the
	 * calendar events; initPlan replaces both.
	 */
	List<YimiaoDatechange> uninjectionList2 =  new ArrayList<YimiaoDatechange>();
	List<YimiaoDatechange> totaltimes =  new ArrayList<YimiaoDatechange>();
	 ContentValues values = new ContentValues();
	 private SimpleAdapter adapter;
	 List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	 /**
	  * Parallel arrays sized to 200 slots in onCreate; slot n of each holds the vaccine name,
	  * due-date text and child name of the same dose.
	  */
	 private String[] get_yimiaoname;
	 private String[] get_yimiaodate;
	 private String[] get_childName;
	 private PopupWindow mPopupWindow;
	 private TextView text1;
	 private TextView text2;
	 /**
	  * Content URI for reminder rows, chosen in onCreate by platform version before updateCalendar
	  * uses it.
	  */
	 private String calanderRemiderURL="" ;
	 /**
	  * Holds the last due date parsed in updateCalendar; when a parse fails it keeps whatever it
	  * held before.
	  */
	 private Date date=null;
     @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		MyApplication application = (MyApplication) getApplication();  
	     application.addActivity(this);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_imm_weizhushe);
		//第一次使用该Activity要给出提示框
		SharedPreferences sharedPre = getSharedPreferences("imm",Context.MODE_PRIVATE);
    	// The flag defaults to true, so the notice appears on the first visit. It is set false and
    	// committed right after show(), so it will not appear again even if the user never taps
    	// the button.
    	if(sharedPre.getBoolean("firstInWZS", true))
    	{
    		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("点击具体一种疫苗查看它的具体信息时，预测接种日期是根据小孩出生日期及国家免疫程序规定的时间计算得到，录入接种日期是您自己设置的接种日期。")
    	       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
    	           // The listener does nothing, so the button only closes the dialog.
    	           public void onClick(DialogInterface dialog, int which) {
    	           }
    	       }).show();  
    	    //第一次使用后，将标记改为false，下次不再显示提示框
    	    SharedPreferences.Editor edit =  sharedPre.edit();  
    	    edit.putBoolean("firstInWZS", false);  
    	    edit.commit();  
    	}
		 // FROYO is API level 8; older releases expose the calendar provider under a different
		 // authority.
		 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO){ 
		 	      calanderRemiderURL = "content://com.android.calendar/reminders"; 
		 	    }else{ 
		 	    	calanderRemiderURL = "content://calendar/reminders"; 
		 	    }
		
		sqlHelper = new IMM_yaowudatabase(this);
		db = sqlHelper.getWritableDatabase();
		
		
		
		planList = (ListView)findViewById(R.id.yimiaolist);
		planList.setVisibility(ListView.VISIBLE);
		planList.setAdapter(adapter);
		// The listener looks up uninjectionList by position, so it depends on the rows being shown
		// in that list's order, as the adapter set in initPlan does.
		planList.setOnItemClickListener( new OnItemClickListenerImpl() );
		SharedPreferences sp=getSharedPreferences("dateinfo", Context.MODE_PRIVATE); 
		// The empty-string defaults mean a missing preference leads to a child lookup with an
		// empty name and to an empty birthday.
		childname = sp.getString("child_name", "");
		childbirthday = sp.getString("childbirthday", "");
		get_yimiaoname=new String[200];
		get_yimiaodate=new String[200];
		get_childName=new String[200];
		userid =CommonUtil.userId;
		View v=this.getLayoutInflater().inflate(R.layout.weizhushe_pop, null);	
		 // Focusable is true, so the popup takes focus while it is shown.
		 mPopupWindow = new PopupWindow(v,200,140,true);//此处the width&height should be Integer or ViewGroup.LayoutParams,否则show不出来
		 mPopupWindow.setTouchable(true);
		 mPopupWindow.setOutsideTouchable(true);
		 // A background drawable is set along with outside-touchable, because older Android
		 // releases only close a PopupWindow on an outside touch when it has one.
		 mPopupWindow.setBackgroundDrawable(new PaintDrawable()); 
		 text1=(TextView)v.findViewById(R.id.text1);
		 text2=(TextView)v.findViewById(R.id.text2);
		 
	   text1.setOnClickListener(new View.OnClickListener() 
	   {
		   public void onClick(View arg0) 
		   {
			   // Each popup entry closes the popup first and then starts its screen; this one
			   // opens IMM_datechangeweizhushe and the other opens IMM_yizhushe.
			   mPopupWindow.dismiss();
			   Intent intent = new Intent();
			   intent.setClass(IMM_weizhushe.this,
					                IMM_datechangeweizhushe.class);	
			   startActivity(intent);
			}
		});
	   text2.setOnClickListener(new View.OnClickListener() 
	   {
		    public void onClick(View arg0) 
		   	{
		    	mPopupWindow.dismiss();
		    	Intent intent = new Intent();
			    intent.setClass(IMM_weizhushe.this,
					                IMM_yizhushe.class);	
			    startActivity(intent);
		     }
		}); 
		// initPlan must run before updateCalendar, because updateCalendar loops over
		// uninjectionList2, which initPlan fills.
		initPlan();
		updateCalendar();
	}
		
	/**
	 * Finds the Person by user id and child name and loads two lists for it. Rows from getunjected
	 * become list rows, and rows from getallunjected become calendar events. A new anonymous
	 * adapter is set on every call.
	 */
	public void initPlan()
	{
		cleanlist();
		YiMiaoDatechangeDao ymDao=new YiMiaoDatechangeDao(this);
		ChildDao cDao=new ChildDao(this);
		Person p=cDao.getChildByUserIdAndName(userid, childname);
		uninjectionList=	ymDao.getunjected(p);
		uninjectionList2=ymDao.getallunjected(p);
		planList.setAdapter( new BaseAdapter()         
		{
			public int getCount() 
			{				
				return	uninjectionList.size();				
			}

			public Object getItem(int arg0) 
			{			
				return  uninjectionList.get(arg0);
			}

			public long getItemId(int arg0) 
			{		
				return arg0;
			}

			// Each time a row is drawn, this runs two DAO queries for that vaccine name. The size
			// of getYiMiaoByName goes in the second column and the size of
			// getUninjectedYiMiaoByNameWithoutFlag goes in the third; for example, 4 rows and 1
			// row show the name, 4, 1.
			public View getView(int index, View view, ViewGroup viewGroup) 
			{
			View v=null;	
			YimiaoDatechange ymc= uninjectionList.get(index);
			YiMiaoDatechangeDao ymDao=new YiMiaoDatechangeDao(IMM_weizhushe.this);
			String yimiaoname=ymc.getYimiaoname();
			List<YimiaoDatechange> unject=ymDao.getUninjectedYiMiaoByNameWithoutFlag(userid, childname,yimiaoname);
			// totaltimes is a field that is overwritten for every row drawn, so it ends up holding
			// the list for the last row drawn.
			totaltimes=ymDao.getYiMiaoByName(userid, childname,yimiaoname);
			int unjectLen=unject.size();
			int total=totaltimes.size();
			// A recycled view already contains the three TextViews, so both branches set the same
			// text; the only difference is whether the layout is inflated.
			if(view == null)
			{
				LinearLayout lay=(LinearLayout) LayoutInflater.from( IMM_weizhushe.this ).inflate( R.layout.activity_imm_yimiao_item, null );
				v=lay;
                TextView text=(TextView)lay.findViewById(R.id.yimiao1);
                TextView text2=(TextView)lay.findViewById(R.id.yimiao2);
                TextView text3=(TextView)lay.findViewById(R.id.yimiao3);
                text.setText(yimiaoname);
                text2.setText(String.valueOf(total));
                text3.setText(String.valueOf(unjectLen));
			}
			else
			{
				v=view;
				TextView text=(TextView)v.findViewById(R.id.yimiao1);
                TextView text2=(TextView)v.findViewById(R.id.yimiao2);
                TextView text3=(TextView)v.findViewById(R.id.yimiao3);
                text.setText(yimiaoname);
                text2.setText(String.valueOf(total));
                text3.setText(String.valueOf(unjectLen));
			}
		
			return v;
			}
		} );
		
	}
	/**
	 * Empties list and refreshes adapter only when list has entries; with an empty list nothing
	 * runs.
	 */
	private void cleanlist()
	{//清空数据
		 int len=list.size();
         if(len>0)
         {        //有数据了，需要清除
        	 System.out.println(len);
        	 list.removeAll(list);//移除全部
        	 adapter.notifyDataSetChanged();//刷新
        	 planList.setAdapter(adapter);//注册适配器
        	 
         } 
	}
	/**
	 * Starts ImmunizationHomeActivity; this activity is not finished, so it stays on the back
	 * stack.
	 */
	public void back( View source )
	{
		Intent intent=new Intent();
		intent.setClass(IMM_weizhushe.this,ImmunizationHomeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Shows the popup anchored just below the view passed in.
	 */
	public void popwindowClick(View v) 
	{   
		//界面pop window显示
	   mPopupWindow.showAsDropDown(v);
	} 
    public class OnItemClickListenerImpl implements AdapterView.OnItemClickListener 
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        {
        	
           //所选择的疫苗名称
       	   String yimiaoname=uninjectionList.get(position).getYimiaoname();
     	   // IMM_yiMiaoTimes reads yimiaoname from this "name" file, so the value is committed
     	   // synchronously before the next screen starts.
     	   SharedPreferences yimiaosp=getSharedPreferences("name", Context.MODE_PRIVATE); 
     	   SharedPreferences.Editor editor1 =  yimiaosp.edit(); 
     	 
     	   editor1.putString("yimiaoname", yimiaoname);
     	      editor1.commit();
     	    Intent intent = new Intent();
     	    intent.setClass(IMM_weizhushe.this,
 	                IMM_yiMiaoTimes.class);	
 	    startActivity(intent);
        } 
    } 
    /**
     * Rebuilds this child's calendar entries. It deletes the old events, copies each dose in
     * uninjectionList2 into the parallel arrays with its due date, then inserts one event and one
     * reminder per dose.
     */
    public void updateCalendar()
    {
    	//先删除该小孩的疫苗提醒
    	this.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "description=?", new String[]{childname+"接种疫苗"});
        for(int m=0;m<uninjectionList2.size();m++)
        {
        	String VacName=uninjectionList2.get(m).getYimiaoname();
        	int age=uninjectionList2.get(m).getDate();
        	// The due date is computed from the birthday and the dose's getDate value and turned
        	// into text, which the second loop parses again with the yyyy-MM-dd pattern.
        	Date endDate=CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday), age);
        	String VacDate=CommonUtil.Date2String(endDate);
        	// This local childname hides the static field only inside this loop; the DESCRIPTION
        	// in the next loop uses the field again.
        	String childname=uninjectionList2.get(m).getChildname();
        	get_yimiaoname[i]=VacName;
        	get_yimiaodate[j]=VacDate;
        	get_childName[k]=childname;
        	i++;
        	j++;
        	k++;
        }
		// i, j and k now equal the dose count. A "\0" marker goes in the slot just past the last
		// entry, and the loop below stops at i, so it never reads that slot.
		get_yimiaoname[i]="\0";
		get_yimiaodate[j]="\0";
		get_childName[k]="\0";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        //get the target date calendar
        Calendar calendar = Calendar.getInstance();
        ContentValues eValues = new ContentValues();   
        ContentValues rValues = new ContentValues();
        TimeZone tz = TimeZone.getDefault();
    	// eValues and rValues are reused across doses; each put replaces the same keys, so every
    	// insert carries only the current dose's values.
    	for(int index = 0; index < i ; index++){
    		
    		try {
    			date=dateFormat.parse(get_yimiaodate[index]);
				} catch (ParseException e) {
				e.printStackTrace();
				}
    			calendar.setTime(date);
    			// The event starts two days before the due date at 08:00 and ends on the due date
    			// at 17:30; a due day of the 10th gives 08:00 on the 8th to 17:30 on the 10th.
    			calendar.add(Calendar.DATE,-2);
    			Date dateTmp = calendar.getTime();
    			String tmp = dateFormat.format(dateTmp) +" "+"08:00";
    			String tmp2 = get_yimiaodate[index] +" "+"17:30";

    			String name = get_yimiaoname[index];
    			eValues.put(CalendarContract.Events.DTSTART, String2Calendar(tmp).getTimeInMillis());// 事件开始
    			eValues.put(CalendarContract.Events.DTEND, String2Calendar(tmp2).getTimeInMillis());// 事件结束
    			eValues.put(CalendarContract.Events.TITLE, get_childName[index]+":"+name);// 事件标题
    			eValues.put(CalendarContract.Events.DESCRIPTION, childname+"接种疫苗");//描述信息
    			eValues.put(CalendarContract.Events.CALENDAR_ID, 1);//暂时先默认设置为1
    			eValues.put(CalendarContract.Events.EVENT_LOCATION, "医院");// 地点
    			eValues.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

    			Uri uri = this.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eValues);
    			// no calendar took the event: no reminder for it
    			if (uri == null)
    				continue;
    			// The new event's id is the last path segment of the returned URI, and the
    			// reminder row is linked to the event through it.
    			String myEventsId = uri.getLastPathSegment();

               

                rValues.put("event_id", myEventsId);
                // Fires 10 minutes before DTSTART, so on the morning two days before the due date.
                rValues.put("minutes", 10);// 提前10分钟有提醒
                rValues.put("method", CalendarContract.Reminders.METHOD_ALERT);
                // Reminders are inserted through calanderRemiderURL, which onCreate picked, rather
                // than through a CalendarContract constant.
                this.getContentResolver().insert(Uri.parse(calanderRemiderURL), rValues);

    	}
    }
    /** 
     * 字符串转换成日历 
     * @param str 
     * @return calendar 
     */  
    private Calendar String2Calendar(String str){
                   // Reads "yyyy-MM-dd HH:mm" by fixed character positions. Seconds and
                   // milliseconds keep the current clock values from getInstance.
                   Calendar calendar =  Calendar.getInstance();
        // The month is reduced by one because Calendar months start at 0; for "...-05-08 08:00"
        // this sets month 4, day 8, hour 8, minute 0.
        calendar.set(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(str.substring(5, 7)) - 1,
                                 Integer.valueOf(str.substring(8, 10)), Integer.valueOf(str.substring(11, 13)), Integer.valueOf(str.substring(14)));
               return calendar;
}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			// The back key starts the home screen. The method returns false for every key, so no
			// key is reported as handled here.
			Intent intent = new Intent(IMM_weizhushe.this, ImmunizationHomeActivity.class);
			startActivity(intent);

		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper whose writable database was opened in onCreate.
		sqlHelper.close();
	}
}
