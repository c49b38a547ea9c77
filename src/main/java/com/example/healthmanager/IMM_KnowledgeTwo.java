/*
 * Shows a fixed information page about the BCG vaccine, following the same steps as
 * IMM_KnowledgeThree with its own layout and view id. onCreate first removes the title bar and
 * inflates the layout. It then builds one HTML string of headed sections and renders it into the
 * TextView through Html.fromHtml. The page holds no state beyond the view reference, so it is
 * rebuilt from the same string on every creation.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeTwo extends Activity {

	
	/**
	 * This is the only view the activity touches. It is assigned once in onCreate and never read
	 * anywhere else.
	 */
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request has to come before setContentView. Reversing these two calls makes
		// Android throw an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_imm__knowledge_two);
	
		// The lookup must use the id defined in activity_imm__knowledge_two; a missing id leaves
		// tv null, and setText then fails.
		tv = (TextView)findViewById(R.id.imm_knowledge2);
		// Indentation uses repeated &nbsp; entities because Html.fromHtml collapses ordinary
		// leading spaces; each numbered item ends in br so items share one paragraph.
		String str="<html><head><title></title></head>"
				+"<body><p><h3>【预防的疾病】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;卡介苗主要预防儿童结核性脑膜炎和粟粒性结核。</p>"	
				+"<p><h3>【种类】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;冻干卡介苗1种。</p>"
				+"<p><h3>【接种对象】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;主要为≤3岁儿童。</p>"
				+"<p><h3>【免疫程序】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;婴儿在出生时接种1剂。</p>"
				+"<p><h3>【禁忌】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对该疫苗的任何成分过敏者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）免疫缺陷、免疫功能低下或正在接受免疫抑制剂治疗者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）患脑病、未控制的癫痫和其他进行性神经系统疾病者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（5）患湿疹或其他皮肤病患者。</p>"
				+"<p><h3>【注意事项】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，待恢复健康后进行补种；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）接种卡介苗后2周左右，局部可出现红肿浸润，随后化脓，形成小溃疡，流出一些分泌物，一般8～12周后结痂，留有一个瘢痕，这是接种卡介苗后的正常反应，故一般不需要进行处理，但要注意不能热敷，保持局部清洁，防止继发感染。</p></body></html>";
		// The span-styled result replaces any text the layout set, so the layout's own text for
		// this view never shows.
		tv.setText(Html.fromHtml(str));
	}
}
