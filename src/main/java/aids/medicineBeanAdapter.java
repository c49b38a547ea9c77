/*
 * Binds a list of medicineBean to rows of a caller-chosen layout using a view holder. The first
 * time a row view is built, its child views are looked up once and stored in the view's tag, and
 * recycled rows reuse them. Each call then copies the current item's text into the row.
 */
package aids;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.healthmanager.R;

import java.util.List;

/**
 * Lists medicines with name, times and side effects; where the row layout has a cb CheckBox it
 * shows the selected flag.
 */
public class medicineBeanAdapter extends ArrayAdapter<medicineBean> {

	private Context context;
	private int layoutResID;
	private List<medicineBean> medicineItemList;

	public medicineBeanAdapter(Context context, int layoutResourceID,
			List<medicineBean> listItems) {
		super(context, layoutResourceID, listItems);
		this.context = context;
		medicineItemList = listItems;
		layoutResID = layoutResourceID;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		medicineBeanHolder eventHolder = null;

		if (view == null) {
			// The cast requires the Context given to the constructor to be an Activity; any other
			// kind throws ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			eventHolder = new medicineBeanHolder();
			// attachToRoot is false because the ListView adds the row to itself.
			view = inflater.inflate(layoutResID, parent, false);
			eventHolder.name = (TextView) view
					.findViewById(R.id.medicine_name);
			eventHolder.times = (TextView) view
					.findViewById(R.id.medicine_times);
			eventHolder.sideEffect = (TextView) view
					.findViewById(R.id.medicine_side_effects);
			// null for aids_medicine_nocheckbox
			eventHolder.isSelected = (CheckBox) view
					.findViewById(R.id.cb);
			view.setTag(eventHolder);
		} else {
			eventHolder = (medicineBeanHolder) view.getTag();
		}

		// This is the same list object the caller passed in, so AIDS_PlanFragment can add or
		// remove items and then call notifyDataSetChanged to redraw.
		medicineBean eventItem = medicineItemList.get(position);

		eventHolder.name.setText(eventItem.getName());
		eventHolder.times.setText(eventItem.getTimes());
		eventHolder.sideEffect.setText(eventItem.getsideEffect());
		if (eventHolder.isSelected != null) {
			eventHolder.isSelected.setChecked(eventItem.isSelected());
		}

		return view;
	}

	private static class medicineBeanHolder {

		TextView name;
		TextView times;
		TextView sideEffect;
		CheckBox isSelected;
	}
}
