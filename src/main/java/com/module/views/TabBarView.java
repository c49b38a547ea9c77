/*
 * Inflates view_tab_bar into itself, caches the icon and title view of each of the four cells, and
 * reports a tap on cell i to the listener as index i. Callers fill each cell with
 * setTabBarCellData and mark the current cell with setSelected. A tap alone changes no icon, so
 * the highlight moves only when setSelected is called, for example from the listener.
 */
package com.module.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.healthmanager.R;

/**
 * Bottom bar of four cells; the selected cell shows its pressed icon, a tap is reported to the
 * listener.
 */
public class TabBarView extends LinearLayout {

	public interface OnTabBarSelectedListener {
		void onCellSelected(int index);
	}

	private static final int[] CELL_IDS = { R.id.tabBarCellView0, R.id.tabBarCellView1,
			R.id.tabBarCellView2, R.id.tabBarCellView3 };
	private ImageView[] imageViews = new ImageView[CELL_IDS.length];
	private TextView[] textViews = new TextView[CELL_IDS.length];
	private int[] normalIcons = new int[CELL_IDS.length];
	private int[] pressedIcons = new int[CELL_IDS.length];
	private OnTabBarSelectedListener listener;

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_tab_bar, this, true);
		for (int i = 0; i < CELL_IDS.length; i++) {
			View cell = findViewById(CELL_IDS[i]);
			imageViews[i] = (ImageView) cell.findViewById(R.id.tab_bar_imageView);
			textViews[i] = (TextView) cell.findViewById(R.id.tab_bar_textView);
			final int index = i;
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps made before a listener is set are dropped.
					if (listener != null) {
						listener.onCellSelected(index);
					}
				}
			});
		}
	}

	/**
	 * index must be 0–3, because the arrays are sized to the four cells; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setTabBarCellData(int index, int normalIcon, int pressedIcon, String title) {
		normalIcons[index] = normalIcon;
		pressedIcons[index] = pressedIcon;
		imageViews[index].setImageResource(normalIcon);
		textViews[index].setText(title);
	}

	//选中的格子显示按下的图标，其余显示普通图标
	public void setSelected(int index) {
		for (int i = 0; i < CELL_IDS.length; i++) {
			// An index outside 0–3, such as -1, leaves every cell on its normal icon.
			imageViews[i].setImageResource(i == index ? pressedIcons[i] : normalIcons[i]);
		}
	}

	public void setOnTabBarSelectedListener(OnTabBarSelectedListener listener) {
		this.listener = listener;
	}
}
