/*
 * Lists the outstanding doses of one vaccine for the current child, with each dose's number and
 * due date, and passes the tapped dose on to IMM_dateSettings. onCreate reads the child's name and
 * birthday from "dateinfo" and the vaccine name that IMM_weizhushe saved in "name", then initPlan
 * loads the rows. A tap writes the dose's date value, dose number and a zhusheInfo flag into
 * "dateinfo" before starting the next screen. The back key reopens IMM_weizhushe.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.entity.YimiaoDatechange;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IMM_yiMiaoTimes extends Activity 
{
	private String userid;
	private String yimiaoname;
	private String childname;
	private String childbirthday;
	/**
	 * Overwritten for each row drawn, so it holds only the due date of the last row drawn.
	 */
	private Date yimiaodate;
	public ListView planList;
	List<YimiaoDatechange> uninjectionList;
	 private SimpleAdapter adapter;
	 List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		MyApplication application = (MyApplication) getApplication();  
	    application.addActivity(this);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_imm_yimiaotimes);	
		//Initiate
		planList = (ListView)findViewById(R.id.timeslist);
		planList.setVisibility(ListView.VISIBLE);
		planList.setAdapter(adapter);
		planList.setOnItemClickListener( new OnItemClickListenerImpl() );
		//Get the name and birthday of child
		SharedPreferences sp=getSharedPreferences("dateinfo", Context.MODE_PRIVATE); 
		childname = sp.getString("child_name", "");
		childbirthday = sp.getString("childbirthday", "");	
		SharedPreferences sp1=getSharedPreferences("name", Context.MODE_PRIVATE); 
		// IMM_weizhushe's list click writes this just before starting this screen; if it was never
		// set, an empty string comes back.
		yimiaoname = sp1.getString("yimiaoname", "");
		userid =CommonUtil.userId;
		initPlan();		
	}
	
	public void initPlan()
	{
		cleanlist();
		YiMiaoDatechangeDao ymDao=new YiMiaoDatechangeDao(this);
		// Rows come from this one vaccine name for the current user and child; the click handler
		// reads the same list by position.
		uninjectionList=	ymDao.getUninjectedYiMiaoByName(userid, childname,yimiaoname);
		planList.setAdapter( new BaseAdapter() 
		{
			public int getCount() 
			{				
				return	uninjectionList.size();				
			}
			
			public Object getItem(int arg0) 
			{			
				return  uninjectionList.get(arg0);
			}
			
			public long getItemId(int arg0) 
			{		
				return arg0;
			}
			
			// Both branches fill the same three fields and differ only in whether the layout is
			// inflated or reused. The due date comes from CommonUtil.calculaterEnddate with the
			// birthday and the row's getDate value, and the dose text wraps the injection count,
			// so a count of 2 shows 第2针.
			public View getView(int index, View view, ViewGroup viewGroup) 
			{
				View v=null;	
				YimiaoDatechange ymc= uninjectionList.get(index);
				if( view == null )
				{
					LinearLayout lay=(LinearLayout) getLayoutInflater().inflate( R.layout.activity_imm_add, null );
					v=lay;
					TextView text=(TextView)lay.findViewById(R.id.yimiaoname);
					text.setText(ymc.getYimiaoname());
					TextView text1=(TextView)lay.findViewById(R.id.yimiaotimes);
					text1.setText("第"+ymc.getInjecttimes()+"针");
					//在此根据birthday和date计算出并显示yimiaodate
					TextView text2=(TextView)lay.findViewById(R.id.yimiaodate);
					yimiaodate=CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday), ymc.getDate());
					text2.setText(CommonUtil.Date2String(yimiaodate));
						
			    }
				else
				{
					v=view;
					TextView text=(TextView)v.findViewById(R.id.yimiaoname);
					text.setText(ymc.getYimiaoname());
					TextView text1=(TextView)v.findViewById(R.id.yimiaotimes);
					text1.setText("第"+ymc.getInjecttimes()+"针");
					//在此根据birthday和date计算出并显示yimiaodate
					TextView text2=(TextView)v.findViewById(R.id.yimiaodate);
					yimiaodate=CommonUtil.calculaterEnddate(CommonUtil.String2Date(childbirthday), ymc.getDate());
					text2.setText(CommonUtil.Date2String(yimiaodate));					
				}
			return v;
			}
		} );	
	}
	
	private void cleanlist()
	{//清空数据
		 int len=list.size();
         if(len>0)
         {        //有数据了，需要清除
        	 System.out.println(len);
        	 list.removeAll(list);//移除全部
        	 adapter.notifyDataSetChanged();//刷新
        	 planList.setAdapter(adapter);//注册适配器
         } 
	}
	
	 /**
	  * Removes zhusheInfo from "dateinfo" through its own editor and commits at once.
	  */
	 public void clear()
	    {
		 SharedPreferences sp=getSharedPreferences("dateinfo", Context.MODE_PRIVATE); 	
	    	SharedPreferences.Editor editor = sp.edit();
	    	editor.remove("zhusheInfo");
            editor.commit();
	    }
	 
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(IMM_yiMiaoTimes.this, IMM_weizhushe.class);
			startActivity(intent);
		}
		// Returns false for every key, so no key is reported as handled here.
		return false;
	}
	
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener 
    {    
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        {    //所选择的疫苗针次
        	int yimiaoTradate=uninjectionList.get(position).getDate();
        	int yimiaoTratimes=uninjectionList.get(position).getInjecttimes();
        	SharedPreferences yimiaosp=getSharedPreferences("dateinfo", Context.MODE_PRIVATE); 	
        	SharedPreferences.Editor editor1 =  yimiaosp.edit(); 
        	// Both values are stored as text; for example, a date value of 60 becomes the string
        	// "60".
        	editor1.putString("yimiaodate", String.valueOf(yimiaoTradate));  
        	editor1.putString("yimiaotimes", String.valueOf(yimiaoTratimes)); 
        	// clear commits its removal through a separate editor first. editor1 then puts
        	// zhusheInfo as "1", and its commit comes afterwards, so the stored value ends as "1"
        	// alongside the new date and dose values.
        	clear();
        	editor1.putString("zhusheInfo", "1");
        	editor1.commit();
            Intent intent = new Intent();
     	    intent.setClass(IMM_yiMiaoTimes.this,
                                   IMM_dateSettings.class);	
                   startActivity(intent);
     	            }
       
		} 
	}
