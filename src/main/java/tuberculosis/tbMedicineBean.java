/*
 * Adds no fields or behaviour; the constructor passes every argument straight to medicineBean.
 */
package tuberculosis;

import aids.medicineBean;

//一种药物：与艾滋病模块的药物同样的字段
public class tbMedicineBean extends medicineBean {

	public tbMedicineBean(int index, String name, String times, String sideEffect, boolean isSelected) {
		super(index, name, times, sideEffect, isSelected);
	}
}
