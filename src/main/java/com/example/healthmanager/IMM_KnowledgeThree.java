/*
 * Shows a fixed information page about the oral polio vaccine. onCreate hides the title bar,
 * inflates the layout, builds one HTML string and passes it through Html.fromHtml into a single
 * TextView. The text lives only in this string, so any change to the page's wording is made here.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeThree extends Activity {

	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android throws an AndroidRuntimeException
		// if a window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_imm__knowledge_three);
	
		// The cast only works if the view with id imm_knowledge3 in this layout is a TextView; any
		// other type fails here with ClassCastException.
		tv = (TextView)findViewById(R.id.imm_knowledge3);
		String str="<html><head><title></title></head>"
				+"<body><p><h3>【预防的疾病】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;接种口服脊灰减毒活疫苗可以预防脊灰。</p>"	
				+"<p><h3>【种类】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;口服脊灰减毒活疫苗1种，包括固体（糖丸）和液体2种剂型。</p>"
				+"<p><h3>【接种对象】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;主要为≥2月龄儿童。</p>"
				+"<p><h3>【免疫程序】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;儿童在2、3、4月龄及4岁这四个时段各接种1剂，第1、2剂和第2、3剂之间的间隔时间应≥28天。</p>"
				+"<p><h3>【禁忌】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对该疫苗的任何组分，包括辅料及抗生素过敏者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期、发热者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）免疫缺陷、免疫功能低下或正在接受免疫抑制剂治疗者；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）患未控制的癫痫和其他进行性神经系统疾病者。</p>"
				+ "<p><h3>【注意事项】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热、腹泻等症状，待恢复健康后进行补种；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）口服脊灰减毒活疫苗一般要用凉开水服用，应使用37℃以下温水送服，服苗后半小时避免热饮；<br/>"
				+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊。</p></body></html>";
		// Html.fromHtml turns the tags into styled spans. Each h3 becomes a larger bold heading,
		// each p adds a paragraph break, and the empty title contributes no visible text.
		tv.setText(Html.fromHtml(str));
	}	
		
}
