/*
 * Collects a check date and a set of check items, then returns them to the calling activity.
 * Neither field takes typing: gaining focus opens a date picker or the multi-choice dialog, and
 * releaseFocus moves focus away so the next tap opens it again. Save needs both values, takes the
 * next event id from the normalCheck_calendar preferences, returns everything in a Bundle with
 * result code 1 and stores the id plus one. Cancel also returns code 1, but with an empty Bundle,
 * so the caller tells the two apart by the extras.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

//艾滋病常规体检提醒
public class AIDS_NormalCheck_Set extends Activity {

	private TextView tv2;
	private EditText remindTime;                                                  //事件提醒时间
	private EditText eventDesc;                                                   //事件提醒内容
	private Button btnSave,btnCancel;
	private SharedPreferences sp;
	private int calId;                                                            //事件ID
	/**
	 * Starts at today and keeps the last picked date, so the picker reopens on it.
	 */
	private Calendar calendar = Calendar.getInstance();
	private String remindStr=null;                                                //补零的"yyyy-MM-dd"
	private String remindContent=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aids__normal_check__set);
		tv2=(TextView)findViewById(R.id.textView2);
		// Must be sized to the normal_event array before the first showDialog call, because
		// onCreateDialog both reads and writes it.
		selected=new boolean[getResources().getStringArray(R.array.normal_event).length];
		ChooseType();
		SetDate();
		AddEvent();
		CancelEvent();
	}

	//焦点移回textView2，以便再次点击输入框时能再弹出对话框
	private void releaseFocus(){
		tv2.setFocusable(true);
		tv2.setFocusableInTouchMode(true);
		tv2.requestFocus();
		tv2.requestFocusFromTouch();
	}

	//选择体检内容
	private void ChooseType(){
		eventDesc=(EditText)findViewById(R.id.eventDesc);
		// TYPE_NULL keeps the soft keyboard away, so the field behaves like a button.
		eventDesc.setInputType(InputType.TYPE_NULL);
		eventDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// showDialog builds the dialog only the first time and shows the same instance
					// afterwards, so earlier ticks stay shown and stay in selected.
					showDialog(MUTI_CHOICE_DIALOG);
					releaseFocus();
				}
			}
		});
	}

	/*****************************选择多项选择对话框*************************/
	static final private int MUTI_CHOICE_DIALOG=1;
	private boolean[] selected;
	protected Dialog onCreateDialog(int id) {
		if(id!=MUTI_CHOICE_DIALOG)
			return null;
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("选择体检内容");
		builder.setMultiChoiceItems(R.array.normal_event,selected,new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface dialogInterface, int which,boolean isChecked) {
				// Keeps the array in step with the ticks, so the confirm button reads the current
				// choices.
				selected[which]=isChecked;
			}
		});
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				String[] items=getResources().getStringArray(R.array.normal_event);
				String selectedStr="";
				for(int i=0;i<selected.length;i++){
					if(selected[i]){
						// Example: ticking the first and third items gives "first、third", with the
						// separator only between items. Confirming with nothing ticked stores an
						// empty string, which is not null.
						selectedStr+=(selectedStr.length()>0?"、":"")+items[i];
					}
				}
				eventDesc.setText(selectedStr);
				remindContent=selectedStr;
			}
		});
		return builder.create();
	}

	/*****************************提醒日期对话框*************************/
	private DatePickerDialog.OnDateSetListener DateSet=new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
		{
			calendar.set(year,monthOfYear,dayOfMonth);
			// The picker's month is 0-based, hence the +1. %02d pads the month and day, so month
			// index 0 and day 7 give "-01-07" after the year.
			remindStr=String.format("%d-%02d-%02d",year,monthOfYear+1,dayOfMonth);
			remindTime.setText(remindStr);
			releaseFocus();
		}
	};

	private void SetDate()
	{
		remindTime=(EditText)findViewById(R.id.remindTime);
		remindTime.setInputType(InputType.TYPE_NULL);
		remindTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					new DatePickerDialog(AIDS_NormalCheck_Set.this, DateSet, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			}
		});
	}

	/*****************************将事件添加到提醒列表*************************/
	private void AddEvent()
	{
		btnSave=(Button)findViewById(R.id.btnSave2);
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if(remindStr!=null && remindContent!=null)
				{
					sp=getSharedPreferences("normalCheck_calendar", MODE_PRIVATE);
					// Ids start at 1 when none is stored. Each save hands out the stored value and
					// then writes the next one.
					calId=sp.getInt("CalendarID", 1);
					Bundle bundle=new Bundle();
					bundle.putString("remindTime",remindStr);
					bundle.putString("remindContent",remindContent);
					bundle.putInt("normal_calId", calId);
					bundle.putBoolean("normal_IsSelected", false);
					Intent intent=new Intent();
					intent.putExtras(bundle);
					AIDS_NormalCheck_Set.this.setResult(1, intent);
					//更新calId
					SharedPreferences.Editor editor=sp.edit();
					editor.putInt("CalendarID", calId+1);
					editor.commit();
					finish();
				}
				else
					Toast.makeText(AIDS_NormalCheck_Set.this, "你还有某一项没有设置，请继续设置", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*****************************取消：返回空的Bundle*************************/
	private void CancelEvent()
	{
		btnCancel=(Button)findViewById(R.id.btnCancel2);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtras(new Bundle());
				// The empty Bundle has none of the keys that save puts, which is how the caller
				// recognises a cancel.
				AIDS_NormalCheck_Set.this.setResult(1, intent);
				finish();
			}
		});
	}
}
