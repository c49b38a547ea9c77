/*
 * Holds one check entry for a list: a title, start and end times as text, a calendar event id and
 * a checkbox flag. Only the flag can change after construction, through setSelected.
 */
package aids;

//其他检查的一项日程
public class OtherCheck {
	private String title;
	private String startTime;	//"yyyy-MM-dd HH:mm"
	private String endTime;		//"yyyy-MM-dd HH:mm"
	private int eventID;		//日历事件id
	private boolean isSelected;	//复选框是否被勾选

	public OtherCheck(String title, String startTime, String endTime, int eventID, boolean isSelected) {
		this.title = title;
		this.startTime = startTime;
		this.endTime = endTime;
		this.eventID = eventID;
		this.isSelected = isSelected;
	}

	public String getTitle() {
		return title;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getEventID() {
		return eventID;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
