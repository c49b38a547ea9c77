/*
 * Shows a list of tuberculosis check-ups, lets the user tick, add and delete entries, and copies
 * the list into the device calendar. onCreate either loads the saved JSON file or, when the file
 * is missing or the "isDateChanged" or "FileChanged" flag in the "tb1" preferences is set,
 * rebuilds the list from the stored date and "FileIndex" through TBCheckManager. TBCheckList is
 * shared by the adapter, the click handlers and onActivityResult, and each change is followed by
 * notifyDataSetChanged. onPause writes the list back to the file, then replaces every calendar
 * event with the reminder title by one event per entry.
 */
package com.example.healthmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import tuberculosis.TBCheck;
import tuberculosis.TBCheckAdapter;
import tuberculosis.TBCheckManager;
import tuberculosis.TBCheck_JsonReadWrite;

public class TB_Event extends Activity implements View.OnClickListener {// 结核日程主界面

	private Button tbCheck_add;
	private Button tbCheck_delete;
	private ListView tbCheck_listView;
	/**
	 * Hold the last entry returned by TBCheck_Set; they are copied into a new TBCheck at once.
	 */
	private String tbCheck_remindTime, tbCheck_remindContent;
	private boolean tbCheck_IsSelected;
	private int tbCheck_calId;
	private TBCheckAdapter tbCheckAdapter;
	private SharedPreferences sharepre;
	/**
	 * The one list behind the ListView; it is replaced only in onCreate, before the adapter is
	 * created, so the adapter always sees the same object afterwards.
	 */
	private ArrayList<TBCheck> TBCheckList = new ArrayList<TBCheck>();
	private SharedPreferences s;
	private String externalFilePath = null;
	private String tbCheckPath = null;
	/**
	 * Holds the most recently parsed remind date and is reused across iterations of the calendar
	 * loop.
	 */
	private Date date = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tb__event);
		// 隐藏应用图标
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);

		sharepre = getSharedPreferences("tb1", MODE_PRIVATE);

		// 获取日历文件的绝对路径
		externalFilePath = getExternalFilesDir(null).getAbsolutePath();
		tbCheckPath = externalFilePath + "/tb_checkJSON.txt";
		// 当存在日历文件且日期和文件都未改变时直接读取，否则重新生成检查列表
		File file = new File(tbCheckPath);
		if (file.exists() == true) {
			// Only when neither flag is set is the saved file taken as current and read as is.
			if (sharepre.getBoolean("isDateChanged", false) == false
					&& sharepre.getBoolean("FileChanged", false) == false) {
				try {
					TBCheckList = (ArrayList<TBCheck>) TBCheck_JsonReadWrite.readJsonFile(tbCheckPath);
				} catch (IOException e) {

					e.printStackTrace();
				}
			} else if (sharepre.getBoolean("isDateChanged", false) == true
					|| sharepre.getBoolean("FileChanged", false) == true) {

				TBCheckList = new ArrayList<TBCheck>();
				// 展示这个时间之后的日历
				String tmp = sharepre.getString("date", new Date().toLocaleString());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date take_date = new Date();
				try {
					take_date = sdf.parse(tmp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				s = getSharedPreferences("tb1", MODE_PRIVATE);
				// A FileIndex of -1 means no plan has been stored, so the list stays empty.
				int fileId = s.getInt("FileIndex", -1);

				if (fileId != -1) {
					// Receives the empty list and the start date; whatever it adds to the list is
					// what gets displayed.
					TBCheckManager.setTBCheckRemind(fileId,  take_date, TBCheckList);
				}
			}
		} else {
			// 如果不存在日历文件，则重新生成
			if (file.exists() == false) {
				TBCheckList = new ArrayList<TBCheck>();
				// 展示这个时间之后的日历
				String tmp = sharepre.getString("date", new Date().toLocaleString());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date take_date = new Date();
				try {
					take_date = sdf.parse(tmp);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				s = getSharedPreferences("tb1", MODE_PRIVATE);
				int fileId = s.getInt("FileIndex", -1);

				if (fileId != -1) {
					TBCheckManager.setTBCheckRemind(fileId, take_date, TBCheckList);
				}
			}
		}
		// Both flags are cleared once the list is built, so later visits read the saved file
		// until the plan or the date changes again.
		SharedPreferences.Editor editor = sharepre.edit();
		editor.putBoolean("FileChanged", false);
		editor.putBoolean("isDateChanged", false);
		editor.commit();
		initView();
		tbCheckAdapter = new TBCheckAdapter(TB_Event.this, R.layout.tb_check_events, TBCheckList);
		tbCheck_listView.setAdapter(tbCheckAdapter);

		tbCheck_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// 当点击时，复选框由checked变为unchecked，原来再变回来
				if (TBCheckList.get(position).isSelected()) {
					TBCheckList.get(position).setSelected(false);
				} else {
					TBCheckList.get(position).setSelected(true);
				}
				tbCheckAdapter.notifyDataSetChanged();

			}
		});
	}

	private void initView() {
		tbCheck_add = (Button) findViewById(R.id.btnAddCal);
		tbCheck_add.setOnClickListener(this);
		tbCheck_delete = (Button) findViewById(R.id.btnDeleteCal);
		tbCheck_delete.setOnClickListener(this);
		tbCheck_listView = (ListView) findViewById(R.id.tbListView);
	}

	@Override
	public void onClick(View v) {
		if (v == tbCheck_add) {
			Add_TBCheck();
		}
		if (v == tbCheck_delete) {
			Delete_TBCheck();
		}
	}

	// 当需要添加复查时，就点击添加按钮然后跳转到TBCheck_Set中
	private void Add_TBCheck() {
		Intent intent = new Intent(TB_Event.this, TBCheck_Set.class);
		// Request code 1 is the one onActivityResult checks for.
		startActivityForResult(intent, 1);

	}

	private void Delete_TBCheck() {
		int length = TBCheckList.size();
		// Walks backwards so that remove(i) only shifts entries already visited; going forward
		// with entries 1 and 2 both selected, removing 1 would move 2 into slot 1 and skip it.
		for (int i = length - 1; i >= 0; i--) {
			if (TBCheckList.get(i).isSelected()) {
				TBCheckList.remove(i);
				tbCheckAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 1 adds an entry; any other result from TBCheck_Set is ignored.
		if (requestCode == 1 && resultCode == 1) {
			Bundle bundle = data.getExtras();
			if (bundle.isEmpty() != true) {
				// 获取复查具体时间
				tbCheck_remindTime = bundle.getString("remindTime");
				tbCheck_remindContent = "检查项目：" + bundle.getString("remindContent");
				tbCheck_IsSelected = bundle.getBoolean("tb_IsSelected");
				tbCheck_calId = bundle.getInt("tb_calId");
				TBCheck tb_check = new TBCheck(tbCheck_remindTime, tbCheck_remindContent, tbCheck_IsSelected,
						tbCheck_calId);
				TBCheckList.add(tb_check);
				tbCheckAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The file is written before the calendar is rebuilt, so the next onCreate can read
			// the same list.
			TBCheck_JsonReadWrite.writeJsonFile(tbCheckPath, TBCheckList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		updateCalendar();
	}

	// 更新日历
	private void updateCalendar() {
		String calanderRemiderURL;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			calanderRemiderURL = "content://com.android.calendar/reminders";
		} else {
			calanderRemiderURL = "content://calendar/reminders";
		}

		// Removes every event with this title, including those from earlier pauses, so
		// re-inserting the whole list does not duplicate events.
		getContentResolver().delete(Events.CONTENT_URI, "title=?", new String[] { "TB体检提醒" });

		// Both ContentValues are reused for every entry; each put overwrites the same keys from
		// the previous round.
		ContentValues eValues = new ContentValues();
		ContentValues rValues = new ContentValues();
		TimeZone tz = TimeZone.getDefault();

		for (int j = 0; j < TBCheckList.size(); j++) {
			// 将copy来的日期转换成long类型存入数据库
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				date = dateFormat.parse(TBCheckList.get(j).getRemindTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// The event starts two days before the check date at 08:00 and ends on the check date
			// at 17:30, e.g. a check on day 10 gives 08:00 on day 8 to 17:30 on day 10.
			calendar.add(Calendar.DAY_OF_MONTH, -2);
			Date dateTmp = calendar.getTime();
			String tmp = dateFormat.format(dateTmp) + " " + "08:00";
			String tmp2 = TBCheckList.get(j).getRemindTime() + " " + "17:30";

			eValues.put(Events.DTSTART, String2Calendar(tmp).getTimeInMillis());
			eValues.put(Events.DTEND, String2Calendar(tmp2).getTimeInMillis());
			eValues.put(Events.TITLE, "TB体检提醒");
			eValues.put(Events.DESCRIPTION, TBCheckList.get(j).getRemindTime() + "去做常规体检" + "\n"
					+ TBCheckList.get(j).getRemindContent());
			// Every event goes to calendar id 1.
			eValues.put(Events.CALENDAR_ID, 1);
			eValues.put(Events.EVENT_LOCATION, "医院");
			eValues.put(Events.EVENT_TIMEZONE, tz.getID());
			// The new event's id is the last segment of the returned URI, and the reminder is tied
			// to it. Without a calendar to take the event there is no URI and no reminder.
			Uri eventUri = getContentResolver().insert(Events.CONTENT_URI, eValues);
			if (eventUri == null)
				continue;
			String myEventsId = eventUri.getLastPathSegment();
			rValues.put(Reminders.EVENT_ID, myEventsId);
			// The alert fires 10 minutes before the event start, that is, at 07:50 two days before
			// the check.
			rValues.put(Reminders.MINUTES, 10);
			rValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
			getContentResolver().insert(Uri.parse(calanderRemiderURL), rValues);
		}

	}

	/**
	 * Expects "yyyy-MM-dd HH:mm" and cuts it at fixed positions, so "yyyy-MM-dd 08:00" gives hour
	 * 8 and minute 0; seconds and milliseconds keep the values of the current time.
	 */
	private Calendar String2Calendar(String str) {
		int year = Integer.valueOf(str.substring(0, 4));
		int month = Integer.valueOf(str.substring(5, 7));
		int date = Integer.valueOf(str.substring(8, 10));
		int hour = Integer.valueOf(str.substring(11, 13));
		int minute = Integer.valueOf(str.substring(14));
		Calendar calendar = Calendar.getInstance();
		// Calendar months start at 0, hence month - 1.
		calendar.set(year, month - 1, date, hour, minute);
		return calendar;
	}

}
