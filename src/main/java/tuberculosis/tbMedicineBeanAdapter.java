package tuberculosis;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.healthmanager.R;

import java.util.List;

/**
 * Like tbMedicineAdapter, but also shows the selected flag as a radio button.
 */
public class tbMedicineBeanAdapter extends ArrayAdapter<tbMedicineBean> {

	private Context context;
	private int layoutResID;
	private List<tbMedicineBean> medicineItemList;

	/*
	 * Constructor that provide reference to list of items and layout id *
	 * @param context: Current context where is located Screen * @param
	 * layoutResourceID: id of the layout to be used * @param listItems: the
	 * list of data item to be displayed in list view
	 */
	public tbMedicineBeanAdapter(Context context, int layoutResourceID,
			List<tbMedicineBean> listItems) {
		super(context, layoutResourceID, listItems);
		this.context = context;
		medicineItemList = listItems;
		layoutResID = layoutResourceID;

	}

	/*
	 * Override implicit function to return view specified by position in data
	 * list * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		tbMedicineBeanHolder eventHolder = null;

		if (view == null) {
			// create data item view
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			eventHolder = new tbMedicineBeanHolder();
			view = inflater.inflate(layoutResID, parent, false);
			eventHolder.name = (TextView) view
					.findViewById(R.id.medicine_name);
			eventHolder.times = (TextView) view
					.findViewById(R.id.medicine_times);
			eventHolder.sideEffect = (TextView) view
					.findViewById(R.id.medicine_side_effects);
			// A RadioButton here, so the layout's cb id must be a radio button.
			eventHolder.isSelected = (RadioButton) view
					.findViewById(R.id.cb);
			eventHolder.itemLayout = (LinearLayout) view
					.findViewById(R.id.itemLayout);
			// The holder is stored on the row so reused rows skip the lookups.
			view.setTag(eventHolder);
		} else {
			eventHolder = (tbMedicineBeanHolder) view.getTag();
		}

		tbMedicineBean eventItem = medicineItemList.get(position);

		// Forced visible on every bind because a reused row may have been hidden.
		eventHolder.itemLayout.setVisibility(View.VISIBLE);

		eventHolder.name.setText(eventItem.getName());
		eventHolder.times.setText(eventItem.getTimes());
		eventHolder.sideEffect.setText(eventItem.getsideEffect());
		// Set on every bind so a reused row never keeps the previous item's check.
		eventHolder.isSelected.setChecked(eventItem.isSelected());

		return view;
	}

	/**
	 * Simple class used to hold components of each data item
	 */
	private static class tbMedicineBeanHolder {

		LinearLayout itemLayout;
		TextView name;
		TextView times;
		TextView sideEffect;
		RadioButton isSelected;
	}
}
