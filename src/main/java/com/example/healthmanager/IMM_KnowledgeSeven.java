/*
 * Shows a fixed screen of Japanese encephalitis vaccine guidance. onCreate hides the title bar,
 * inflates the layout, looks up its TextView and fills it with a hard-coded HTML string converted
 * to styled text. Nothing is read from the Bundle beyond passing it to the superclass, and no
 * state changes after onCreate.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeSeven extends Activity {

	/**
	 * Holds the layout's TextView; it is assigned once in onCreate and used only there.
	 */
	private TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must run before setContentView, because a window feature cannot be requested once
		// content has been added, and the platform throws if it is.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_imm__knowledge_seven);
		
		// This returns null if the inflated layout lacks this id, which would make the setText
		// call below fail.
		tv = (TextView) findViewById(R.id.imm_knowledge7);
		
		// Repeated &nbsp; entities indent each paragraph, because ordinary leading spaces would be
		// collapsed when the markup is parsed. Each heading is an h3, and the numbered items
		// inside one paragraph are separated with br tags.
		String html = "<html>"
						+ "<head><title></title></head>"
						+ "<body>"
						+ "<p><h3>【预防的疾病】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙脑疫苗可以预防流行性乙型脑炎。</p>" +
						  "<p><h3>【种类】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙脑疫苗有乙脑减毒活疫苗和乙脑灭活疫苗2种。</p>" +
						  "<p><h3>【接种对象】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;主要为≥8月龄儿童。</p>" +
						  "<p><h3>【免疫程序】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;儿童在8月龄和2岁各接种1剂乙脑减毒活疫苗；或在8月龄接种2剂乙脑灭活疫苗，并且间隔7～10天，而后在2岁和6岁各接种1剂。</p>" +
						  "<p><h3>【禁忌】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙脑减毒活疫苗：<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对疫苗所含的任何成分，包括辅料以及抗生素过敏者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）免疫缺陷、免疫功能低下或正在接受免疫抑制剂治疗者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）患脑病、未控制的癫痫和其他进行性神经系统疾病者。<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙脑灭活疫苗：<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对疫苗所含的任何成分，包括辅料以及抗生素过敏者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）患脑病、未控制的癫痫和其他进行性神经系统疾病者。</p>" +
						  "<p><h3>【注意事项】</h3></p>" +
						  "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙脑减毒活疫苗：<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，请咨询预防接种医生，根据医生建议进行接种；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）接种免疫球蛋白者应间隔≥3个月接种本疫苗，以免影响免疫效果。<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙脑灭活疫苗：<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，请咨询预防接种医生，根据医生建议进行接种；<br/>" +
						  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；</p>"
						+ "</body>"
						+ "</html>";
		// Html.fromHtml turns the markup into styled text, so headings, breaks and entities show
		// as formatting rather than raw tags.
		tv.setText(Html.fromHtml(html));
	}

}
