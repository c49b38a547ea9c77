/*
 * Shows a fixed information page about the hepatitis B vaccine in the same way. The layout is
 * inflated without a title bar, one TextView is looked up, and a hard-coded HTML string with
 * section headings and numbered items is parsed and set as its text.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeOne extends Activity{
    private TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Comes before setContentView because window features cannot be requested after the
        // content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_imm__knowledge_one);
        // The result is not null-checked, so a layout without this id would make the final setText
        // throw.
        tv = (TextView)findViewById(R.id.imm_knowledge1);
        // The &nbsp; runs give the paragraph indent that plain spaces would lose when collapsed.
        String html = "<html><head><title></title></head><body>"
                +"<p><h3>【预防的疾病】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙肝疫苗可以预防乙型病毒性肝炎。</p>"
                +"<p><h3>【种类】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;乙肝疫苗有三种，即重组乙肝疫苗（酿酒酵母）、重组乙肝疫苗（汉逊酵母）以及重组乙肝疫苗（CHO细胞）。</p>"
                +"<p><h3>【接种对象】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;主要为新生儿。</p>"
                +"<p><h3>【免疫程序】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;婴儿在出生时、1月龄、6月龄三个时段各接种1剂，第1、2剂间隔时间≥28天，第2、3剂间隔时间≥60天。</p>"
                +"<p><h3>【禁忌】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对该疫苗的任何成分，包括辅料以及甲醛过敏者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）患未控制的癫痫和其他进行性神经系统疾病者。</p>"
                +"<p><h3>【注意事项】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，待恢复健康后进行补种；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2） 接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊。</p>" +
                "</body></html>";
        // Parsing runs on every onCreate, so a recreated activity, for example after rotation,
        // rebuilds the same text without any saved state.
        tv.setText(Html.fromHtml(html));
    }
}
