/*
 * Robolectric tests that drive the account screens the way a user does: register from the
 * launcher, log in through ModuleSelectActivity to a module home, recover a password on Forgetcode
 * and change it on Activitychangecode. The helpers type into fields, choose a security question,
 * follow the next started intent with open, read the latest alert as "title|message", and dump
 * registerinfo with rows. With these, each test checks the screen flow, the dialog shown and the
 * stored row. Button handlers are called directly with a null view.
 */
package com.example.healthmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Register, login, forgotten password and password change, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void pick(Activity a, int question) {
		((Spinner) a.findViewById(R.id.spinner)).setSelection(question);
		// Runs pending main-thread work so the spinner's selection has been delivered before the
		// form is submitted.
		ShadowLooper.idleMainLooper();
	}

	static <T extends Activity> T open(Activity from, Class<T> expected) {
		// Takes the next started intent, asserts which activity it targets, then builds that
		// activity from the same intent so its extras reach it. If no activity was started, this
		// fails with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has been shown yet.
		return d == null ? null : shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
	}

	/** Launcher -> 注册 -> the four fields -> the login screen; the question is the third one. */
	static LoginActivity register(String user, String password, String answer) {
		Activity start = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
		start.findViewById(R.id.main_regist_btn).performClick();
		RegisterActivity reg = open(start, RegisterActivity.class);
		// Question index 2 is stored as its text, "您的出生日期？".
		pick(reg, 2);
		type(reg, R.id.edit1, user);
		type(reg, R.id.edit2, password);
		// The same password goes in edit2 and edit3, as the confirm check requires.
		type(reg, R.id.edit3, password);
		type(reg, R.id.edit4, answer);
		reg.sure(null);
		return open(reg, LoginActivity.class);
	}

	static String rows() {
		Cursor c = new IMM_yaowudatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select userid, code, question, answer from registerinfo", null);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			s.append(c.getString(0)).append(',').append(c.getString(1)).append(',')
					.append(c.getString(2)).append(',').append(c.getString(3)).append(';');
		}
		c.close();
		return s.toString();
	}

	@Test
	public void registerWritesTheRowAndOpensLogin() {
		LoginActivity login = register("zhang", "pw1", "1990");
		assertEquals("zhang,pw1,您的出生日期？,1990;", rows());
		// The login screen opens with the new user name already filled in.
		assertEquals("zhang", ((EditText) login.findViewById(R.id.login_user_edit)).getText().toString());
	}

	@Test
	public void registerRejectsEmptyOrUnequalInput() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.edit1, "zhang");
		type(reg, R.id.edit2, "pw1");
		type(reg, R.id.edit3, "pw1");
		// edit4, the answer, is still empty, so a 注册错误 dialog appears. The second try fails only
		// because the passwords differ.
		reg.sure(null);
		assertTrue(dialog().startsWith("注册错误|"));
		type(reg, R.id.edit4, "1990");
		type(reg, R.id.edit3, "pw2");
		reg.sure(null);
		assertEquals("注册失败|请保持两次输入的密码一致！", dialog());
		assertNull(shadowOf(reg).getNextStartedActivity());
		// Neither attempt opened a screen or wrote a row.
		assertEquals("", rows());
	}

	@Test
	public void loginOpensModuleSelectFirstThenTheChosenHome() {
		LoginActivity login = register("zhang", "pw1", "1990");
		type(login, R.id.login_passwd_edit, "pw1");
		login.loginin(null);
		ModuleSelectActivity select = open(login, ModuleSelectActivity.class);
		// imageButton3 picks the immunization module.
		select.findViewById(R.id.imageButton3).performClick();
		open(select, ImmunizationHomeActivity.class);

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.login_passwd_edit, "pw1");
		again.loginin(null);
		// A second login with the same account goes straight to the immunization home without the
		// chooser, and starts nothing else.
		open(again, ImmunizationHomeActivity.class);
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void loginRejectsEmptyOrWrongInput() {
		LoginActivity login = register("zhang", "pw1", "1990");
		// An empty password gives 登录错误; a wrong password and an unknown user both give 登录失败.
		login.loginin(null);
		assertTrue(dialog().startsWith("登录错误|"));
		type(login, R.id.login_passwd_edit, "pw2");
		login.loginin(null);
		assertTrue(dialog().startsWith("登录失败|"));
		type(login, R.id.login_user_edit, "li");
		type(login, R.id.login_passwd_edit, "pw1");
		login.loginin(null);
		assertTrue(dialog().startsWith("登录失败|"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordShowsIt() {
		LoginActivity login = register("zhang", "pw1", "1990");
		login.login_pw(null);
		Forgetcode forget = open(login, Forgetcode.class);
		pick(forget, 2);
		type(forget, R.id.edit1, "zhang");
		type(forget, R.id.edit4, "1990");
		forget.sure(null);
		// The right user, question and answer show the stored password.
		assertEquals("您的密码为:pw1", ((TextView) forget.findViewById(R.id.searchcode)).getText().toString());
	}

	@Test
	public void forgotPasswordRejectsEmptyOrWrongInput() {
		register("zhang", "pw1", "1990");
		Forgetcode forget = Robolectric.buildActivity(Forgetcode.class).setup().get();
		type(forget, R.id.edit1, "zhang");
		forget.sure(null);
		assertTrue(dialog().startsWith("查询错误|"));
		type(forget, R.id.edit4, "1990");
		forget.sure(null); // question 0, registered with question 2
		// The checks run in the order question, then user name, then answer, each with its own
		// 输入错误 message.
		assertTrue(dialog().startsWith("输入错误|问题错误"));
		pick(forget, 2);
		type(forget, R.id.edit1, "li");
		forget.sure(null);
		assertTrue(dialog().startsWith("输入错误|用户名错误"));
		type(forget, R.id.edit1, "zhang");
		type(forget, R.id.edit4, "1991");
		forget.sure(null);
		assertTrue(dialog().startsWith("输入错误|答案错误"));
		// No failed query writes into the result field.
		assertEquals("", ((TextView) forget.findViewById(R.id.searchcode)).getText().toString());
	}

	/** Launcher -> 登录 with nobody registered yet: no login, and 忘记密码 finds no password. */
	@Test
	public void loginAndForgotPasswordWithNobodyRegistered() {
		Activity start = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
		start.findViewById(R.id.main_login_btn).performClick();
		LoginActivity login = open(start, LoginActivity.class);
		type(login, R.id.login_user_edit, "zhang");
		type(login, R.id.login_passwd_edit, "pw1");
		login.loginin(null);
		// With an empty registerinfo table, the login fails.
		assertTrue(dialog().startsWith("登录失败|"));
		login.login_pw(null);
		Forgetcode forget = open(login, Forgetcode.class);
		type(forget, R.id.edit1, "zhang");
		type(forget, R.id.edit4, "1990");
		forget.sure(null);
		assertTrue(dialog().startsWith("输入错误|"));
		assertEquals("", ((TextView) forget.findViewById(R.id.searchcode)).getText().toString());
	}

	/** Settings tab -> 修改密码 -> saved -> Login takes the new one; 返回 -> the module's home. */
	@Test
	public void changePasswordFromTheSettingsTab() {
		LoginActivity login = register("zhang", "pw1", "1990");
		type(login, R.id.login_passwd_edit, "pw1");
		login.loginin(null);
		ModuleSelectActivity select = open(login, ModuleSelectActivity.class);
		// imageButton1 opens the AIDS home, and tabBarCellView3 is its settings tab.
		select.findViewById(R.id.imageButton1).performClick();
		AIDSHomeActivity home = open(select, AIDSHomeActivity.class);
		home.findViewById(R.id.tabBarCellView3).performClick();
		HomeTest.row(home, "修改密码").performClick();
		Activitychangecode change = open(home, Activitychangecode.class);
		type(change, R.id.oldcode, "pw1");
		type(change, R.id.newcode, "pw9");
		type(change, R.id.anewcode, "pw9");
		change.baocun(null);
		// Saving stores the new password and returns to the login screen.
		LoginActivity relogin = open(change, LoginActivity.class);
		assertEquals("zhang,pw9,您的出生日期？,1990;", rows());
		type(relogin, R.id.login_passwd_edit, "pw9");
		relogin.loginin(null);
		// Logging in again lands on the AIDS home, the module picked before.
		open(relogin, AIDSHomeActivity.class);

		change.aback(null);
		// 返回 opens the AIDS home and finishes the change screen.
		open(change, AIDSHomeActivity.class);
		assertTrue(change.isFinishing());
	}

	@Test
	public void changePasswordRejectsEmptyUnequalOrWrongOld() {
		register("zhang", "pw1", "1990");
		Activitychangecode change = Robolectric.buildActivity(Activitychangecode.class).setup().get();
		type(change, R.id.oldcode, "pw1");
		type(change, R.id.newcode, "pw9");
		change.baocun(null);
		// The checks run in this order: an empty field (修改错误), then unequal new passwords, then a
		// wrong old password. None of them navigates or changes the row.
		assertTrue(dialog().startsWith("修改错误|"));
		type(change, R.id.anewcode, "pw8");
		change.baocun(null);
		assertEquals("修改失败|请保持两次输入的密码一致！", dialog());
		type(change, R.id.oldcode, "pw2");
		type(change, R.id.anewcode, "pw9");
		change.baocun(null);
		assertEquals("修改失败|原密码错误！", dialog());
		assertNull(shadowOf(change).getNextStartedActivity());
		assertFalse(rows().contains("pw9"));
	}
}
