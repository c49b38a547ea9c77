/*
 * Shows a fixed, read-only page about meningococcal vaccines. onCreate hides the title bar,
 * inflates the layout, parses one hard-coded HTML string into styled text and puts it into a
 * single TextView. Nothing is read from the intent or saved state, and nothing changes after
 * creation.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeEight extends Activity {

	/**
	 * Set once in onCreate and used only there, to receive the parsed page.
	 */
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imm__knowledge_eight);
		// This lookup works only after setContentView above, since the view is found in the
		// inflated layout.
		tv = (TextView) findViewById(R.id.imm_knowledge8);
		// Html.fromHtml collapses ordinary spaces, so each paragraph's indent uses six &nbsp;
		// entities. Unsupported tags like html, head and title are dropped.
		String html = "<html><head><title></title></head>"
				+"<body>"
				+"<p><h3>【预防的疾病】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"A群脑膜炎球菌多糖疫苗可以预防A群流行性脑脊髓膜炎（流脑）；A群C群脑膜炎球菌多糖疫苗和A群C群脑膜炎球菌多糖结合疫苗可以用于预防A群、C群流脑；ACYW135群脑膜炎球菌多糖疫苗可以预防A群、C群、Y群、W135群流脑。"
				+"</p>"
				+"<p><h3>【种类】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"脑膜炎球菌疫苗共有A群脑膜炎球菌多糖疫苗、A群C群脑膜炎球菌多糖疫苗、A群C群脑膜炎球菌多糖结合疫苗和ACYW135群脑膜炎球菌多糖疫苗4种。"
				+"</p>"
				+"<p><h3>【接种对象】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"常规免疫适龄儿童。学生及前往脑膜炎球菌病流行地区的旅行者等高危人群。"
				+"</p>"
				+"<p><h3>【免疫程序】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"A群脑膜炎球菌多糖疫苗接种对象主要为6月龄～15岁人群；A群C群脑膜炎球菌多糖疫苗接种对象为≥2岁儿童。"
				+"</p>"
				+"<p><h3>【禁忌】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"（1）已知对该疫苗的任何成分过敏者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）患脑病、未控制的癫痫和其他进行性神经系统疾病者；"
				+"</p>"
				+"<p><h3>【注意事项】</h3></p>"
				+"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
					+"（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，待恢复健康后进行补种；"+"<br/>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；"
				+"</p>"
			+"</body>"
		+"</html>";
		// The h3 titles become bold headings and each br becomes a line break, so the sections and
		// numbered items stack vertically.
		tv.setText(Html.fromHtml(html));
		

	}

}
