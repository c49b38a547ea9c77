/*
 * Keeps the patient's chosen medication plan as a list, saved as JSON in the app's external files
 * directory, and on first use asks for sex and a start date, which it stores in the "tb1"
 * preferences. onCreate runs the first-use setup, then loads the list from the file, or starts
 * empty if the file is absent or unreadable. onCreateView binds that same list to the ListView, so
 * later adds and removes show once notifyDataSetChanged is called. A plan is added only through
 * TB_ChooseMedicine: onActivityResult records its index, appends the matching entries from the
 * TBPlan.txt asset and starts the notify service. Long-press deletion clears the stored index, and
 * onPause writes the list back to the file.
 */
package com.example.healthmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.ListView;
import android.widget.RadioButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tuberculosis.tbJSONReaderWriter;
import tuberculosis.tbMedicineAdapter;
import tuberculosis.tbMedicineBean;

public class TB_PlanFragment extends Fragment
{
	/**
	 * mYear, mMonth and mDay follow the first-use date picker; mMonth is zero-based like
	 * Calendar.MONTH, which is why it gets 1 added when the date is formatted.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * True while the man radio button is chosen; it decides which radio label is saved as the sex.
     */
    private boolean check=true;
    private String sex1;
    private String str;
    private View layout;
    private RadioButton man;
    private RadioButton woman;
    private tbMedicineAdapter adapter;
    private DatePicker planDatePicker;
    private Button showbn;
    private Button calendarManager;
    private ListView tuber_listview;
    private ArrayList<tbMedicineBean> mListItems;
    /**
     * The long-press handler stores the row here because the dialog's confirm callback runs later
     * and reads it then.
     */
    private int deletePosition;
    /**
     * Index of the chosen plan, or -1 for none; it is copied into the "FileIndex" key of the "tb1"
     * preferences.
     */
    private int SelectIndex=-1;
    private String externalFilePath=null;
    private String tbMedicinePath=null;
    private SharedPreferences sp;
    private boolean isFirstIn;
    /**
     * Created with the fragment, so the first-use picker opens on the date and time this instance
     * was built.
     */
    Calendar calendar=Calendar.getInstance();
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		externalFilePath=getActivity().getExternalFilesDir(null).getAbsolutePath();
		tbMedicinePath=externalFilePath+"/tb_medicineJSON.txt";
		// Any exception from the first-use setup is printed and swallowed, so the plan list below
		// still loads.
		try{settingInit();}catch(Exception e){e.printStackTrace();}
        File temp=new File(tbMedicinePath);
        if(temp.exists())
        {
        	try {
				// On an IOException the list falls back to an empty one, so the adapter and the
				// add button never see null.
				mListItems=(ArrayList<tbMedicineBean>) tbJSONReaderWriter.readJsonFile(tbMedicinePath);
			} catch (IOException e1) {
				mListItems=new ArrayList<tbMedicineBean>();
				e1.printStackTrace();
			}
        }
        else
        {
        	mListItems=new ArrayList<tbMedicineBean>();
        }
		
	}
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View v=inflater.inflate(R.layout.activity_tb__plan, null);
		showbn=(Button)v.findViewById(R.id.btnAdd2);
    	showbn.setOnClickListener(new OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    			// only one plan may be chosen at a time
    			if(mListItems.size()<=0)
    			{
    				// Request code 0 is the one that onActivityResult checks for.
    				Intent intent=new Intent(getActivity(),TB_ChooseMedicine.class);
                	startActivityForResult(intent, 0);
    			}
    			else
    			{
    				// The dialog's only button has an empty handler, so it just closes the dialog
    				// and nothing changes.
    				android.app.AlertDialog alertDg=new android.app.AlertDialog.Builder(getActivity())
    		    	.setTitle("警告")
    		    	.setIcon(R.drawable.warning)
    		    	.setMessage("您已经选了一个方案，如需更改，请先长按删除当前方案，再添加其他方案！")
    		    	.setPositiveButton("确定", new DialogInterface.OnClickListener()
    		    	{
    					public void onClick(DialogInterface arg0, int arg1)
    					{
    						
    					}
    				}).create();
    				alertDg.show();
    			}
	        	
    		}        		
    	});
    	calendarManager=(Button)v.findViewById(R.id.btnCal2);
    	calendarManager.setOnClickListener(new OnClickListener()
    	{
    		@Override
        	public void onClick(View v)
    		{
    			Intent intent=new Intent(getActivity(),TB_Event.class);
    			startActivity(intent);
    		}
    	});
    	tuber_listview=(ListView)v.findViewById(R.id.listview2);
    	// The adapter holds the same mListItems instance that the callbacks change, so
    	// notifyDataSetChanged is enough to refresh the rows.
    	adapter=new tbMedicineAdapter(getActivity(),R.layout.tb_medicine_nocheckbox, mListItems);
    	tuber_listview.setAdapter(adapter);
    	tuber_listview.setOnItemLongClickListener(new OnItemLongClickListener()
    	{
    		@Override
    		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
    		{
	    		deletePosition=position;
	    		android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity())
	    		.setTitle("警告")
	    		.setIcon(R.drawable.warning)
	        	.setMessage("您确定要删除选中的方案吗？")
	        	.setPositiveButton("确定", new DialogInterface.OnClickListener()
	        	{
	        		public void onClick(DialogInterface dialog, int which)
	        		{	
	        			// Confirming a delete removes the row, then removes every
	        			// calendar-provider event titled "TB体检提醒", whichever calendar it is in. It
	        			// then stores FileIndex -1 with FileChanged true, so the preferences show
	        			// that no plan is chosen.
	        			mListItems.remove(deletePosition);
	        			adapter.notifyDataSetChanged();
	        			getActivity().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "title=?",new String[]{"TB体检提醒"});
	        			SelectIndex=-1;
	        			SharedPreferences s1=getActivity().getSharedPreferences("tb1", getActivity().MODE_PRIVATE);
	        			Editor editor=s1.edit();
						editor.putInt("FileIndex",SelectIndex);
    					editor.putBoolean("FileChanged",true);
    					editor.commit();
	        		}
	        	})
	        	.setNegativeButton("取消", new DialogInterface.OnClickListener()
	        	{
	    			public void onClick(DialogInterface arg0, int arg1)
	    			{
	    				
	    			}
	    		}).create();
	    		alertDialog.show();
	    		// The long press is reported as unhandled, so the list may still treat the touch
	    		// as an ordinary click.
	    		return false;
    		}
		});
    	return v;
	}	
	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Saving on every pause is what keeps adds and deletes across restarts; a failed write
			// is only printed.
			tbJSONReaderWriter.writeJsonFile(tbMedicinePath, mListItems);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data)
	{ 
        // Only the chooser's result code 1 is acted on; any other result, such as a cancel, leaves
        // the list and the preferences alone.
        if (requestCode == 0 && resultCode == 1) 
        {    	
        	SelectIndex=data.getExtras().getInt("SelectIndex");
        	SharedPreferences s=getActivity().getSharedPreferences("tb1",getActivity().MODE_PRIVATE);
			int tmpID=s.getInt("FileIndex",-1);
			// The preferences are written only when the index differs from the stored one, so
			// choosing the same plan again leaves FileChanged as it was.
			if(SelectIndex!=tmpID)
			{
				Editor editor=s.edit();
				editor.putInt("FileIndex",SelectIndex);
				editor.putBoolean("FileChanged",true);
				editor.commit();
			}
        	// An index of -1 adds no entries, but the list is still refreshed and the service is
        	// still started.
        	if(SelectIndex>-1)
        		getMedicineData();
        	adapter.notifyDataSetChanged();  
        	
        	Intent notifyIntent=new Intent();
        	notifyIntent.setAction("tuberculosis.NOTIFY_SERVICE");
        	// setPackage limits the intent to a service inside this app.
        	notifyIntent.setPackage(getActivity().getPackageName());
    		getActivity().startService(notifyIntent);  		
        }
        
    }	
	/**
	 * Reads the whole asset, parses it as a JSON array and appends a bean for each object whose
	 * "index" equals SelectIndex. For example, if SelectIndex is 2 and three objects carry index
	 * 2, three rows are added. optInt gives 0 when "index" is missing, so such objects match plan
	 * 0. On a parse or read error the failure is printed and nothing is added.
	 */
	private void getMedicineData()
	{
		AssetManager assetManager=getActivity().getAssets();
		try {
			InputStream in=assetManager.open("TBPlan.txt");
			String JSONdata=readLocalData(in);
			in.close();
			JSONArray jArray;
			try {
				jArray=new JSONArray(JSONdata);
				JSONObject jObj;
				for(int i=0;i<jArray.length();i++)
	        	{
	        		jObj=jArray.getJSONObject(i);
	        		int index=jObj.optInt("index");
	        		if(index==SelectIndex)
	        		{
	        			String name=jObj.optString("name");
	        			String times=jObj.optString("times");
	        			String sideEffect=jObj.optString("sideEffect");
	        			boolean isSelected=jObj.optBoolean("isSelected");
	        			tbMedicineBean m=new tbMedicineBean(index, name, times, sideEffect, isSelected);
	        			mListItems.add(m);
	        		}
	        	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns the asset text decoded as GB2312. If reading fails it returns the preset fallback
	 * text, which is not a JSON array, so getMedicineData then adds nothing.
	 */
	private String readLocalData(InputStream in) 
	{
		String JSONdata="读写失败";
		try 
		{
			// The buffer is sized from available() and filled by a single read call.
			byte b2[]=new byte[in.available()];
			in.read(b2);
			JSONdata=new String(b2,"GB2312");
		} catch (IOException e)
		{

		}
		return JSONdata;
	}
	/**
	 * On later runs this only loads the stored date into str, falling back to today in yyyy-MM-dd
	 * form. On the first run it builds and shows the sex and start-date dialog.
	 */
	private void settingInit() throws Exception
	{
		
		sp=getActivity().getSharedPreferences("tb1",getActivity().MODE_PRIVATE);
		isFirstIn=sp.getBoolean("isFirstIn",true);

		if(!isFirstIn)
		{			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");			
			String tmp=sdf.format(new Date());
			str=sp.getString("date",tmp);
		}
		else
		{
			LayoutInflater inflater =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.tb_info_set,null);
			planDatePicker=(DatePicker)layout.findViewById(R.id.plandatepicker);
			// The start date cannot be set later than the moment the dialog is built.
			planDatePicker.setMaxDate(new Date().getTime());
			mYear = calendar.get(Calendar.YEAR);
	        mMonth = calendar.get(Calendar.MONTH);
	        mDay = calendar.get(Calendar.DAY_OF_MONTH);
			// The listener keeps mYear, mMonth and mDay in step with the picker, because the
			// confirm button reads these fields and not the picker.
			planDatePicker.init(mYear, mMonth, mDay, new OnDateChangedListener()
			{
				 public void onDateChanged(DatePicker view, int year, int month,int dayOfMonth)
				 {
					 mYear = year;
					 mMonth = month;
					 mDay = dayOfMonth;
				 }
			});
			man=(RadioButton)layout.findViewById(R.id.man);
			woman=(RadioButton)layout.findViewById(R.id.woman);
			// The form opens on man, matching the initial value of check.
			man.setChecked(true);
			woman.setChecked(false);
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
			new AlertDialog.Builder(getActivity())
	    	.setView(layout)
	    	.setTitle("信息设置")
	    	.setPositiveButton("确定", new DialogInterface.OnClickListener()
	    	{
				public void onClick(DialogInterface arg0, int arg1)
				{				
					// Parts are not zero-padded: month index 2 and day 5 give "-3-5", unlike the
					// "-03-05" form that SimpleDateFormat writes on the other paths.
					str =mYear+"-"+(mMonth+1)+"-"+mDay;
					SharedPreferences.Editor editor=sp.edit();
					
					// Both branches write the same keys; they differ only in which radio label
					// becomes the sex.
					if(check)
					{
						sex1=man.getText().toString();
						editor.putString("sex", sex1);
						editor.putString("date", str);
						editor.commit();
					}
					else
					{
						sex1=woman.getText().toString();
						editor.putString("sex",sex1);
						editor.putString("date", str);
						editor.commit();
					}
				}
			}).setNegativeButton("忘记时间", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// date unknown: fall back to today
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");			
					str=sdf.format(new Date());
					SharedPreferences.Editor editor=sp.edit();
					if(check)
					{
						sex1=man.getText().toString();
						editor.putString("sex", sex1);
						editor.putString("date", str);
						editor.commit();
					}
					else
					{
						sex1=woman.getText().toString();
						editor.putString("sex",sex1);
						editor.putString("date", str);
						editor.commit();
					}
				}
				
			}).show();
			
			// show() returns at once, so isFirstIn is cleared before the user answers; the dialog
			// does not come back on a later start, even if it was closed without pressing a
			// button.
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("isFirstIn",false);
			editor.commit();
			
		}
		
	}
	
}
