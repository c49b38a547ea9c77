/*
 * Inflates activity_tb_setting and returns it as the page; because no root is passed, the layout's
 * own root layout_ attributes are dropped and the container decides the size.
 */
package com.example.healthmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//设置页：各行的android:onClick由所在的主界面处理
public class TB_SettingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.activity_tb_setting, null);
	}
}
