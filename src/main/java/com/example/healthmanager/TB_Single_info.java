/*
 * Shows the sex and treatment start date kept in the "tb1" preferences and lets the user edit them
 * in a dialog. onCreate fills the two text views through initinfo. onedit opens a dialog that
 * starts on the stored values. On confirm it writes both keys and updates the views. When the date
 * differs from the stored one, it also sets isDateChanged, removes the "TB体检提醒" calendar events
 * and shows a toast.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.example.util.CommonUtil;

public class TB_Single_info extends Activity{
	private View layout;
    private TextView sex;
    private TextView date;
    private TextView edit;
    /**
     * The activity used as a Context for the inflater and the dialog builder.
     */
    Context self = this;
    private String sex1;
    private String str;
    Calendar calendar=Calendar.getInstance();
    private int mYear;
    private int mMonth;
    private int mDay;
    private DatePicker planDatePicker;
    private SharedPreferences sp;
    /**
     * True while the man radio button is chosen.
     */
    private boolean check=true;
    RadioButton man,woman;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tb__single_info);
		sex=(TextView)findViewById(R.id.sex);
		date=(TextView)findViewById(R.id.date);
		edit=(TextView)findViewById(R.id.edit);
		sp=this.getSharedPreferences("tb1", MODE_PRIVATE);	
		initinfo();
	}
	public void initinfo()
	{
		String tmp;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");			
		tmp=sdf.format(new Date());	
		// Falls back to "男" when no sex is stored, and to today's yyyy-MM-dd date when no date is
		// stored.
		sex1=sp.getString("sex", "男");
		str=sp.getString("date", tmp);
		sex.setText(sex1);
		date.setText(str);
	}
	public void onedit(View v)
	{
		LayoutInflater inflater=(LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout=inflater.inflate(R.layout.activity_tb_single_info_setting, null);
		planDatePicker=(DatePicker)layout.findViewById(R.id.plandatepicker);
		// The picker opens on the stored start date, so confirming a sex change keeps the date.
		calendar.setTime(CommonUtil.String2Date(str));
		// Calendar.MONTH is zero-based, which is the form DatePicker.init expects.
		mYear=calendar.get(Calendar.YEAR);
	    mMonth=calendar.get(Calendar.MONTH);
	    mDay=calendar.get(Calendar.DAY_OF_MONTH);
		// The listener keeps mYear, mMonth and mDay in step with the picker; the confirm handler
		// reads these fields.
		planDatePicker.init(mYear, mMonth, mDay, new OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
				mYear=year;
				mMonth=month;
				mDay=dayOfMonth;
			}
		});
		man=(RadioButton)layout.findViewById(R.id.man);
		woman=(RadioButton)layout.findViewById(R.id.woman);
		// The dialog opens on the stored sex, and check follows it.
		check=!woman.getText().toString().equals(sex1);
		man.setChecked(check);
		woman.setChecked(!check);
		man.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				man.setChecked(true);
				woman.setChecked(false);
				check=true;
			} 
		});
		woman.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{					
				man.setChecked(false);
				woman.setChecked(true);
				check=false;
			} 
		});
		new AlertDialog.Builder(self).setView(layout)
		.setTitle("信息设置")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The new date is built with no zero padding, in year-month-day order, with the
				// month index plus one.
				str =mYear+"-"+(mMonth+1)+"-"+mDay;
				sp=TB_Single_info.this.getSharedPreferences("tb1", MODE_PRIVATE);	
				// The old date is read with a null default; when no date was stored,
				// str.equals(null) is false, so the date counts as changed.
				String tmp=sp.getString("date", null);
				SharedPreferences.Editor editor=sp.edit();
				
				if(check)
				{
					// clear commits the removal of both keys first, then the editor below writes
					// them again, so the final values match the other branch.
					clear();
					sex1=man.getText().toString();
					editor.putString("sex", sex1);
					editor.putString("date", str);
					// isDateChanged is set here and cleared by TB_Event once it has rebuilt the checks.
					if(!str.equals(tmp))editor.putBoolean("isDateChanged", true);
					editor.commit();
					sex.setText(sex1);
					date.setText(str);
					
				}
				else
				{
					sex1=woman.getText().toString();
					editor.putString("sex",sex1);
					editor.putString("date", str);
					if(!str.equals(tmp))editor.putBoolean("isDateChanged", true);
					editor.commit();
					sex.setText(sex1);
					date.setText(str);
					
				}
				// a new start date invalidates the scheduled check-up reminders
				if(!str.equals(tmp))
				{
					// The selection matches by title alone, so every event with this title in the
					// calendar provider is deleted.
					getContentResolver() .delete(CalendarContract.Events.CONTENT_URI, "title=?",new String[]{"TB体检提醒"});
					Toast.makeText(TB_Single_info.this, "您已修改服药时间，请及时到结核界面中点击日程管理按钮查看新的常规体检安排", Toast.LENGTH_SHORT).show();
				}
			}
		})
		.setNegativeButton("取消", null)
		.show();	
	}
	/**
	 * Removes the sex and date keys and commits at once; it leaves the other "tb1" keys in place.
	 */
	public void clear()
	{
		SharedPreferences.Editor editor=sp.edit();
		editor.remove("sex");
		editor.remove("date");
		editor.commit();
	}

}
