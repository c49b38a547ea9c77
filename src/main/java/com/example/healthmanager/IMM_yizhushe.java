/*
 * Shows each vaccine already injected for the current child, with its name, its number of doses
 * and how many have been given, and opens IMM_yiZhushetimes for a tapped vaccine. onCreate reads
 * the child name from "dateinfo" and the user id from CommonUtil.userId. initPlan then looks the
 * child up through ChildDao and loads the injected list through YiMiaoDatechangeDao. The two
 * counts in each row come from two further DAO queries by vaccine name, run inside getView. A tap
 * stores the vaccine name under "yimiaoname" in the "name" preferences, which IMM_yiZhushetimes
 * reads in its onCreate.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.dataDao.ChildDao;
import com.example.dataDao.YiMiaoDatechangeDao;
import com.example.entity.Person;
import com.example.entity.YimiaoDatechange;
import com.example.util.CommonUtil;

import immunization.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IMM_yizhushe extends Activity{
	
	    private SharedPreferences sp;
		private SimpleAdapter adapter;
	    public ListView planList;
	    public Context mContext;
	    int i=0;
	    Calendar calendar = Calendar.getInstance();
	    Date enddate;
	    long init_yimiaoage;
	    private String childname ="id";
	    long changevalue;
	    long wei_changevalue;
	    int n1;
	    List<YimiaoDatechange> injectionList;
	    private String userid;
	    /**
	     * Reassigned inside getView for every row drawn, so afterwards it holds the list for
	     * whichever vaccine was rendered last.
	     */
	    List<YimiaoDatechange> totaltimes = new ArrayList<YimiaoDatechange>();
	    
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			MyApplication application = (MyApplication) getApplication();
			application.addActivity(this);//添加activity到list集合
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
			setContentView(R.layout.activity_imm_yizhushe); 
			
				planList = (ListView) findViewById(R.id.yimiaolist);
				planList.setVisibility(View.VISIBLE);
				
				sp = getSharedPreferences("dateinfo", Context.MODE_PRIVATE);
		        childname = sp.getString("child_name", "");
		        
		        planList = (ListView) findViewById(R.id.yimiaolist);
			    planList.setVisibility(View.VISIBLE);
			    planList.setAdapter(adapter);
			    planList.setOnItemClickListener(new OnItemClickListenerImpl());
			    
			    // This repeats the child_name read above, through a local sp that shadows the
			    // field; both read the same key from the same file.
			    SharedPreferences sp=this.getSharedPreferences("dateinfo", Context.MODE_PRIVATE);
				childname=sp.getString("child_name", "");
				// Static value set by LoginActivity when a login succeeds.
				userid = CommonUtil.userId;

			    // Runs last because the child lookup needs both userid and childname.
			    initPlan();
		}
		
		//加载已注射的疫苗列表
		public void initPlan(){
			
	    	cleanlist();
	    	
	    	YiMiaoDatechangeDao datechangeDao = new YiMiaoDatechangeDao(this);
	    	ChildDao personDao = new ChildDao(this);
	    	
	    	// The child is found by the logged-in user id together with the child name, and the
	    	// resulting Person is what getinjected works from.
	    	Person person = personDao.getChildByUserIdAndName(userid,childname);
	    	// Backs both the adapter and the click listener, which index it by row position.
	    	injectionList = datechangeDao.getinjected(person);
	    	
	    	BaseAdapter adapter = new BaseAdapter() {
	    		
				@Override
				public int getCount() {
					return injectionList.size();
				}

				@Override
				public Object getItem(int i) {
					return injectionList.get(i);
				}

				@Override
				public long getItemId(int i) {
					return i;
				}

				@Override
				public View getView(int i, View view, ViewGroup viewGroup) {
					// Two DAO queries run on every getView call, so they repeat whenever a row is
					// drawn or scrolled back into view.
					YimiaoDatechange yimiaoDateChange = injectionList.get(i);
					
					YiMiaoDatechangeDao yimiaodatechangedao1 = new YiMiaoDatechangeDao(IMM_yizhushe.this);
					List<YimiaoDatechange> inject ;
					inject = yimiaodatechangedao1.getinjectedYiMiaoByName(userid,childname, yimiaoDateChange.getYimiaoname());
					
					YiMiaoDatechangeDao datechangeDao = new YiMiaoDatechangeDao(IMM_yizhushe.this);
					String yimiaoname = yimiaoDateChange.getYimiaoname();
				    totaltimes = datechangeDao.getYiMiaoByName(userid,childname, yimiaoname);
				    
				    // Only the list sizes are shown: if getYiMiaoByName returns 3 records and
				    // getinjectedYiMiaoByName returns 2, the row shows 3 in yimiao2 and 2 in
				    // yimiao3.
				    int totaltime1 = inject.size();//已注射的针数
				    int totaltime2 = totaltimes.size();
				    
					// Both branches set the same three views; a row view is inflated from
					// activity_imm_yizhushe_item only when no recycled view is passed in.
					if(view == null){
						view = LayoutInflater.from(IMM_yizhushe.this).inflate(R.layout.activity_imm_yizhushe_item,null);
						//疫苗名称
						TextView tv_yimiaoname = (TextView) view.findViewById(R.id.yimiao1);
						//疫苗的针数
						TextView tv_yimiaototaltimes = (TextView) view.findViewById(R.id.yimiao2);
						//已接种的针数
						TextView tv_yimiaodate = (TextView) view.findViewById(R.id.yimiao3);
						
						tv_yimiaoname.setText(yimiaoDateChange.getYimiaoname());
						tv_yimiaototaltimes.setText(String.valueOf(totaltime2));
						tv_yimiaodate.setText(String.valueOf(totaltime1));
					}else{
						//疫苗名称
						TextView tv_yimiaoname = (TextView) view.findViewById(R.id.yimiao1);
						//疫苗的针数
						TextView tv_yimiaototaltimes = (TextView) view.findViewById(R.id.yimiao2);
						//已接种的针数
						TextView tv_yimiaodate = (TextView) view.findViewById(R.id.yimiao3);
						
						tv_yimiaoname.setText(yimiaoDateChange.getYimiaoname());
						tv_yimiaototaltimes.setText(String.valueOf(totaltime2));
						tv_yimiaodate.setText(String.valueOf(totaltime1));
					}
					return view;
				}
	    	};
	    	planList.setAdapter(adapter);
	      }
		
		//cleanlist
		private void cleanlist()
	    {
	      // When list has no items the method does nothing.
	      int itemcount = this.list.size();
	      if (itemcount > 0){
	    	  list.removeAll(list);
	          adapter.notifyDataSetChanged();
	          planList.setAdapter(adapter);}
	    }
	    
	    //back_imm_yizhushe
	    public void back(View v)
	    {
	      // Takes a View so it can serve as a click handler, and goes to IMM_weizhushe just as the
	      // Back key below does.
	      Intent intent = new Intent();
	      intent.setClass(this, IMM_weizhushe.class);
	      startActivity(intent);
	    }

	    //listener
		private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener
		{
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				//传取疫苗名称
				String yimiaoname = injectionList.get(position).getYimiaoname();
				// Written to the "name" file under "yimiaoname", the key IMM_yiZhushetimes reads;
				// commit writes it synchronously before the next activity starts.
				SharedPreferences yimiaodate = getSharedPreferences("name", Context.MODE_PRIVATE);
				SharedPreferences.Editor yimiaodate1 = yimiaodate.edit();
				yimiaodate1.putString("yimiaoname", yimiaoname);
				yimiaodate1.commit();
				Intent intent = new Intent();
				intent.setClass(IMM_yizhushe.this,IMM_yiZhushetimes.class);
				startActivity(intent);
			}
		}
		
		/**
		 * Back starts IMM_weizhushe; other keys are left unhandled and false is returned.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				Intent intent=new Intent(this,IMM_weizhushe.class);
				startActivity(intent);
				break;
			}
			return false;
		}
}
