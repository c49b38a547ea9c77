/*
 * Checks CommonUtil's date helpers: String2Date parsing, whole days from birth, adding days with
 * calculaterEnddate, getTwoDay's signed difference, and counts across a daylight-saving change.
 */
package com.example.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** Day counts the immunization screens rest on. */
public class CommonUtilTest {

	@Test
	public void string2DateReadsUnpaddedDatesAsLocalMidnight() {
		Date d = CommonUtil.String2Date("2020-3-5");
		// Unpadded and padded input parse to the same instant.
		assertEquals(CommonUtil.String2Date("2020-03-05"), d);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		assertEquals(2020, c.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
		assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
		// The sum is zero only when hour, minute and second are all zero.
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND));
	}

	@Test
	public void daysFromBirthAreWholeDaysRoundedDown() {
		Date birth = CommonUtil.String2Date("2020-3-5");
		long hour = 60 * 60 * 1000L;
		assertEquals(0, CommonUtil.getDaysFromBirthTo(birth, birth));
		// 23 hours is still day 0: partial days are dropped.
		assertEquals(0, CommonUtil.getDaysFromBirthTo(birth, new Date(birth.getTime() + 23 * hour)));
		assertEquals(1, CommonUtil.getDaysFromBirthTo(birth, CommonUtil.String2Date("2020-3-6")));
		assertEquals(100, CommonUtil.getDaysFromBirthTo(birth, CommonUtil.calculaterEnddate(birth, 100)));
		// 2020 is a leap year, so 28 February plus two days passes 29 February to 1 March.
		assertEquals("2020-03-01", CommonUtil.Date2String(CommonUtil.calculaterEnddate(CommonUtil.String2Date("2020-2-28"), 2)));
		// First minus second: 27 February to 5 March 2020 is 2 days plus 5, so 7.
		assertEquals(7, CommonUtil.getTwoDay("2020-3-5", "2020-2-27"));
		assertEquals(-7, CommonUtil.getTwoDay("2020-2-27", "2020-3-5"));
	}

	@Test
	public void daysFromBirthCountCalendarDaysAcrossAClockChange() {
		TimeZone old = TimeZone.getDefault();
		// Clocks there jump forward on 8 March 2020, so 1 to 10 March is 9 calendar days but one
		// hour short of 9 whole days of time.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// 2020-03-08 has 23 hours there
			Date birth = CommonUtil.String2Date("2020-3-1");
			assertEquals(9, CommonUtil.getDaysFromBirthTo(birth, CommonUtil.String2Date("2020-3-10")));
			assertEquals("2020-03-10", CommonUtil.Date2String(CommonUtil.calculaterEnddate(birth, 9)));
		} finally {
			// Restoring the zone keeps other tests on the default.
			TimeZone.setDefault(old);
		}
	}
}
