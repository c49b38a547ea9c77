/*
 * Shows the start screen with two buttons, each of which starts a new screen: the login button
 * opens LoginActivity and the register button opens RegisterActivity. The activity adds itself to
 * MyApplication's list so that exit() can finish it along with the others.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import immunization.MyApplication;

//启动界面：登录或注册
public class LoginOrRegisterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because requesting a window feature after the
		// content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_or_register);
		MyApplication application = (MyApplication) getApplication();
		application.addActivity(this);
		findViewById(R.id.main_login_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginOrRegisterActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.main_regist_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginOrRegisterActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}
}
