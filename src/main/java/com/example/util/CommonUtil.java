/*
 * Static helpers: a check for a connected network, conversion between Date and yyyy-MM-dd text,
 * day arithmetic on dates, and the id of the logged-in user, kept in one static field.
 */
package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import tuberculosis.NotifyService;

public class CommonUtil {
	//登录用户的id
	public static String userId;

	//是否有已连接的网络
	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	//"yyyy-M-d"或"yyyy-MM-dd"转成当天0点的日期，不能解析时返回null
	public static Date String2Date(String str) {
		try {
			// Parsing accepts unpadded numbers, so "2020-3-5" and "2020-03-05" give the same
			// midnight in the default time zone.
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String Date2String(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	//开始日期加上天数
	public static Date calculaterEnddate(Date start, long days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		// The day count is cast to int, and Calendar carries across months, e.g. 2020-01-30 plus 3
		// gives 2020-02-02.
		calendar.add(Calendar.DAY_OF_MONTH, (int) days);
		return calendar.getTime();
	}

	public static long getTwoDay(String sj1, String sj2) {
		return NotifyService.getTwoDay(sj1, sj2);
	}

	//出生到to的整天数，按本地时间计算，向下取整
	public static int getDaysFromBirthTo(Date birthday, Date to) {
		TimeZone tz = TimeZone.getDefault();
		long from = birthday.getTime() + tz.getOffset(birthday.getTime());
		long end = to.getTime() + tz.getOffset(to.getTime());
		// Each instant is shifted by its own offset, so a daylight-saving change counts as no gain
		// or loss. floorDiv rounds a negative difference down, so a "to" one hour before birth
		// gives -1, not 0.
		return (int) Math.floorDiv(end - from, 24L * 60 * 60 * 1000);
	}

	public static int long2int(long l) {
		return (int) l;
	}
}
