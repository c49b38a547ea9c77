/*
 * Shows the user's medicine plan and keeps it in aids_medicineJSON.txt under the app's external
 * files directory. onCreate loads the list from that file when it exists, and onPause writes it
 * back. In between, the list changes only in memory: medicines picked in AIDS_ChooseMedicine are
 * appended from the bundled aidsMedicine.txt asset, and a confirmed long press removes a row. The
 * list object is shared with medicineBeanAdapter, so each change is followed by
 * notifyDataSetChanged.
 */
package com.example.healthmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import aids.JSONReaderWriter;
import aids.medicineBean;
import aids.medicineBeanAdapter;

//艾滋病服药方案
public class AIDS_PlanFragment extends Fragment
{
	private medicineBeanAdapter adapter;
	private Button showbn;
	private Button calendarManager;
	private ListView aids_listview;
	private ArrayList<medicineBean> mListItems;
	private int deletePosition;
	private String aidsMedicinePath=null;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		aidsMedicinePath=getActivity().getExternalFilesDir(null).getAbsolutePath()+"/aids_medicineJSON.txt";
		mListItems=new ArrayList<medicineBean>();
		if(new File(aidsMedicinePath).exists())
		{
			try {
				// If the read throws, the empty list created above stays, so the screen starts
				// empty.
				mListItems=(ArrayList<medicineBean>) JSONReaderWriter.readJsonFile(aidsMedicinePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View v=inflater.inflate(R.layout.activity_aids__plan, null);
		showbn=(Button)v.findViewById(R.id.btnAdd);
		showbn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getActivity(),AIDS_ChooseMedicine.class);
				startActivityForResult(intent, 0);
			}
		});
		calendarManager=(Button)v.findViewById(R.id.btnCal);
		calendarManager.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(),AIDS_Event.class));
			}
		});
		aids_listview=(ListView)v.findViewById(R.id.listview);
		// The nocheckbox row layout has no cb view, so the adapter leaves the checkbox step out.
		adapter=new medicineBeanAdapter(getActivity(),R.layout.aids_medicine_nocheckbox, mListItems);
		aids_listview.setAdapter(adapter);
		aids_listview.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3)
			{
				// Stored in a field because the dialog's confirm listener runs later, after this
				// method has returned.
				deletePosition=position;
				new android.app.AlertDialog.Builder(getActivity())
				.setTitle("警告")
				.setIcon(R.drawable.warning)
				.setMessage("您确定要删除选中的药物吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						mListItems.remove(deletePosition);
						adapter.notifyDataSetChanged();
					}
				})
				.setNegativeButton("取消", null).create().show();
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
			// Written on each pause, so additions and deletions since the last load persist.
			JSONReaderWriter.writeJsonFile(aidsMedicinePath, mListItems);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data)
	{
		// 选药界面返回的index数组以0结尾
		if (requestCode == 0 && resultCode == 1)
		{
			// Example: {3, 7, 0, 0} adds medicines 3 and 7. The loop stops at the first 0 or at
			// the array's end, so an index of 0 is never added.
			int[] indexArray=data.getExtras().getIntArray("indexArray");
			for(int i=0;i<indexArray.length && indexArray[i]!=0;i++)
				getMedicineData(indexArray[i]);
			adapter.notifyDataSetChanged();
		}
	}
	//把aidsMedicine.txt中index相同的药物加入列表
	private void getMedicineData(int selectIndex)
	{
		AssetManager assetManager=getActivity().getAssets();
		try {
			// The asset is opened and parsed again for each selected index. Every entry with a
			// matching index is appended, so picking the same index twice adds two rows.
			InputStream in=assetManager.open("aidsMedicine.txt");
			JSONArray jArray=new JSONArray(readLocalData(in));
			for(int i=0;i<jArray.length();i++)
			{
				JSONObject jObj=jArray.getJSONObject(i);
				// optInt yields 0 when index is missing, so such entries never match, because the
				// caller passes only nonzero indices.
				int index=jObj.optInt("index");
				if(index==selectIndex)
				{
					mListItems.add(new medicineBean(index, jObj.optString("name"), jObj.optString("times"),
							jObj.optString("sideEffect"), jObj.optBoolean("isSelected")));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private String readLocalData(InputStream in)
	{
		String JSONdata="读写失败";
		try
		{
			// available() is taken as the full asset size, and the bytes are decoded as GB2312. If
			// reading fails, the placeholder text is returned, the JSONArray constructor throws a
			// JSONException, and getMedicineData catches it.
			byte b2[]=new byte[in.available()];
			in.read(b2);
			JSONdata=new String(b2,"GB2312");
		} catch (IOException e)
		{
		}
		return JSONdata;
	}
}
