/*
 * Fills the AIDS knowledge tab with fixed HTML text, a glossary of check and drug abbreviations
 * plus dosage and caution notes, rendered into one TextView. A second TextView opens the Q&A
 * screen when tapped.
 */
package com.example.healthmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AIDS_KnowledgeFragment extends Fragment {

	private TextView tv;
	private TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating with a null root leaves the view detached, which is what onCreateView must
		// return; layout params are not resolved against the container.
		View v = inflater.inflate(R.layout.activity_aids__knowledge, null);

		tv = (TextView) v.findViewById(R.id.aids_knowledge);
		textView = (TextView) v.findViewById(R.id.aids_QA);
		// 显示文字
		String html = "<html><head><title></title></head><body>"
				+ "<p><h2>中英文对照</h2></p><p><h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1.体检项目中英文对照</h3></p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;CHO——总胆固醇<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;TG（空腹）——甘油三酯</p>"
				+ "<p><h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2.药品名称中英文对照（仅列成人用药，儿童用药省略）</h3>"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;AZT——齐多夫定<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;3TC——拉米夫定<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;TDF——替诺福韦<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;ABC——阿巴卡韦"
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;EFV——依非韦伦<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;NVP——奈韦拉平<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;LPV/r——克力芝"
				+ "</p><p><h2>药品用法及注意事项</h2></p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;AZT——齐多夫定（300mg/片）："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;每日2次；不能用于血红蛋白低于90g/L或者中性粒细胞低于0.75*109/L的患者。"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;3TC——拉米夫定（300mg/片）：每日1次。"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;TDF——替诺福韦（300mg/片）："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;每日1次；对于合并感染乙肝的患者，一线方案首选TDF。使用该药有可能出现肾功能损伤和骨密度。用药前如果肾功能异常患者避免使用。"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;ABC——阿巴卡韦（300mg/片）："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;每日2次；当TDF和AZT不能使用时，可以考虑使用该药，但是要注意超敏反应的发生。"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;EFV——依非韦伦（600mg/片）："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;每晚1次；该药有致畸危险，在妊娠的13周以内应禁用，但在妊娠中晚期（13周以后）可以应用；因此使用该药的妇女必须接受妊娠试验检测和服用EFV对妊娠潜在危险的咨询。"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;NVP——奈韦拉平（200mg/片）："
				+ "<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;初始2周为诱导期，200mg，每日1次，随后如果未见新的药疹，同时ALT/AST水平没继续升高，可以将剂量调至200mg，每日2次。而基线CD4≥400个/mm3的男性和基线CD4≥250个/mm3的女性，使用该药会增加肝毒性的危险，并通常出现在开始治疗后的16周以后，因此对于上述两类患者应避免使用NVP。另外，对于使用利福平治疗的艾滋病合并结核病患者应避免同时使用NVP。除此之外，对于过去6个月使用过单剂量NVP的患者，开始新的抗病毒治疗时应避免使用NVP和EFV。"
				+ "</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;LPV/r——克力芝：每日2次。</p></body></html>";

		// Html.fromHtml turns the h2/h3 and br tags into styled spans and line breaks. Plain
		// spaces are collapsed, which is why the indents are built from runs of &nbsp;.
		tv.setText(Html.fromHtml(html));

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// getActivity() supplies the context; the tap can only happen while the fragment's
				// view is shown, and that view belongs to an attached fragment.
				Intent intent = new Intent();
				// 出发点，目标
				intent.setClass(getActivity(), AIDS_QA.class);
				startActivity(intent);
			}
		});

		return v;
	}
}
