/*
 * Walks the immunization module from the launcher, and each test starts after a fresh register,
 * login, module select and home. Each screen is built from the intent the step before it started:
 * next takes a started intent from the application shadow, and start builds the activity that
 * intent names. Dates are counted in days from birth, which is 100 days before today, and are
 * compared as yyyy-MM-dd strings. The child Amy, added through the manage tab, is the subject of
 * the dose tests. Their saved dates are read back from YiMiaoDatechangeDao as day/flag pairs.
 */
package com.example.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dataDao.YiMiaoDao;
import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.entity.YimiaoDatechange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The immunization module's jobs, run from the launcher: register, login, module immunization. */
@RunWith(RobolectricTestRunner.class)
public class ImmunizationTest {
	/**
	 * Opaque red in ARGB; a dose date that lies ahead is expected in this colour and a past one is
	 * not.
	 */
	private static final int RED = 0xFFFF0000;
	private ImmunizationHomeActivity home;
	/**
	 * Today at first; login() moves it back 100 days at its end, so every date below is an offset
	 * from this value.
	 */
	private final Calendar birth = Calendar.getInstance();

	@Before
	public void login() {
		// Register, login and module select each start the next screen, which start(next()) builds
		// from that intent.
		start(new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class))
				.findViewById(R.id.main_regist_btn).performClick();
		RegisterActivity reg = start(next());
		int[] fields = { R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4 };
		String[] values = { "u1", "pw", "pw", "ans" };
		for (int i = 0; i < 4; i++) {
			((EditText) reg.findViewById(fields[i])).setText(values[i]);
		}
		// sure and loginin are called directly with a null view instead of through their buttons.
		reg.sure(null);
		LoginActivity login = start(next());
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("pw");
		login.loginin(null);
		ModuleSelectActivity select = start(next());
		select.immunization_access(null);
		home = start(next());
		birth.add(Calendar.DAY_OF_MONTH, -100);
	}

	@Test
	public void knowledgeTabOpensNinePages() {
		int[] buttons = { R.id.knowledge1, R.id.knowledge2, R.id.knowledge3, R.id.knowledge4, R.id.knowledge5,
				R.id.knowledge6, R.id.knowledge7, R.id.knowledge8, R.id.knowledge9 };
		int[] texts = { R.id.imm_knowledge1, R.id.imm_knowledge2, R.id.imm_knowledge3, R.id.imm_knowledge4,
				R.id.imm_knowledge5, R.id.imm_knowledge6, R.id.imm_knowledge7, R.id.imm_knowledge8,
				R.id.imm_knowledge9 };
		// Each of the nine buttons opens its own page, and that page's text must contain the first
		// two characters of the button's label.
		for (int i = 0; i < 9; i++) {
			TextView button = home.findViewById(buttons[i]);
			button.performClick();
			String page = ((TextView) start(next()).findViewById(texts[i])).getText().toString();
			assertTrue(page, page.contains(button.getText().subSequence(0, 2)));
		}
	}

	@Test
	public void searchTabListsVaccinesAndDoses() {
		tab(1);
		// Picking the birth date in the search tab starts IMM_AllVacInfo. Its alert counts the
		// vaccines at day 100, 12 not given and 2 given, across 14 rows.
		home.findViewById(R.id.timeEdit).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		IMM_AllVacInfo all = start(next());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("未接种12种疫苗，已接种2种疫苗"));
		ListView list = all.findViewById(R.id.yimiaolist);
		assertEquals(14, list.getCount());
		assertEquals("百白破疫苗 4 3", texts(list.getChildAt(4)));
		// Row 3 is 脊灰减毒活疫苗 with three doses. Day 90 is already past and so is not red; day 120 is
		// 20 days ahead and so is red.
		list.performItemClick(list.getChildAt(3), 3, 3);
		ListView doses = start(next()).findViewById(R.id.timeslist);
		assertEquals(3, doses.getCount());
		TextView past = doses.getChildAt(0).findViewById(R.id.yimiaodate);
		TextView due = doses.getChildAt(1).findViewById(R.id.yimiaodate);
		assertEquals("疫苗: 脊灰减毒活疫苗 针次: 第1针 日期: " + day(90), texts(doses.getChildAt(0)));
		assertEquals(day(120), due.getText().toString());
		assertNotEquals(RED, past.getCurrentTextColor());
		assertEquals(RED, due.getCurrentTextColor());
	}

	@Test
	public void manageTabAddsEditsDeletesAndViewsChildren() {
		tab(2);
		// The vaccine table holds 28 rows, and each child's schedule below is expected to hold 28
		// as well.
		assertEquals(28, new YiMiaoDao(home).getAllYimiaoinfo().size());
		ListView list = home.findViewById(R.id.planlist);
		// An empty name is refused with an alert and adds no row.
		addChild("", true);
		assertEquals("注册的孩子姓名不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		addChild("Amy", true);
		addChild("Tom", false); // the dialog shows 男 ticked, and 男 is saved
		// The list shows dates unpadded, e.g. 2024-1-5, so the expected text is built from raw
		// Calendar fields with the month plus one.
		String date = birth.get(Calendar.YEAR) + "-" + (birth.get(Calendar.MONTH) + 1) + "-" + birth.get(Calendar.DAY_OF_MONTH);
		assertEquals("Amy 女 " + date, texts(list.getChildAt(0)));
		assertEquals("Tom 男 " + date, texts(list.getChildAt(1)));
		// In the row popup, text1 edits, text2 deletes and text3 opens the child's due vaccines.
		popup(list, 1, R.id.text1);
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.name)).setText("Tim");
		// rb_remind_close picks 女 here, as it does in addChild. (2024, 0, 5) is 5 January, since
		// DatePicker months start at 0.
		edit.findViewById(R.id.rb_remind_close).performClick();
		((DatePicker) edit.findViewById(R.id.plandatepicker)).updateDate(2024, 0, 5);
		confirm(edit);
		assertEquals("Tim 女 2024-1-5", texts(list.getChildAt(1)));
		YiMiaoDatechangeDao dao = new YiMiaoDatechangeDao(home);
		// A rename moves all 28 schedule rows from Tom to Tim and leaves Amy's rows alone.
		assertEquals(28, dao.getAllYimiao("u1", "Tim").size()); // the schedule moved with the rename
		assertEquals(0, dao.getAllYimiao("u1", "Tom").size());
		assertEquals(28, dao.getAllYimiao("u1", "Amy").size());
		popup(list, 0, R.id.text2);
		// Deleting Amy removes her row, so Tim moves up to row 0, and also removes her 28 schedule
		// rows.
		assertEquals(1, list.getCount());
		assertEquals(0, dao.getAllYimiao("u1", "Amy").size());
		popup(list, 0, R.id.text3);
		assertEquals(IMM_weizhushe.class.getName(), next().getComponent().getClassName());
		// The view action stores the child's name under child_name in dateinfo.
		assertEquals("Tim", home.getSharedPreferences("dateinfo", 0).getString("child_name", ""));
	}

	@Test
	public void childVaccineListsAndCalendar() {
		IMM_weizhushe due = viewChild();
		ListView list = due.findViewById(R.id.yimiaolist);
		// Opening the due list inserts one calendar event per row: 12 rows give 12 events, each
		// titled Amy: plus the vaccine name, in list order.
		assertEquals(12, list.getCount());
		assertEquals("乙肝疫苗 3 1", texts(list.getChildAt(0)));
		List<String> titles = new ArrayList<String>();
		long hepBEnd = 0;
		for (ShadowContentResolver.InsertStatement s : shadowOf(due.getContentResolver()).getInsertStatements()) {
			ContentValues v = s.getContentValues();
			if (s.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
				titles.add(v.getAsString(CalendarContract.Events.TITLE));
				// hepBEnd keeps only the first event's end time, which belongs to row 0, 乙肝疫苗.
				hepBEnd = hepBEnd == 0 ? v.getAsLong(CalendarContract.Events.DTEND) : hepBEnd;
			}
		}
		assertEquals(12, titles.size());
		for (int i = 0; i < 12; i++) {
			assertEquals("Amy:" + ((YimiaoDatechange) list.getItemAtPosition(i)).getYimiaoname(), titles.get(i));
		}
		// The expected end is birth + 180 days at 17:30. Both sides are cut to whole minutes, so
		// the seconds and milliseconds that birth took from the clock drop out.
		Calendar end = (Calendar) birth.clone();
		end.add(Calendar.DAY_OF_MONTH, 180);
		end.set(Calendar.HOUR_OF_DAY, 17);
		end.set(Calendar.MINUTE, 30);
		assertEquals(end.getTimeInMillis() / 60000, hepBEnd / 60000);

		// Row 1 lists the due doses of 脊灰减毒活疫苗: dose 2 on day 120 and dose 3 on day 1460.
		list.performItemClick(list.getChildAt(1), 1, 1);
		ListView doses = start(next()).findViewById(R.id.timeslist);
		assertEquals("脊灰减毒活疫苗 第2针 预测接种日期: " + day(120), texts(doses.getChildAt(0)));
		assertEquals("脊灰减毒活疫苗 第3针 预测接种日期: " + day(1460), texts(doses.getChildAt(1)));
		// text2 in the due screen's popup opens the given list. It has five vaccines, with 乙肝疫苗
		// first and its doses on days 0 and 30 already behind.
		popup(due, R.id.text2);
		ListView given = start(next()).findViewById(R.id.yimiaolist);
		assertEquals("乙肝疫苗 3 2", texts(given.getChildAt(0)));
		assertEquals(5, given.getCount());
		given.performItemClick(given.getChildAt(0), 0, 0);
		doses = start(next()).findViewById(R.id.timeslist);
		assertEquals("乙肝疫苗 第2针 疫苗接种日期: " + day(30), texts(doses.getChildAt(1)));
		// text1 opens the list of changed dates, which is empty before any dose is edited.
		popup(due, R.id.text1);
		assertEquals(0, ((ListView) start(next()).findViewById(R.id.yimiaolist)).getCount());
	}

	@Test
	public void withNoCalendarTheDueListStillOpens() {
		// NoCalendar is made to serve the calendar authority before the due list opens.
		Robolectric.setupContentProvider(NoCalendar.class, CalendarContract.AUTHORITY);
		assertEquals(12, ((ListView) viewChild().findViewById(R.id.yimiaolist)).getCount());
	}

	@Test
	public void doseDateMovesLaterDosesAndShowsAsChanged() {
		// Dose 2 of 脊灰减毒活疫苗 is planned for day 120, and its date screen checks each pick.
		IMM_dateSettings set = openDose(viewChild(), "脊灰减毒活疫苗", 0);
		DatePicker picker = set.findViewById(R.id.plandatepicker);
		pick(picker, 110); // dose 1 on day 90 + 28 days at least
		assertEquals(day(120), pickerDay(picker));
		pick(picker, 130);
		assertEquals(day(130), pickerDay(picker));
		// Saving day 130 moves dose 2 by 10 days and dose 3 by the same, 1460 + 10 = 1470. Flag 1
		// marks the dose saved through this screen.
		set.sure(null);
		assertEquals(IMM_weizhushe.class.getName(), next().getComponent().getClassName());
		assertEquals("[90/0, 130/1, 1470/0]", days("脊灰减毒活疫苗"));
		// From the due list, back leads to IMM_yiMiaoTimes, while sure led to IMM_weizhushe.
		set.back(null);
		assertEquals(IMM_yiMiaoTimes.class.getName(), next().getComponent().getClassName());

		// A new due screen is built directly, and its changed list now holds 脊灰减毒活疫苗.
		popup(start(new Intent(home, IMM_weizhushe.class)), R.id.text1);
		ListView changed = start(next()).findViewById(R.id.yimiaolist);
		assertEquals("脊灰减毒活疫苗 3 2", texts(changed.getChildAt(0)));
		changed.performItemClick(changed.getChildAt(0), 0, 0);
		ListView doses = start(next()).findViewById(R.id.timeslist);
		assertEquals("脊灰减毒活疫苗 第2针 录入接种日期: " + day(130), texts(doses.getChildAt(0)));
		// When reached from the changed list, back on the date screen leads to
		// IMM_datechangeweizhushetimes instead.
		doses.performItemClick(doses.getChildAt(0), 0, 0);
		((IMM_dateSettings) start(next())).back(null);
		assertEquals(IMM_datechangeweizhushetimes.class.getName(), next().getComponent().getClassName());
	}

	/** Each branch of the rule: a later dose (from the dose before), a first dose, a single dose (up to endDay). */
	@Test
	public void rejectedDoseDateResetsThePickerAndIsNotSaved() {
		IMM_weizhushe due = viewChild();
		// The columns are the vaccine, the planned day the picker falls back to, a rejected day
		// and an accepted day. For 脊灰减毒活疫苗, dose 1 sits on day 90, so 117 is refused and 118 = 90
		// + 28 is taken. 乙脑减毒活疫苗 refuses 239 but takes 1000, and 麻风疫苗 takes 540 but refuses 541.
		Object[][] cases = { { "脊灰减毒活疫苗", 120, 117, 118 }, { "乙脑减毒活疫苗", 240, 239, 1000 },
				{ "麻风疫苗", 240, 541, 540 } };
		for (Object[] c : cases) {
			String vaccine = (String) c[0];
			IMM_dateSettings set = openDose(due, vaccine, 0);
			DatePicker picker = set.findViewById(R.id.plandatepicker);
			pick(picker, (Integer) c[2]);
			assertEquals(vaccine, day((Integer) c[1]), pickerDay(picker));
			pick(picker, (Integer) c[3]);
			assertEquals(vaccine, day((Integer) c[3]), pickerDay(picker));
			// The rejected day is picked once more before saving, so the saved date must be the
			// planned one, with flag 1.
			pick(picker, (Integer) c[2]);
			set.sure(null);
			next();
			assertTrue(vaccine + days(vaccine), days(vaccine).contains(c[1] + "/1"));
		}
		assertEquals("[90/0, 120/1, 1460/0]", days("脊灰减毒活疫苗"));
		openDose(due, "乙肝疫苗", 0).sure(null); // confirmed untouched: the planned day is saved
		next();
		assertEquals("[0/0, 30/0, 180/1]", days("乙肝疫苗"));
	}

	/**
	 * Adds Amy with the date birth and opens her due list through the row popup's text3.
	 */
	private IMM_weizhushe viewChild() {
		tab(2);
		addChild("Amy", true);
		popup((ListView) home.findViewById(R.id.planlist), 0, R.id.text3);
		return start(next());
	}

	/** The due list of this child -> the vaccine -> its due dose at that row -> the date screen. */
	private IMM_dateSettings openDose(IMM_weizhushe due, String vaccine, int row) {
		ListView list = due.findViewById(R.id.yimiaolist);
		// Every row with that name is clicked, and next() then returns one of the screens started.
		for (int i = 0; i < list.getCount(); i++) {
			if (((YimiaoDatechange) list.getItemAtPosition(i)).getYimiaoname().equals(vaccine)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		ListView doses = start(next()).findViewById(R.id.timeslist);
		doses.performItemClick(doses.getChildAt(row), row, row);
		return start(next());
	}

	/**
	 * Lists each saved dose of Amy's vaccine as date/flag in the dao's order, e.g. [90/0, 120/1,
	 * 1460/0].
	 */
	private String days(String vaccine) {
		List<String> out = new ArrayList<String>();
		for (YimiaoDatechange y : new YiMiaoDatechangeDao(home).getYiMiaoByName("u1", "Amy", vaccine)) {
			out.add(y.getDate() + "/" + y.getFlag());
		}
		return out.toString();
	}

	/**
	 * When girl is false, the sex radio keeps the state the dialog opened with.
	 */
	private void addChild(String name, boolean girl) {
		home.findViewById(R.id.addplan).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.name)).setText(name);
		if (girl) {
			dialog.findViewById(R.id.rb_remind_close).performClick();
		}
		((DatePicker) dialog.findViewById(R.id.plandatepicker)).updateDate(birth.get(Calendar.YEAR),
				birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
		confirm(dialog);
	}

	private void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted, so it finishes before the next step reads the
		// screen.
		ShadowLooper.idleMainLooper();
	}

	private void popup(ListView list, int row, int item) {
		// Pending main-looper work runs before the row click, so the click reaches the rows as
		// they now stand.
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	private void popup(IMM_weizhushe due, int item) {
		// The due screen's popup is opened by calling popwindowClick with its list as the view.
		due.popwindowClick(due.findViewById(R.id.yimiaolist));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	/**
	 * Puts birth + days into the picker. Calendar rolls months and years over, so day 1460 lands
	 * about four years after birth.
	 */
	private void pick(DatePicker picker, int days) {
		Calendar c = (Calendar) birth.clone();
		c.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	private static String pickerDay(DatePicker p) {
		// Zero-padded to match day(), e.g. 2024-01-05, so the two compare as strings.
		return String.format("%04d-%02d-%02d", p.getYear(), p.getMonth() + 1, p.getDayOfMonth());
	}

	private String day(int days) {
		Calendar c = (Calendar) birth.clone();
		c.add(Calendar.DAY_OF_MONTH, days);
		// %tF formats the date as yyyy-MM-dd.
		return String.format("%tF", c);
	}

	private void tab(int index) {
		int[] cells = { R.id.tabBarCellView0, R.id.tabBarCellView1, R.id.tabBarCellView2, R.id.tabBarCellView3 };
		home.findViewById(cells[index]).performClick();
		// Idles so the tab's page is set up before the test looks inside it.
		ShadowLooper.idleMainLooper();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T start(Intent intent) {
		try {
			// The class is looked up by the name in the intent, so any started screen can be built
			// without naming its type.
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Joins the text of every TextView depth-first, with single spaces, e.g. a dose row gives
	 * 百白破疫苗 4 3. A child that is neither a TextView nor a ViewGroup adds an empty part, which
	 * leaves a doubled space.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(' ').append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString().trim();
	}
}
