/*
 * Shows a fixed AIDS question-and-answer page. A hard-coded HTML string of headings and paragraphs
 * is turned by Html.fromHtml into styled text for one TextView.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

//艾滋病问答
public class AIDS_QA extends Activity {

	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects a window feature requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aids_wen_da);
		tv = (TextView) findViewById(R.id.aids_wenda);
		// The &nbsp; entities indent each answer; plain leading spaces would be collapsed when the
		// HTML is parsed.
		String html = "<html><head><title></title></head><body><p><h2>艾滋病问答</h2></p>"
				+ "<p><h3>问：艾滋病是怎样传播的？</h3></p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答：艾滋病病毒经性接触、血液和母婴三种途径传播。握手、拥抱、共同进餐、共用办公用品和蚊虫叮咬都不会传播艾滋病。</p>"
				+ "<p><h3>问：感染后为什么要尽早开始抗病毒治疗？</h3></p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答：抗病毒治疗能抑制病毒复制，保护免疫功能，减少机会性感染，延长寿命，也能降低传给他人的风险。</p>"
				+ "<p><h3>问：漏服了药怎么办？</h3></p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答：想起时尽快补服；若已接近下一次服药时间，则跳过这一次，按原时间服下一次，不要一次服双倍剂量。经常漏服容易产生耐药。</p>"
				+ "<p><h3>问：治疗期间需要做哪些检查？</h3></p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答：按医生要求定期检测CD4细胞和病毒载量，并查血常规、肝肾功能和血脂，以评价疗效和发现药物副作用。</p>"
				+ "<p><h3>问：出现药物副作用能自行停药吗？</h3></p>"
				+ "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答：不能。应及时就诊，由医生判断是否需要处理或更换药物。</p>"
				+ "</body></html>";
		tv.setText(Html.fromHtml(html));
	}
}
