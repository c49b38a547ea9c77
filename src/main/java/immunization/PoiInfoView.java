/*
 * Shows a place's name, address and phone number in an inflated layout, and dials the number when
 * its text is tapped. All three constructors inflate the same layout and cache the text views and
 * the two rows. setInfo fills them and stores the number that the tap handler later reads, so a
 * tap dials only after setInfo has stored a non-blank number.
 */
package immunization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.healthmanager.R;

/**
 * 底部信息覆盖物
 */
public class PoiInfoView extends RelativeLayout {
	/**
	 * The three text views hold name, address and phone. The two rows wrap the address and phone
	 * so each can be hidden as a unit.
	 */
	private TextView textView1,textView2,textView3;
	private RelativeLayout relativeLayout2,relativeLayout3;
	/**
	 * Holds the last number passed to setInfo, or "" when that number was blank; callPhone reads
	 * only this field.
	 */
	private String phoneno;


	public PoiInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCommon(context);
	}

	public PoiInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCommon(context);
	}

	public PoiInfoView(Context context) {
		super(context);
		initCommon(context);
	}

	private void initCommon(Context context) {
		// With attachToRoot true, the layout's views become children of this view, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.view_poi_info, this, true);
		textView1 = (TextView) findViewById(R.id.view_poi_info_TextView1);
		textView2 = (TextView) findViewById(R.id.view_poi_info_TextView2);
		textView3 = (TextView) findViewById(R.id.view_poi_info_TextView3);

		relativeLayout2 = (RelativeLayout) findViewById(R.id.view_poi_info_RelativeLayout2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.view_poi_info_RelativeLayout3);
		// The listener sits on the number's text itself, so taps elsewhere in the phone row do
		// nothing.
		textView3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				callPhone();
			}
		});
	}

	/**
	 * 设置标题、地址和电话信息
	 */
	public void setInfo(String name, String address, String phoneno) {

		// A null or whitespace-only name is replaced by fixed placeholder text, so the title is
		// never empty.
		if (name == null || name.trim().equals("")) {
			name="未知地名";
		}
		// A blank address hides its row and a given one shows it again.
		if (address == null || address.trim().equals("")) {
			relativeLayout2.setVisibility(View.GONE);
			address="";
		}else{
			relativeLayout2.setVisibility(View.VISIBLE);
		}

		// A blank number hides its row and clears the stored one, so callPhone then dials nothing.
		if (phoneno == null || phoneno.trim().equals("")) {
			relativeLayout3.setVisibility(View.GONE);
			phoneno="";
		}else{
			relativeLayout3.setVisibility(View.VISIBLE);
		}
		this.phoneno=phoneno;
		textView1.setText(name);
		textView2.setText(address);
		textView3.setText(phoneno);

	}
	/**
	 * 拨打电话
	 */
	private void callPhone() {
		if (phoneno != null && !phoneno.trim().equals("")) {
			// ACTION_CALL places the call at once rather than opening the dialer, and Android
			// requires the CALL_PHONE permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneno));
			getContext().startActivity(intent);
		}
	}

}
