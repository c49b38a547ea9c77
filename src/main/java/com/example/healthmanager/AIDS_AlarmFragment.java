/*
 * Keeps a list of daily reminder times, each of which can be switched on or off. The shared
 * preferences file named by prefsName is the only store: its keys become the list each time the
 * view is created, and each value is the on flag. Toggling a row, adding a time and long-pressing
 * to delete all go through setAlarm or arm. These register or cancel a repeating AlarmManager
 * broadcast to AlarmReceiver, which posts the notification. prefsName and codeBase are protected
 * so a subclass can use its own file and request-code range.
 */
package com.example.healthmanager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TreeMap;

//每日提醒：每个提醒以"HH:mm"为键、开关为值存在本模块的SharedPreferences中
public class AIDS_AlarmFragment extends Fragment {

	private SharedPreferences sp;
	private ArrayList<String> times = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	//本模块的提醒文件
	protected String prefsName() {
		return "aids_alarm";
	}

	//本模块PendingIntent请求码的起点，使各模块同一时刻的提醒互不覆盖
	protected int codeBase() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.alarm_clock_aids_tb, null);
		sp = getActivity().getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
		times.clear();
		// TreeMap sorts the keys, and zero-padded "HH:mm" text sorts in time order, for example
		// "09:05" before "13:00".
		times.addAll(new TreeMap<String, Object>(sp.getAll()).keySet());
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.alarm_time_aids_tb, times) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getActivity().getLayoutInflater().inflate(R.layout.alarm_time_aids_tb, parent, false);
				final String time = times.get(position);
				((TextView) row.findViewById(R.id.digitalClock)).setText(time);
				CheckBox cb = (CheckBox) row.findViewById(R.id.clock_onoff);
				// A recycled row still carries the previous row's listener. Without clearing it
				// first, setChecked would call setAlarm for the old time.
				cb.setOnCheckedChangeListener(null);
				cb.setChecked(sp.getBoolean(time, false));
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton b, boolean isChecked) {
						setAlarm(time, isChecked);
					}
				});
				return row;
			}
		};
		ListView list = (ListView) v.findViewById(R.id.alarms_list);
		list.setAdapter(adapter);
		//点击一行切换开关
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Toggling the box fires its change listener, so a tap anywhere on the row arms or
			// cancels that time.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((CheckBox) view.findViewById(R.id.clock_onoff)).toggle();
			}
		});
		//长按删除
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String time = times.remove(position);
				// The alarm is cancelled before the key is removed; arm needs only the time text,
				// not the stored flag.
				arm(time, false);
				sp.edit().remove(time).commit();
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		v.findViewById(R.id.add_alarm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Calendar c = Calendar.getInstance();
				new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker picker, int hour, int minute) {
						String time = String.format("%02d:%02d", hour, minute);
						// Picking a time already in the list only switches it on and does not add
						// a duplicate row.
						if (!times.contains(time)) {
							times.add(time);
							Collections.sort(times);
						}
						setAlarm(time, true);
						adapter.notifyDataSetChanged();
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		});
		return v;
	}

	private void setAlarm(String time, boolean on) {
		sp.edit().putBoolean(time, on).commit();
		arm(time, on);
	}

	//开：每天在该时刻提醒（今天已过则从明天起）；关：取消
	private void arm(String time, boolean on) {
		int hour = Integer.parseInt(time.substring(0, 2));
		// Parsing relies on the fixed "HH:mm" layout written by onTimeSet: hours in characters 0
		// and 1, minutes after the colon.
		int minute = Integer.parseInt(time.substring(3));
		// There is one code per minute of the day, 0 to 1439 plus codeBase; for example, "07:30"
		// gives 450. The same time always yields the same PendingIntent, so cancel matches the one
		// set earlier, and FLAG_UPDATE_CURRENT replaces it instead of adding another.
		int code = codeBase() + hour * 60 + minute;
		Intent intent = new Intent(getActivity(), AlarmReceiver.class);
		intent.putExtra("time", time);
		intent.putExtra("id", code);
		PendingIntent pi = PendingIntent.getBroadcast(getActivity(), code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		if (!on) {
			am.cancel(pi);
			return;
		}
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Example: at 14:00, a 09:00 reminder first fires at 09:00 tomorrow. A time equal to the
		// current minute also moves to tomorrow.
		if (c.getTimeInMillis() <= System.currentTimeMillis())
			c.add(Calendar.DAY_OF_MONTH, 1);
		am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
	}

	//闹钟到点时发出通知"提醒 HH:mm"
	public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The id extra set in arm becomes the notification id, so each reminder time replaces
			// only its own earlier notification.
			Notification n = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("提醒 " + intent.getStringExtra("time"))
					.setAutoCancel(true).build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.notify(intent.getIntExtra("id", 0), n);
		}
	}
}
