/*
 * Builds list rows for TBCheck items, showing time, content and a checkbox for the done flag. A
 * row is inflated only when no recycled view is offered. Its holder, stored as the view's tag,
 * keeps the child views so that reuse skips findViewById.
 */
package tuberculosis;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.healthmanager.R;

import java.util.List;

public class TBCheckAdapter extends ArrayAdapter<TBCheck> {

	private Context context;
	private int layoutResID;
	private List<TBCheck> eventList;
	 
	public TBCheckAdapter(Context context, int layoutResourceID,
			List<TBCheck> eventlist) {
		super(context, layoutResourceID, eventlist);
		this.context = context;
		this.eventList = eventlist;
		layoutResID = layoutResourceID;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TBCheckHolder eventHolder = null;

		if (view == null) {
			// create data item view
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			eventHolder = new TBCheckHolder();
			// Passing parent with false applies the row XML's layout params but lets the list view
			// attach the row itself.
			view = inflater.inflate(layoutResID, parent, false);
			eventHolder.remindTime = (TextView) view
					.findViewById(R.id.eventBeginTime2);
			eventHolder.remindContent = (TextView) view
					.findViewById(R.id.eventContent2);
			eventHolder.isSelected = (CheckBox) view
					.findViewById(R.id.cb_event2);
			eventHolder.eventLayout = (LinearLayout) view
					.findViewById(R.id.eventLayout2);
			view.setTag(eventHolder);
		} else {
			eventHolder = (TBCheckHolder) view.getTag();
		}
		
		TBCheck eventItem = eventList.get(position);
		// Set on every bind because a recycled row keeps whatever visibility it had before.
		eventHolder.eventLayout.setVisibility(View.VISIBLE);
		eventHolder.remindTime.setText(eventItem.getRemindTime());
		eventHolder.remindContent.setText(eventItem.getRemindContent());
		// Only the state is shown; no listener is set, so tapping the box does not change the
		// item.
		eventHolder.isSelected.setChecked(eventItem.isSelected());
		return view;
	}

	private static class TBCheckHolder {

		LinearLayout eventLayout;
		TextView remindTime;
		TextView remindContent;
		CheckBox isSelected;
	}
}
