package tuberculosis;

//一种药物
public class tbMedicineBean {
	private int index;
	private String name;
	private String times;		//服用次数
	private String sideEffect;	//副作用
	private boolean isSelected;	//是否被选中

	public tbMedicineBean(int index, String name, String times, String sideEffect, boolean isSelected) {
		this.index = index;
		this.name = name;
		this.times = times;
		this.sideEffect = sideEffect;
		this.isSelected = isSelected;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getTimes() {
		return times;
	}

	public String getsideEffect() {
		return sideEffect;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
