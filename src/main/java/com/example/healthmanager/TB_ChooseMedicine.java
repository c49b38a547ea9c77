/*
 * Loads treatment plans from a JSON asset into a checkbox list and lets the user pick one. Tapping
 * an unselected row selects it, clears every other row and shows the plan's details in a dialog.
 * Submit returns the selected plan's own index field under "SelectIndex" with result code 1.
 * Cancel shows a toast and finishes without setting a result.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tuberculosis.tbMedicineBean;
import tuberculosis.tbMedicineBeanAdapter;

//用于肺结核围中选择用药方案
public class TB_ChooseMedicine extends Activity{
	
	private ListView tbMedicineListView = null;
	private ArrayList<tbMedicineBean> mListItems;
	private tbMedicineBeanAdapter adapter;
	private Button submit_bn = null;
	private Button cancel_bn = null;
	/**
	 * -1 means no plan is selected; it is returned as -1 if no item is selected when submit is
	 * pressed.
	 */
	private int SelectIndex=-1; //选择项
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tb__choose_medicine);
		mListItems=new ArrayList<tbMedicineBean>();
		tbMedicineListView = (ListView) findViewById(R.id.lv);
		
		//点击确认方案，返回之前界面单选框写肺结核方案
		submit_bn = (Button) findViewById(R.id.submit);
		submit_bn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
			    Bundle bundle=new Bundle();	 
			    // Every item is scanned and the last selected one wins; the value returned comes
			    // from getIndex, not from the list position.
			    for(int i=0; i<mListItems.size(); i++){
				   if(mListItems.get(i).isSelected()){
					   SelectIndex=mListItems.get(i).getIndex();
				   }
		     	}
			    bundle.putInt("SelectIndex",SelectIndex);
			    intent.putExtras(bundle);	 
			    TB_ChooseMedicine.this.setResult(1, intent);
			    finish();
			}
		});
		
		//取消修改返回界面
		cancel_bn = (Button) findViewById(R.id.cancel);
		cancel_bn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Toast.makeText(TB_ChooseMedicine.this,
						"您并没有设置或更改任何方案", Toast.LENGTH_SHORT)
						.show();
				// No setResult is called, so the caller gets the default cancelled result with no
				// data.
				finish();
			}
		});
		// The items are loaded before the adapter is created, so the list is filled when it is
		// first shown.
		getMedicineData();
		adapter = new tbMedicineBeanAdapter(this,R.layout.tb_medicine_checkbox,mListItems);
		tbMedicineListView.setAdapter(adapter);
		
		tbMedicineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				tbMedicineBean medicineItem = mListItems.get(position);
				// Tapping an already selected row changes nothing, so a selection can be replaced
				// but not cleared.
				if (!medicineItem.isSelected())
				{
				  medicineItem.setSelected(true);
				  for(int i=0; i<mListItems.size(); i++){
					if(i!=position)
					mListItems.get(i).setSelected(false);
				  }
				  
				  String name=medicineItem.getName();
				  String times=medicineItem.getTimes();
				  String sideEffect=medicineItem.getsideEffect();
				  Dialog alertDialog = new AlertDialog.Builder(
						TB_ChooseMedicine.this).setTitle("注意事项").setIcon(R.drawable.jimian_zhishi_pressed)
						.setMessage("您选的方案是：" + name + "\n\n" + times+ "\n\n" + sideEffect)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
						}
				   }).create(); 
				  alertDialog.show();
				}
				// Redraws the rows so that their checkboxes match the changed selected flags.
				adapter.notifyDataSetChanged();
			}
		});
      }
		private void getMedicineData() {
			AssetManager assets = this.getAssets();
			InputStream inputStream;
			try {
				// TBPlan.txt must hold a JSON array of objects; the opt getters give 0, "" or
				// false for any missing key.
				inputStream = assets.open("TBPlan.txt");
				String jsontxt = readLocalData(inputStream);
				inputStream.close();
				try {
					// On a JSONException, the items parsed before the bad entry stay in the list;
					// on an IOException, the list stays empty.
					JSONArray jArray = new JSONArray(jsontxt);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject item = jArray.getJSONObject(i);
						int index=item.optInt("index");
						String name = item.optString("name");	
						String times = item.optString("times");
						String sideEffect = item.optString("sideEffect");
						boolean isSelected=item.optBoolean("isSelected");
						tbMedicineBean medicinebean = new tbMedicineBean(index,name, times,sideEffect,isSelected);
						mListItems.add(medicinebean);		
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	    }

		private String readLocalData(InputStream inputStream) {
			// This placeholder is not valid JSON, so a read failure later ends in the caught
			// JSONException.
			String result = "读写失败";
			try {
				// The buffer is sized by available() and filled by a single read, and the bytes
				// are decoded as GB2312.
				int len = inputStream.available();
				byte[] buffer = new byte[len];
				inputStream.read(buffer);
				result = new String(buffer, "GB2312");
			} catch (IOException e) {
			}
			return result;
		}
     }
