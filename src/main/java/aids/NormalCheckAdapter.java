/*
 * Binds a list of NormalCheck items to rows inflated from the given layout, showing each item's
 * date, content and checkbox state. Each row keeps a holder with its views in the view tag, so the
 * id lookups run once per inflated row rather than on every bind.
 */
package aids;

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

public class NormalCheckAdapter extends ArrayAdapter<NormalCheck> {
	private Context context;
	private List<NormalCheck> eventList;
	private int layoutResID;

	public NormalCheckAdapter(Context context, int layoutResourceID, List<NormalCheck> eventlist) {
		super(context, layoutResourceID, eventlist);
		this.context = context;
		this.eventList = eventlist;
		this.layoutResID = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		NormalCheckHolder holder;
		if (row == null) {
			// The context must be an Activity; for any other Context this cast throws
			// ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			holder = new NormalCheckHolder();
			// Inflates without attaching, since the parent list adds the returned row itself.
			row = inflater.inflate(layoutResID, parent, false);
			holder.remindTime = (TextView) row.findViewById(R.id.eventBeginTime1);
			holder.remindContent = (TextView) row.findViewById(R.id.eventContent);
			holder.isSelected = (CheckBox) row.findViewById(R.id.cb_event1);
			holder.eventLayout = (LinearLayout) row.findViewById(R.id.eventLayout1);
			row.setTag(holder);
		} else {
			holder = (NormalCheckHolder) row.getTag();
		}
		NormalCheck eventItem = eventList.get(position);
		// Set on every bind because a recycled row keeps whatever visibility it had before.
		holder.eventLayout.setVisibility(View.VISIBLE);
		holder.remindTime.setText(eventItem.getRemindTime());
		holder.remindContent.setText(eventItem.getRemindContent());
		// Only copies the state into the checkbox. No listener is attached here, so ticking a box
		// does not change the NormalCheck.
		holder.isSelected.setChecked(eventItem.isSelected());
		return row;
	}

	private static class NormalCheckHolder {
		TextView remindTime;
		TextView remindContent;
		CheckBox isSelected;
		LinearLayout eventLayout;
	}
}
