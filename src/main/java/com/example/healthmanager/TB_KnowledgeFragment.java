/*
 * Shows a fixed page of tuberculosis prevention facts. onCreateView inflates the layout, builds
 * the page as an HTML string and puts the styled result of Html.fromHtml into the layout's
 * TextView.
 */
package com.example.healthmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TB_KnowledgeFragment extends Fragment {

	// 展示结核知识的文本框
	private TextView tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so the view is returned unattached and the fragment's host adds
		// it.
		View v = inflater.inflate(R.layout.activity_tb__knowledge, null);
		tv = (TextView) v.findViewById(R.id.tb_knowledge);
		// The repeated &nbsp; entities indent each paragraph, since Html.fromHtml collapses plain
		// leading spaces.
		String html = "<html><head><title></title></head><body><p><h2>肺结核防治常识</h2></p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;肺结核是一种慢性传染性疾病，通过呼吸道进行传播；"
				+ "健康人群与涂阳肺结核患者密切接触后容易感染结核杆菌，每例肺结核患者每年会感染10-15人；"
				+ "对于感染的人群，一生发病的概率为10%。</p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;普通肺结核患者，坚持六个月（初治肺结核患者）或者8个月（复治肺结核患者）的规律治疗，绝大部分是可以治愈的；"
				+ "若经过不规律治疗，很有可能发展为耐多药肺结核患者。</p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;耐多药患者与普通肺结核患者相比，其诊断、治疗和管理技术复杂；"
				+ "治疗周期长（一般长达2年之久），治疗费用高（治疗费用大约是普通肺结核的10-100倍）；"
				+ "治疗不良反应多；痰菌阴转慢、传染期长。</p>"
				+ "</body>" + "</html>";
		// Html.fromHtml turns the h2 and p tags into styled spans; the empty head and title add no
		// visible text.
		tv.setText(Html.fromHtml(html));
		return v;
	}
}
