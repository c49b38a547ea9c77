/*
 * Binds a list of OtherCheck items to rows of the given layout, filling in the title, start time,
 * end time and checkbox state of the item at each position. A holder of the row's views is kept in
 * the view tag, so a recycled row skips the findViewById lookups.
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

public class OtherCheckAdapter extends ArrayAdapter<OtherCheck> {
    private Context context;
    private List<OtherCheck> eventList;
    private int layoutResID;

    /**
     * The list passed in is shared with ArrayAdapter, and getView reads items from it directly by
     * position.
     */
    public OtherCheckAdapter(Context context, int layoutResourceID, List<OtherCheck> eventlist) {
        super(context, layoutResourceID, eventlist);
        this.context = context;
        this.eventList = eventlist;
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        OtherCheckHolder holder;
        // A null convertView means there is no row to reuse: inflate one without attaching it,
        // since the parent adds it, and cache its views.
        if (row == null) {
            // This works only when context is an Activity; any other Context makes the cast throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new OtherCheckHolder();
            row = inflater.inflate(layoutResID, parent, false);
            holder.eventTitle = (TextView) row.findViewById(R.id.eventTitle2);
            holder.eventBeginTime = (TextView) row.findViewById(R.id.eventBeginTime2);
            holder.eventEndTime = (TextView) row.findViewById(R.id.eventEndTime2);
            holder.isSelected = (CheckBox) row.findViewById(R.id.cb_event2);
            holder.eventLayout = (LinearLayout) row.findViewById(R.id.eventLayout2);
            row.setTag(holder);
        } else {
            holder = (OtherCheckHolder) row.getTag();
        }
        OtherCheck eventItem = eventList.get(position);
        // Every view is set again on each call because a reused row still shows the previous
        // item's values and visibility.
        holder.eventLayout.setVisibility(View.VISIBLE);
        holder.eventTitle.setText(eventItem.getTitle());
        holder.eventBeginTime.setText(eventItem.getStartTime());
        holder.eventEndTime.setText(eventItem.getEndTime());
        // The checkbox only mirrors the item here. Ticking it changes nothing in the OtherCheck,
        // since no listener is attached.
        holder.isSelected.setChecked(eventItem.isSelected());
        return row;
    }

    private static class OtherCheckHolder {
        TextView eventTitle;
        TextView eventBeginTime;
        TextView eventEndTime;
        CheckBox isSelected;
        LinearLayout eventLayout;
    }

}
