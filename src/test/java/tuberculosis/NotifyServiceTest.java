package tuberculosis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.healthmanager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily notice: the message of day N of the chosen plan, the 10:00 alarm, and the receiver that restarts it. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void zoneWithoutDaylightSaving() { // getTwoDay counts 24-hour spans
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Stores plan and a start date daysAgo days before today in tb1 (as the plan tab and the info dialog do), runs the service, returns the notice text or null. */
	private String notice(int plan, int daysAgo) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		app.getSharedPreferences("tb1", 0).edit().putInt("FileIndex", plan)
				.putString("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())).commit();
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		// notice runs several times in one test; clearing first leaves only this run's
		// notification at index 0.
		nm.cancelAll();
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		if (all.isEmpty())
			return null;
		// The text sits in the notification's RemoteViews, so the view is inflated to read tv_rv.
		android.view.View v = all.get(0).contentView.apply(app, new FrameLayout(app));
		return ((TextView) v.findViewById(R.id.tv_rv)).getText().toString();
	}

	/**
	 * Checks that the next alarm repeats daily and fires at local 10:00, and returns the
	 * milliseconds until it fires.
	 */
	private long alarmAfterNow() {
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
		return alarm.getTriggerAtMs() - System.currentTimeMillis();
	}

	/** Makes the local time of day about `hour` o'clock through the default time zone, the one Calendar reads. */
	private void localHour(int hour) {
		// off is the shift from now to the hour, kept in [-12 h, 12 h). At 20:00 GMT, hour 9 gives
		// -11 h, so GMT-11:00 reads 09:00. Minutes are truncated, hence about.
		long day = 24 * 3600000L, off = ((hour * 3600000L - System.currentTimeMillis()) % day + day) % day;
		if (off >= day / 2)
			off -= day;
		long min = Math.abs(off) / 60000;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", off < 0 ? "-" : "+", min / 60, min % 60)));
	}

	@Test
	public void postsTheMessageOfDayNAndArmsTheNextTenOClock() throws Exception {
		assertEquals("服药满8个月，请到医院复查，由医生决定是否停药。", notice(2, 240));
		long wait = alarmAfterNow();
		assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
		// the alarm going off reaches StartupReceiver, which starts the service again
		shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
		// The PendingIntent's broadcast waits on the main looper, and idling it runs
		// StartupReceiver.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void readsThePlansOwnFileAndSkipsDaysWithoutAMessage() {
		assertEquals("服药满7个月，今天请到医院复查。", notice(3, 210)); // plan 3 shares message2.txt
		assertEquals("服药满8个月，今天请到医院复查痰培养。", notice(4, 240));
		assertNull(notice(1, 4));
		assertNull(notice(-1, 7)); // no plan chosen
	}

	@Test
	public void armsTodayBeforeTenAndTomorrowAfter() {
		localHour(9);
		// Day 4 of plan 1 posts nothing but still arms the alarm.
		notice(1, 4);
		assertTrue(alarmAfterNow() < 2 * 3600000L);
		localHour(11);
		notice(1, 4);
		assertTrue(alarmAfterNow() > 22 * 3600000L);
	}

	@Test
	public void startsTheServiceAtBoot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
