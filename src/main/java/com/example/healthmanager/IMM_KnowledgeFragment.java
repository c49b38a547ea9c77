/*
 * Wires each of the nine knowledge entries in its layout to its own page activity. ids and pages
 * are parallel arrays, and the loop gives the view at ids[i] a click listener that starts
 * pages[i].
 */
package com.example.healthmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//免疫知识：九个条目各打开一个疫苗知识页
public class IMM_KnowledgeFragment extends Fragment {

	private static final int[] ids = { R.id.knowledge1, R.id.knowledge2, R.id.knowledge3, R.id.knowledge4,
			R.id.knowledge5, R.id.knowledge6, R.id.knowledge7, R.id.knowledge8, R.id.knowledge9 };
	/**
	 * Must match ids in length and order, because the loop reads pages at the same position as
	 * ids.
	 */
	private static final Class<?>[] pages = { IMM_KnowledgeOne.class, IMM_KnowledgeTwo.class,
			IMM_KnowledgeThree.class, IMM_KnowledgeFour.class, IMM_KnowledgeFive.class, IMM_KnowledgeSix.class,
			IMM_KnowledgeSeven.class, IMM_KnowledgeEight.class, IMM_KnowledgeNine.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.activity_imm__knowledge, null);
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local so each listener keeps the class for its own entry.
			final Class<?> page = pages[i];
			v.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), page);
					startActivity(intent);
				}
			});
		}
		return v;
	}
}
