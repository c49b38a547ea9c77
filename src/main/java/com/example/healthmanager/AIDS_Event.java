/*
 * Keeps two tabbed lists of health-check reminders: routine checks and free-form other reminders.
 * Both lists are loaded from JSON files in the app's external files directory when the screen is
 * created. They are edited through add buttons that open result-returning set-up screens and
 * through delete buttons that drop the selected rows. In onPause both lists are written back, and
 * then every item is copied into the device calendar as an event with a 10-minute alert. The
 * routine list is rebuilt from the start date stored in preferences when its file is missing or
 * the "isDateChanged" flag is set.
 */
package com.example.healthmanager;

import aids.NormalCheck;
import aids.NormalCheckAdapter;
import aids.NormalCheckManager;
import aids.NormalCheck_JsonReadWrite;
import aids.OtherCheck;
import aids.OtherCheckAdapter;
import aids.OtherCheck_JsonReadWrite;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AIDS_Event extends TabActivity implements View.OnClickListener {

	private Button normal_check_add, other_check_add, normal_check_delete,
			other_check_delete;
	private ListView normal_check_listView, other_check_listView;
	private SharedPreferences sharepre;
	/**
	 * Scratch copies of the last values read from a returned bundle, used only to build the new
	 * list item in onActivityResult.
	 */
	private String normalCheck_remindTime, normalCheck_remindContent,
			other_eventTitle, other_eventST, other_eventET;

	private int normalCheck_calId, other_event_calId;
	private boolean normalCheck_IsSelected, other_event_IsSelected;

	private ArrayList<NormalCheck> normal_check_list = new ArrayList<NormalCheck>();
	private ArrayList<OtherCheck> other_check_list = new ArrayList<OtherCheck>();

	private String externalFilePath = null;
	private String normalCheckPath = null;
	private String otherCheckPath = null;

	private NormalCheckAdapter normalCheckAdapter;
	private OtherCheckAdapter otherCheckAdapter;
	/**
	 * Shared across loop passes in updateCalendar, so a remind time that fails to parse leaves the
	 * value from the previous item, or null on the first pass.
	 */
	private Date date = null;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		setContentView(R.layout.activity_aids__event);

		sharepre = getSharedPreferences("aids1", MODE_PRIVATE);

		externalFilePath = getExternalFilesDir(null).getAbsolutePath();
		normalCheckPath = externalFilePath + "/aids_normal_checkJSON.txt";
		otherCheckPath = externalFilePath + "/aids_other_checkJSON.txt";

		// 读取已经存储的Json文件
		
		//读取otherCheckEvent文件
		File f = new File(otherCheckPath);
		// A missing file gives an empty list; an IOException is only logged, so the list keeps its
		// empty field initialiser.
		if (f.exists()) {
			try {
				other_check_list = (ArrayList<OtherCheck>) OtherCheck_JsonReadWrite
						.readJsonFile(otherCheckPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			other_check_list = new ArrayList<OtherCheck>();
		}

		//读取normalCheckEvent文件
		File file = new File(normalCheckPath);
		
		//有存档且用户未更改日期
		if (file.exists() && sharepre.getBoolean("isDateChanged", false)==false ) {
			// Reached only when the routine file exists and the date-changed flag is false; the
			// else-if below is the exact complement, so exactly one branch runs.
			try {
				normal_check_list = (ArrayList<NormalCheck>) NormalCheck_JsonReadWrite
						.readJsonFile(normalCheckPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		//首次没有存档或者改变了时间，必须重新更新时间
		else if(file.exists()==false || sharepre.getBoolean("isDateChanged", false)){
			
			// A fresh list is needed because the schedule is regenerated from the start date
			// rather than merged with old entries.
			normal_check_list = new ArrayList<NormalCheck>();
			// 读取用户起始时间，第一次用当前时间
			String tmp = sharepre.getString("date", new Date().toLocaleString());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date take_date = new Date();
			try {
				take_date = sdf.parse(tmp);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//设置常规体检日期和内容
			NormalCheckManager.setNormalCheckRemind(take_date,
					normal_check_list);
			
			//重置日期更改标记,下次直接读取
			SharedPreferences.Editor editor=sharepre.edit();
			// Clearing the flag makes the next creation read the file, but the regenerated list
			// only reaches that file when onPause writes it.
			editor.putBoolean("isDateChanged",false);
			editor.commit();
			
		} 
		
		// 初始化
		initView();

		
		
		// initView must have run first so the list views exist. The adapter holds these same list
		// objects, so the in-place add and remove calls elsewhere show up after
		// notifyDataSetChanged; assigning a new list to the field later would detach it from the
		// view.
		normalCheckAdapter = new NormalCheckAdapter(AIDS_Event.this,
				R.layout.aids_event_normal_check, normal_check_list);
		normal_check_listView.setAdapter(normalCheckAdapter);
		normal_check_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Tapping a row flips its selected mark, which is what the delete buttons
						// later act on.
						if (normal_check_list.get(position).isSelected() == true) {
							normal_check_list.get(position).setSelected(false);
						} else {
							normal_check_list.get(position).setSelected(true);
						}
						normalCheckAdapter.notifyDataSetChanged();

					}
				});

		otherCheckAdapter = new OtherCheckAdapter(AIDS_Event.this,
				R.layout.aids_event_other_check, other_check_list);
		other_check_listView.setAdapter(otherCheckAdapter);
		other_check_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						if (other_check_list.get(position).isSelected() == true) {
							other_check_list.get(position).setSelected(false);
						} else {
							other_check_list.get(position).setSelected(true);
						}
						otherCheckAdapter.notifyDataSetChanged();

					}
				});

	}

	/**
	 * Builds the two tabs and looks up the buttons and list views; it has to run before the
	 * adapters are attached in onCreate.
	 */
	private void initView() {
		TabHost tabHost = getTabHost();
		TabHost.TabSpec spec;

		spec = tabHost.newTabSpec("tab1").setIndicator("常规体检")
				.setContent(R.id.tab01);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("tab2").setIndicator("其他提醒")
				.setContent(R.id.tab02);
		tabHost.addTab(spec);

		normal_check_add = (Button) findViewById(R.id.btnAdd);
		normal_check_add.setOnClickListener(this);

		other_check_add = (Button) findViewById(R.id.btnAdd2);
		other_check_add.setOnClickListener(this);

		normal_check_delete = (Button) findViewById(R.id.btnDelete);
		normal_check_delete.setOnClickListener(this);

		other_check_delete = (Button) findViewById(R.id.btnDelete2);
		other_check_delete.setOnClickListener(this);

		normal_check_listView = (ListView) findViewById(R.id.normalCheck);
		other_check_listView = (ListView) findViewById(R.id.otherCheck);

	}

	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the four button fields set in initView.
		if (v == normal_check_add) {
			Add_NormalCheck_Calendar();
		}
		if (v == other_check_add) {
			Add_OtherCheck_Calendar();
		}
		if (v == normal_check_delete) {
			Delete_NormalCheck_Calendar();
		}
		if (v == other_check_delete) {
			Delete_OtherCheck_Calendar();
		}
	}

	// 添加常规体检提醒
	private void Add_NormalCheck_Calendar() {

		// Request code 1 pairs with the resultCode == 1 branch in onActivityResult.
		Intent intent = new Intent(AIDS_Event.this, AIDS_NormalCheck_Set.class);
		startActivityForResult(intent, 1);

	}

	// 删除常规体检提醒
	private void Delete_NormalCheck_Calendar() {

		// The loop walks backwards so that removing index j does not shift the items still to be
		// visited. For example, with rows 1 and 2 selected out of three, row 2 is removed first
		// and then row 1.
		int length = normal_check_list.size();
		for (int j = length - 1; j >= 0; j--) {
			if (normal_check_list.get(j).isSelected() == true) {
				normal_check_list.remove(j);
				normalCheckAdapter.notifyDataSetChanged();
			}
		}

	}

	// 添加其他提醒
	private void Add_OtherCheck_Calendar() {

		// Request code 0 pairs with the branch that also expects resultCode 0, so the data and
		// bundle checks there separate a completed form from a plain cancel.
		Intent intent = new Intent(AIDS_Event.this, AIDS_OtherCheck_Set.class);
		startActivityForResult(intent, 0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 返回键取消时没有返回数据
		if (requestCode == 0 && resultCode == 0 && data != null) {
			// An empty bundle means the form was not filled in, and then nothing is added.
			Bundle bundle = data.getExtras();

			if (bundle != null && bundle.isEmpty() == false) {// 判断是否填写完成
				other_eventTitle = bundle.getString("other_eventTitle");
				other_eventST = bundle.getString("other_eventST");
				other_eventET = bundle.getString("other_eventET");
				other_event_IsSelected = bundle
						.getBoolean("other_event_IsSelected");
				other_event_calId = bundle.getInt("other_event_calId");

				OtherCheck other_check = new OtherCheck(other_eventTitle,
						other_eventST, other_eventET, other_event_calId,
						other_event_IsSelected);
				other_check_list.add(other_check);
				otherCheckAdapter.notifyDataSetChanged();
			}

		}
		// The routine set-up screen has to return result code 1 with extras for a row to be added.
		if (requestCode == 1 && resultCode == 1) {
			Bundle bundle = data.getExtras();

			if (bundle.isEmpty() == false) {
				normalCheck_remindTime = bundle.getString("remindTime");
				normalCheck_remindContent = bundle.getString("remindContent");
				normalCheck_IsSelected = bundle.getBoolean("normal_IsSelected");
				normalCheck_calId = bundle.getInt("normal_calId");
				NormalCheck normal_check = new NormalCheck(
						normalCheck_remindTime, normalCheck_remindContent,
						normalCheck_IsSelected, normalCheck_calId);
				normal_check_list.add(normal_check);
				normalCheckAdapter.notifyDataSetChanged();
			}

		}

	}

	// 删除其他提醒
	private void Delete_OtherCheck_Calendar() {

		// The loop runs backwards for the same index-shift reason as the routine delete.
		int len = other_check_list.size();
		for (int j = len - 1; j >= 0; j--) {
			if (other_check_list.get(j).isSelected() == true) {
				other_check_list.remove(j);
				otherCheckAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {

		// Both files are written before the calendar sync; a write failure is only logged, and the
		// calendar is updated anyway.
		super.onPause();
		try {
			OtherCheck_JsonReadWrite.writeJsonFile(otherCheckPath,
					other_check_list);
			NormalCheck_JsonReadWrite.writeJsonFile(normalCheckPath,
					normal_check_list);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 手机日历更新
		updateCalendar();

	}

	@SuppressLint("NewApi")
	private void updateCalendar() {
		String calanderRemiderURL;// 提醒

		// 适配
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// On API level 8 and above the com.android.calendar authority is used for reminders;
			// older devices use the bare calendar authority.
			calanderRemiderURL = "content://com.android.calendar/reminders";
		} else {
			calanderRemiderURL = "content://calendar/reminders";
		}
		//清除日历中已写入的提醒事件
		getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
				CalendarContract.Events.DESCRIPTION + "=?", new String[] { "艾滋病_非常规"});
		// Together with the delete above, this removes every event whose description or title
		// matches the markers written below, so each sync replaces the previous one instead of
		// adding duplicates. Any other event carrying the same description or title is removed as
		// well.
		getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
				CalendarContract.Events.TITLE + "=?", new String[] { "常规体检提醒"});
		// Both ContentValues objects are reused on each pass; every pass puts the same keys again,
		// which overwrites the previous item's values.
		ContentValues eValues = new ContentValues();
		ContentValues rValues = new ContentValues();
		TimeZone tz = TimeZone.getDefault();

		// 写入其他提醒事件
		for (int i = 0; i < other_check_list.size(); i++) {
			// 转换格式
			eValues.put(CalendarContract.Events.DTSTART, String2Calendar(
					other_check_list.get(i).getStartTime()).getTimeInMillis());
			// Start and end strings must be in the yyyy-MM-dd HH:mm layout that String2Calendar
			// slices by position.
			eValues.put(CalendarContract.Events.DTEND, String2Calendar(
					other_check_list.get(i).getEndTime()).getTimeInMillis());
			eValues.put(CalendarContract.Events.TITLE, other_check_list.get(i)
					.getTitle());
			eValues.put(CalendarContract.Events.DESCRIPTION, "艾滋病_非常规");
			eValues.put(CalendarContract.Events.CALENDAR_ID, 1);
			eValues.put(CalendarContract.Events.EVENT_LOCATION, "家/医院");
			eValues.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

			// The new event's row id is the last path segment of the returned URI, and the
			// reminder row below is tied to it.
			Uri uri = getContentResolver().insert(
					CalendarContract.Events.CONTENT_URI, eValues);
			// no calendar took the event: no reminder for it
			if (uri == null)
				continue;
			// 将新插入日历的id赋值给最后要用到的myEventsId
			String myEventsId = uri.getLastPathSegment();

			// 设置提醒
			rValues.put(CalendarContract.Reminders.EVENT_ID, myEventsId);
			// 提前几分钟提醒 0表示准时
			rValues.put(CalendarContract.Reminders.MINUTES, 10);
			// Alerts fire 10 minutes before each event's start.
			rValues.put(CalendarContract.Reminders.METHOD,
					CalendarContract.Reminders.METHOD_ALERT);
			getContentResolver().insert(
					Uri.parse(calanderRemiderURL), rValues);
		}

		// Each routine item becomes an event that runs from 08:00 two days before its remind day
		// until 17:30 on that day.
		for (int i = 0; i < normal_check_list.size(); i++) {
			// 转换格式
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			try {
				date = dateFormat
						.parse(normal_check_list.get(i).getRemindTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// 在设定日期的前两天
			calendar.add(Calendar.DATE, -2);
			// Calendar.add rolls over month and year boundaries, so a remind day on the 1st of a
			// month starts the event on the second-to-last day of the previous month.
			Date dateTmp = calendar.getTime();

			// 从设定日期前两天的08:00到设定日期的17:30
			String tmp = dateFormat.format(dateTmp) + " " + "08:00";
			// The remind time is expected to be exactly yyyy-MM-dd, so appending " 17:30" yields
			// the positional layout that String2Calendar expects.
			String tmp2 = normal_check_list.get(i).getRemindTime() + " "
					+ "17:30";

			// The description carries the remind day and content; it is the title, not the
			// description, that the next sync uses to delete these events.
			eValues.put(CalendarContract.Events.DTSTART, String2Calendar(tmp)
					.getTimeInMillis());
			eValues.put(CalendarContract.Events.DTEND,
					String2Calendar(tmp2).getTimeInMillis());
			eValues.put(CalendarContract.Events.TITLE, "常规体检提醒");
			eValues.put(
					CalendarContract.Events.DESCRIPTION,
					normal_check_list.get(i).getRemindTime() + "去做常规体检\n"
							+ normal_check_list.get(i).getRemindContent());
			eValues.put(CalendarContract.Events.CALENDAR_ID, 1);
			eValues.put(CalendarContract.Events.EVENT_LOCATION, "医院");
			eValues.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

			Uri uri = getContentResolver().insert(
					CalendarContract.Events.CONTENT_URI, eValues);
			// no calendar took the event: no reminder for it
			if (uri == null)
				continue;
			String myEventsId = uri.getLastPathSegment();

			// 设置提醒
			rValues.put(CalendarContract.Reminders.EVENT_ID, myEventsId);
			rValues.put(CalendarContract.Reminders.MINUTES, 10);
			rValues.put(CalendarContract.Reminders.METHOD,
					CalendarContract.Reminders.METHOD_ALERT);
			getContentResolver().insert(
					Uri.parse(calanderRemiderURL), rValues);

		}

	}

	// 解析"yyyy-MM-dd HH:mm"格式的时间
	private Calendar String2Calendar(String str) {
		// Reads fields by fixed offsets: year 0–4, month 5–7 (minus 1 because Calendar months
		// start at 0), day 8–10, hour 11–13 and minute from 14 to the end. For "... 08:00" this
		// gives hour 8 and minute 0. Seconds and milliseconds keep the values from the moment of
		// the call.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.valueOf(str.substring(0, 4)), Integer.valueOf(
				str.substring(5, 7)) - 1, Integer.valueOf(str.substring(8, 10)),
				Integer.valueOf(str.substring(11, 13)),
				Integer.valueOf(str.substring(14)));
		return calendar;
	}
}
