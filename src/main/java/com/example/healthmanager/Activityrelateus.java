/*
 * Shows the static about page without a title bar and registers itself with the application
 * through addActivity. The cast requires the app's application class to be MyApplication.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import immunization.MyApplication;

//关于我们
public class Activityrelateus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activityrelateus);
		MyApplication application = (MyApplication) getApplication();
		application.addActivity(this);
	}
}
