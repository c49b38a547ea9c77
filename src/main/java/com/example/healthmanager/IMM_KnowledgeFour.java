/*
 * Shows a fixed page about the adsorbed acellular pertussis-diphtheria-tetanus vaccine. onCreate
 * removes the title bar, inflates the layout, looks up one TextView and fills it with text parsed
 * from a hard-coded HTML string. Its four-dose schedule and extra third precaution are the only
 * parts that add detail beyond the general warnings.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeFour extends Activity {

	/**
	 * Assigned in onCreate and not used anywhere else.
	 */
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Ordering matters: this call throws if it comes after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imm__knowledge_four);
		// If the layout lacks this id, findViewById returns null and the setText call at the end
		// throws a NullPointerException.
		tv = (TextView) findViewById(R.id.imm_knowledge4);
		// Six &nbsp; entities give a visible first-line indent; plain spaces would collapse to
		// one. Each item after the first repeats that indent after its br tag.
		String html = "<html><head><title></title></head>"
				+"<body>"
				+"<p><h3>【预防的疾病】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"吸附无细胞百白破联合疫苗可以预防百日咳、白喉、破伤风。"
				+"</p>"
				+"<p><h3>【种类】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"吸附无细胞百白破联合疫苗1种。"
				+"</p>"
				+"<p><h3>【接种对象】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"主要为3月龄～6岁儿童。"
				+"</p>"
				+"<p><h3>【免疫程序】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"儿童在3、4、5月龄及18～24月龄分别接种1剂，第1、2剂和第2、3剂之间的间隔时间应≥28天。"
				+"</p>"
				+"<p><h3>【禁忌】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"（1）已知对该疫苗的任何成分过敏者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）患脑病、未控制的癫痫和其他进行性神经系统疾病者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）曾接种百白破联合疫苗后发生神经系统反应者。"
				+"</p>"
				+"<p><h3>【注意事项】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，待恢复健康后进行补种；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）接种后局部可能有硬结，1～2个月即可吸收，接种第2剂时应换另侧部位。"
				+"</p>"
			+"</body>"
		+"</html>";
		// The text is rebuilt from the string each time onCreate runs, for example when a rotation
		// recreates the activity, since nothing is kept in savedInstanceState.
		tv.setText(Html.fromHtml(html));
		

	}

}
