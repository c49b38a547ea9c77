/*
 * Lists the child's vaccine entries that datechangeunjected returns, with each vaccine's total and
 * pending dose counts, and opens the dose-times screen for the tapped vaccine. onCreate reads the
 * child name, birthday and user id into static fields and then calls initPlan. initPlan looks up
 * the child, loads the list through the DAOs and builds an adapter whose rows query their counts
 * as they are drawn. A tap stores the vaccine name under preferences name, which the next screens
 * read.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.List;
import java.util.Map;

public class IMM_datechangeweizhushe extends Activity {
	
	public ListView planList;
	List<YimiaoDatechange> uninjectionList= new ArrayList<YimiaoDatechange>();
	
	private IMM_yaowudatabase sqlHelper;
	private SQLiteDatabase db;
	ContentValues values = new ContentValues();
    /**
     * These are static, so every instance shares them; each onCreate overwrites them from
     * preferences and CommonUtil.userId.
     */
    static private String childname="id";
    static private String userid="";
    static private String childbirthday="";
    private static String tableyimiaochange="yaowu_datechange";
    List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	private SimpleAdapter adapter;
	/**
	 * Overwritten by each getView call, so it holds only the doses of the last row drawn.
	 */
	List<YimiaoDatechange> totaltimes= new ArrayList<YimiaoDatechange>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication application = (MyApplication) getApplication();
        application.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去标题
		setContentView(R.layout.activity_imm_datechangeweizhushe);
		
		sqlHelper=new IMM_yaowudatabase(this);
		// The writable database stays open until onDestroy closes the helper.
		db=sqlHelper.getWritableDatabase();
		
		planList=(ListView)findViewById(R.id.yimiaolist);
		planList.setVisibility(android.view.View.VISIBLE);
		planList.setAdapter(adapter);
		planList.setOnItemClickListener(new OnItemClickListenerImpl());
		
		SharedPreferences sp=getSharedPreferences("dateinfo", MODE_PRIVATE);
		 childname=sp.getString("child_name", "");
	     childbirthday=sp.getString("childbirthday", "");
	     userid=CommonUtil.userId;
	     initPlan();
	    }
	 
	 public void initPlan(){   
    	cleanlist();
		YiMiaoDatechangeDao datechangeDao=new YiMiaoDatechangeDao(this);
		ChildDao personDao=new ChildDao(this);
		// The child is found by user id and name, so both must be set before initPlan runs.
		Person person=personDao.getChildByUserIdAndName(userid, childname);
		uninjectionList = datechangeDao.datechangeunjected(person);
		
		planList.setAdapter(new BaseAdapter(){
			@Override
			public int getCount() {
				return uninjectionList.size();
			}
			@Override
			public Object getItem(int arg0) {
				return uninjectionList.get(arg0);
			}
			@Override
			public long getItemId(int arg0) {
				return arg0;
			}
			@Override
			public View getView(int index, View view,ViewGroup viewGroup) {
				TextView text=null,totalTimes=null,tv = null;
				View row;
				YimiaoDatechange yimiaoDateChange=uninjectionList.get(index);
				YiMiaoDatechangeDao datechangeDao=new YiMiaoDatechangeDao(IMM_datechangeweizhushe.this);
				String yimiaoname=yimiaoDateChange.getYimiaoname();
				// Each row runs two queries while it is drawn: pending doses without flag, and all
				// doses of this vaccine; their sizes fill the counts.
				List<YimiaoDatechange> unject=datechangeDao.getUninjectedYiMiaoByNameWithoutFlag(userid,childname,yimiaoname);
				totaltimes=datechangeDao.getYiMiaoByName(userid, childname, yimiaoname);
				int unjectLen=unject.size(),total=totaltimes.size();
				// Both branches set all three texts, so a recycled row never keeps the previous
				// vaccine's values.
				if (view == null) {
					row=LayoutInflater.from(IMM_datechangeweizhushe.this).inflate(R.layout.activity_imm_yimiao_item, null);
					text=(TextView)row.findViewById(R.id.yimiao1);
					totalTimes=(TextView)row.findViewById(R.id.yimiao2);
					tv=(TextView)row.findViewById(R.id.yimiao3);
					text.setText(yimiaoname);  
					// For example, a vaccine with 3 dose rows, 2 of them returned by the pending
					// query, shows 3 and 2.
					totalTimes.setText(String.valueOf(total));
					tv.setText(String.valueOf(unjectLen));
				}else{
					row=view;
					text=(TextView)view.findViewById(R.id.yimiao1);
					totalTimes=(TextView)view.findViewById(R.id.yimiao2);
					tv=(TextView)view.findViewById(R.id.yimiao3);
					text.setText(yimiaoname);  
					totalTimes.setText(String.valueOf(total));
					tv.setText(String.valueOf(unjectLen));
				}	
				return row;
			}
			
		});
	 
	}
	 
	    private void cleanlist(){
	    	int size = list.size();  
	       	if(size > 0){  
	       		System.out.println(size);
	       		list.removeAll(list);  
	       		adapter.notifyDataSetChanged();  
	       		planList.setAdapter(adapter);
			}
	    }
	    /**
	     * Returns to IMM_weizhushe, the same screen the back key opens.
	     */
	    public void back(View v){
				Intent intent = new Intent();
				intent.setClass(this, IMM_weizhushe.class);
				startActivity(intent);
		}
		 
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    
	        switch (keyCode) {
	               
	        case KeyEvent.KEYCODE_BACK:
	            Intent intent = new Intent(this,IMM_weizhushe.class);
			    startActivity(intent);
	            break;
	         
	        default:
	            break;
	        }
	        // Returning false keeps the default back handling after the new screen starts.
	        return false;
		}
		
		/**
		 * Saves the tapped vaccine name under key yimiaoname; commit finishes before the next
		 * screen starts, so that screen's onCreate reads the new name.
		 */
		public class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String yimiaoname=uninjectionList.get(position).getYimiaoname();
				SharedPreferences yimiaosp = getSharedPreferences("name", MODE_PRIVATE);
	        	SharedPreferences.Editor editor1 = yimiaosp.edit();
	        	editor1.putString("yimiaoname",yimiaoname);
	        	editor1.commit();
	        	Intent intent = new Intent();
	            intent.setClass(IMM_datechangeweizhushe.this, IMM_datechangeweizhushetimes.class);
	            IMM_datechangeweizhushe.this.startActivity(intent);
					
			}
			
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the helper opened in onCreate also closes db.
		sqlHelper.close();
	}
}
