/*
 * Shows a fixed page about the adsorbed diphtheria-tetanus vaccine. onCreate drops the title bar,
 * inflates the layout, builds one HTML string and sets its parsed form on a TextView. The page has
 * six sections: diseases, types, recipients, schedule, contraindications and precautions.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeFive extends Activity {

	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which fixes the window's features once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imm__knowledge_five);
		tv = (TextView) findViewById(R.id.imm_knowledge5);
		// Each paragraph, and each numbered item after a br, starts with six &nbsp; entities so
		// the indent survives parsing, where ordinary spaces would shrink to one.
		String html = "<html><head><title></title></head>"
				+"<body>"
				+"<p><h3>【预防的疾病】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"吸附白破联合疫苗可以预防白喉和破伤风。"
				+"</p>"
				+"<p><h3>【种类】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"吸附白破联合疫苗1种。"
				+"</p>"
				+"<p><h3>【接种对象】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"主要为12岁以下儿童。"
				+"</p>"
				+"<p><h3>【免疫程序】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"儿童在6岁时接种1剂。"
				+"</p>"
				+"<p><h3>【禁忌】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"（1）已知对该疫苗的任何成分过敏者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）患脑病、未控制的癫痫和其他进行性神经系统疾病者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）接种白喉或破伤风类毒素后发生神经系统反应者。"
				+"</p>"
				+"<p><h3>【注意事项】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，待恢复健康后进行补种；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；"
				+"</p>"
			+"</body>"
		+"</html>";
		// Replaces any text the layout gave the view and runs again on every creation of the
		// activity.
		tv.setText(Html.fromHtml(html));
		

	}

}
