/*
 * Shows a fixed, read-only information page about the hepatitis A vaccine on a screen with no
 * title bar. onCreate inflates the layout, finds one TextView, builds a single HTML string, and
 * passes the parsed markup to that view. The string has headings for the disease prevented,
 * vaccine kinds, recipients, schedule, contraindications and precautions. Nothing is read from
 * storage or user input, so the screen always shows the same text.
 */
package com.example.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class IMM_KnowledgeNine extends Activity{
    /**
     * Set in onCreate from the inflated layout and null until then.
     */
    private TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_imm__knowledge_nine);
        // If the inflated layout has no view with this id, this is null and the setText call below
        // throws a NullPointerException.
        tv = (TextView)findViewById(R.id.imm_knowledge9);
        // Runs of &nbsp; indent each paragraph, because Html.fromHtml collapses ordinary repeated
        // spaces. The br tags split numbered items within one paragraph so they keep no extra
        // paragraph gap.
        String html = "<html><head><title></title></head><body>"
                +"<p><h3>【预防的疾病】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲肝疫苗可以预防甲型病毒性肝炎。</p>"
                +"<p><h3>【种类】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲肝疫苗有甲肝减毒活疫苗和甲肝灭活疫苗2种。</p>"
                +"<p><h3>【接种对象】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;主要为≥18月龄儿童。</p>"
                +"<p><h3>【免疫程序】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;儿童在18月龄接种1剂甲肝减毒活疫苗；或在18月龄及24～30月龄各接种1剂甲肝灭活疫苗，两剂间隔≥6个月。</p>"
                +"<p><h3>【禁忌】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲肝减毒活疫苗："
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对疫苗所含的任何成分，包括辅料以及抗生素过敏者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）免疫缺陷、免疫功能低下或正在接受免疫抑制剂治疗者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（4）患未控制的癫痫和其他进行性神经系统疾病者。"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲肝灭活疫苗：<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）已知对疫苗所含的任何成分，包括辅料以及抗生素过敏者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）患急性疾病、严重慢性疾病、慢性疾病的急性发作期和发热者；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）患未控制的癫痫和其他进行性神经系统疾病者。</p>"
                +"<p><h3>【注意事项】</h3></p>"
                +"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲肝减毒活疫苗：<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，请咨询预防接种医生，根据医生建议进行接种；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（3）接种人免疫球蛋白者应间隔≥3个月接种本疫苗，以免影响免疫效果。"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;甲肝灭活疫苗：<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（1）接种疫苗之前，应如实向预防接种医生告知儿童身体健康状况。如果有感冒、发热等症状，请咨询预防接种医生，根据医生建议进行接种；"
                +"<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;（2）接种疫苗后，须在预防接种单位留观至少30分钟。若儿童出现轻度发热等一般反应，通常不需任何处理。若高烧不退或伴有其他并发症者，应及时到医院就诊；" +
                "</p></body></html>";
        // Html.fromHtml parses the markup into a styled Spanned, so each h3 heading shows bold and
        // enlarged inside this one TextView rather than needing separate views.
        tv.setText(Html.fromHtml(html));
    }
}
