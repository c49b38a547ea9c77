/*
 * Lets the user pick a birth date, saves it in the dateinfo preferences under birthday, then opens
 * IMM_AllVacInfo. The write comes before startActivity, so the new page finds the date when it
 * opens.
 */
package com.example.healthmanager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;

//查询：选出生日期后查看全部疫苗的接种情况
public class IMM_SearchFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.activity_imm__search, null);
		View timeEdit = v.findViewById(R.id.timeEdit);
		// 不取焦点，第一次点击就弹出日期框
		timeEdit.setFocusable(false);
		timeEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker opens on today's date.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker picker, int year, int month, int day) {
						// 与IMM_PlanFragment相同的不补零格式，IMM_AllVacInfo读取它
						SharedPreferences.Editor editor = getActivity().getSharedPreferences("dateinfo", Context.MODE_PRIVATE).edit();
						// The picker's month is 0-based, hence the +1. Nothing is padded, so month
						// index 0 and day 7 give "year-1-7".
						editor.putString("birthday", year + "-" + (month + 1) + "-" + day);
						// commit writes synchronously, so the value is stored before the next
						// activity starts.
						editor.commit();
						Intent intent = new Intent();
						intent.setClass(getActivity(), IMM_AllVacInfo.class);
						startActivity(intent);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		return v;
	}
}
