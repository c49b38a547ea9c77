/*
 * Holds one reminder entry: its time text, content text, a done flag and the id of a linked system
 * calendar event. It is a plain mutable bean; TBCheck_JsonReadWrite saves and loads lists of it,
 * and TBCheckAdapter shows them.
 */
package tuberculosis;

public class TBCheck
{
	
	private String remindTime; // 提醒时间
	private String remindContent; // 事件内容
	
	private boolean isSelected; // 该任务是否完成(True:已完成，False：未完成)
	
	/**
	 * Loading from JSON sets this to -1 when the saved object has no calendarEventId.
	 */
	private int calendarEventId; // 事件和系统日历的id

	public TBCheck(String remindTime, String remindContent, boolean isSelected, int calendarEventId)
	{
		this.remindTime=remindTime;
		this.remindContent=remindContent;
		this.isSelected=isSelected;
		this.calendarEventId=calendarEventId;
	}

	public TBCheck()
	{
	
	}
	
	
	public String getRemindTime()
	{
		return remindTime;
	}

	public void setRemindTime(String remindTime)
	{
		this.remindTime = remindTime;
	}

	
	public String getRemindContent()
	{
		return remindContent;
	}

	public void setRemindContent(String remindContent)
	{
		this.remindContent = remindContent;
	}

	// 判断任务是否完成
	public boolean isSelected()
	{
		return isSelected;
	}
	
	// 设置任务完成状态
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}
	
	public int getCalendarEventId()
	{
		return calendarEventId;
	}
	
	public void setCalendarEventId(int calendarEventId)
	{
		this.calendarEventId = calendarEventId;
	}

}
