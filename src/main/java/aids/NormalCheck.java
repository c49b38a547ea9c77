/*
 * Holds one scheduled routine check: the date text, the items to check, whether its checkbox is
 * ticked, and an integer calendar event id. NormalCheckManager fills these fields, the adapter
 * shows them and NormalCheck_JsonReadWrite stores them.
 */
package aids;

//每项未完成的常规检查信息
public class NormalCheck {
	private String remindTime;		//需要进行常规检查的日期
	private String remindContent;	//检查的条目
	private boolean isSelected;		//复选框是否被勾选
	/**
	 * Stays 0 when the no-argument constructor is used and no setter runs. The JSON reader puts -1
	 * here when the key is absent.
	 */
	private int calendarEventId;

	public NormalCheck(String remindTime, String remindContent, boolean isSelected, int calendarEventId) {
		this.remindTime = remindTime;
		this.remindContent = remindContent;
		this.isSelected = isSelected;
		this.calendarEventId = calendarEventId;
	}

	public NormalCheck() {
		//do nothing
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(int calendarEventId) {
		this.calendarEventId = calendarEventId;
	}
}
