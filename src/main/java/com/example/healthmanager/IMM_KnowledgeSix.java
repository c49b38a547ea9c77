/*
 * Shows a fixed screen of guidance on measles, mumps and rubella vaccines. Its flow matches the
 * other knowledge screen: hide the title bar, inflate the layout, find the TextView and set it to
 * parsed HTML.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeSix extends Activity {

	/**
	 * This is the only view the activity touches. It is set in onCreate.
	 */
	private TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called ahead of setContentView, since requesting a window feature after content exists
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_imm__knowledge_six);
		
		// This id must exist in the layout inflated just above, or tv stays null.
		tv = (TextView) findViewById(R.id.imm_knowledge6);
		
		// The html, head and title wrappers add no visible text once parsed. Non-breaking spaces
		// give each paragraph a visible indent that plain spaces would lose.
		String html = "<html>"
						+ "<head><title></title></head>"
						+ "<body>"
						+ "<p><h3>【预防的疾病】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;接种麻疹疫苗可以预防麻疹；接种麻腮疫苗可以预防麻疹和流行性腮腺炎；接种麻风疫苗可以预防麻疹和风疹；接种麻腮风疫苗可以预防麻疹、流行性腮腺炎和风疹。</p>" +
						  "<p><h3>【种类】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;麻疹、流行性腮腺炎、风疹疫苗主要包括麻疹疫苗、麻疹-流行性腮腺炎联合疫苗（麻腮疫苗）、麻疹-风疹联合疫苗（麻风疫苗）、麻疹-流行性腮腺炎-风疹联合疫苗（麻腮风疫苗）等。</p>" +
						  "<p><h3>【接种对象】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;主要为≥8月龄儿童。</p>" +
						  "<p><h3>【免疫程序】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;儿童在8月龄接种1剂麻风疫苗，麻风疫苗不足可使用麻疹疫苗替代；18～24月龄接种1剂麻腮风疫苗，麻腮风疫苗不足可以使用麻腮疫苗替代，麻腮疫苗不足可使用麻疹疫苗替代。</p>" +
						  "<p><h3>【禁忌】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对该疫苗所含任何成分，包括辅料及抗生素过敏者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）免疫缺陷、免疫功能低下或正在接受免疫抑制剂治疗者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）患脑病、未控制的癫痫和其他进行性神经系统疾病者。</p>" +
						  "<p><h3>【注意事项】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，请咨询预防接种医生，根据医生建议进行接种；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）若儿童此前注射过免疫球蛋白，则应间隔≥3个月接种含麻疹成分疫苗，以免影响免疫效果。</p>"
						+ "</body>"
						+ "</html>";
		// The TextView receives the parsed, styled result rather than the raw markup string.
		tv.setText(Html.fromHtml(html));
	}

}
