/*
 * Loads a medicine list from the asset aidsMedicine.txt, a JSON array decoded as GB2312, into
 * medicineBean items shown through medicineBeanAdapter. The list, the item-tap toggle and the
 * select-all menu item all change the same mListItems and then refresh the adapter. Submit returns
 * the chosen indexes in an int array named "indexArray", ended by a 0, under result code 1. Cancel
 * shows a toast and finishes without setting a result. getMedicineData must run before the adapter
 * is built so the list has its items when first shown.
 */
package com.example.healthmanager;

import aids.medicineBean;
import aids.medicineBeanAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class AIDS_ChooseMedicine extends Activity {

	private ListView medicineListView = null;
	private ArrayList<medicineBean> mListItems;
	private medicineBeanAdapter adapter;
	private Button submit_bn = null;
	private Button cancel_bn = null;
	
	/**
	 * Changed only by the menu handler, so tapping items one by one does not affect which branch
	 * the next menu press takes.
	 */
	private  boolean allSelected = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aids__choose_medicine);
		getActionBar().setDisplayShowHomeEnabled(false);

		mListItems = new ArrayList<medicineBean>();

		medicineListView = (ListView) findViewById(R.id.lv);
		submit_bn = (Button) findViewById(R.id.submit);
		submit_bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 传递选择的药物的index回去
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				// j counts the selected items and is also the next free slot in indexArray.
				int j = 0;
				// The fixed size of 100 leaves room for 99 indexes plus the terminator written
				// after the loop.
				int[] indexArray = new int[100];
				for (int i = 0; i < mListItems.size(); i++) {

					if (mListItems.get(i).isSelected()) {
						indexArray[j++] = mListItems.get(i).getIndex();
						
					}
				}
				// Example: if the selected items have indexes 3 and 7, the array is [3, 7, 0,
				// ...]; the remaining slots are already 0 from allocation.
				indexArray[j] = 0;// 零指示数组元素的结束
				bundle.putIntArray("indexArray", indexArray);
				intent.putExtras(bundle);
				// The literal 1 is not RESULT_OK (-1), so the caller must check for 1
				// specifically.
				AIDS_ChooseMedicine.this.setResult(1, intent);
				AIDS_ChooseMedicine.this.finish();
			}

		});
		cancel_bn = (Button) findViewById(R.id.cancel);
		cancel_bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(AIDS_ChooseMedicine.this, "您并没有设置或更改任何方案",
						Toast.LENGTH_SHORT).show();
				// Because setResult is not called, the caller receives RESULT_CANCELED with no
				// data.
				AIDS_ChooseMedicine.this.finish();
			}

		});
		getMedicineData();
		adapter = new medicineBeanAdapter(this, R.layout.aids_medicine_checkbox, mListItems);
		medicineListView.setAdapter(adapter);

		medicineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Selection flips on each tap, but the dialog appears only when an item goes from
				// unselected to selected; its OK button does nothing beyond the default dismissal.
				medicineBean medicineItem = mListItems.get(position);

				if (medicineItem.isSelected()) {
					mListItems.get(position).setSelected(false);
				} else {
					mListItems.get(position).setSelected(true);
					String name = medicineItem.getName();
					String times = medicineItem.getTimes();
					String sideEffect = medicineItem.getsideEffect();
					Dialog alertDialog = new AlertDialog.Builder(AIDS_ChooseMedicine.this)
							.setTitle("注意事项").setIcon(R.drawable.jimian_zhishi_pressed)
							.setMessage("您选的药物是：" + name + "\n\n" + times + "\n\n" + sideEffect
									+ "\n\n" + "warning" + "：" + "\n" + "必须确保你此次选中的药物之前没有记录")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
					alertDialog.show();

				}
				// The adapter reads selection state from the shared beans, so it must be told to
				// redraw after each change.
				adapter.notifyDataSetChanged();
			}
		});

	}

	// 获取药物列表
	private void getMedicineData() {

		AssetManager am = getAssets();
		InputStream is = null;
		// An IOException leaves the list empty; a JSONException stops parsing mid-array but keeps
		// the items added so far.
		try {
			is = am.open("aidsMedicine.txt");
			String medicineStr = readLocalData(is);
			is.close();
			try {

				JSONArray jsonArray = new JSONArray(medicineStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					// The opt getters return 0, an empty string or false for a missing key instead
					// of throwing.
					int index = object.optInt("index");
					String name = object.optString("name");
					String times = object.optString("times");
					String sideEffect = object.optString("sideEffect");
					boolean isSelected = object.optBoolean("isSelected");
					medicineBean medicineItem = new medicineBean(index, name,
							times, sideEffect, isSelected);
					mListItems.add(medicineItem);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 读取药物文本文件信息
	private String readLocalData(InputStream in) {

		// Reads available() bytes in a single read and decodes them as GB2312; on an IOException
		// the fallback text is returned, which is not a JSON array, so the caller's parse throws
		// and adds nothing.
		String content = "读写失败";
		try {
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			content = new String(buffer, "GB2312");
		} catch (IOException e) {
		}
		return content;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.medicine_action_bar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each press flips between selecting and clearing every item and swaps the title to name
		// the opposite action; no dialogs are shown here.
		if (item.getItemId() == R.id.action_select) {
			
			if(allSelected==false){
				item.setTitle("反选");
				allSelected = true;
				for (int i = 0; i < mListItems.size(); i++) {
					mListItems.get(i).setSelected(true);
				}
				adapter.notifyDataSetChanged();
			}else{
				item.setTitle("全选");
				allSelected = false;
				for (int i = 0; i < mListItems.size(); i++) {
					mListItems.get(i).setSelected(false);
				}
				adapter.notifyDataSetChanged();
			}	
		}

		// Every menu item, including action_select, also goes to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

}
