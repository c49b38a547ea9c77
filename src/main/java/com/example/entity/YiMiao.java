/*
 * One dose of the schedule, built by YiMiaoDao.getYimiaoBySql from a yimiao row. The fields map to
 * yimiao_id, yimiao_name, yimiao_times, yimiao_age, DayFromLast, IsHaveFellower and flag, and none
 * changes after construction.
 */
package com.example.entity;

//免疫程序中的一针
public class YiMiao {
	private int id;				//yimiao_id
	private String yimiaoName;
	private int times;			//第几针
	private int age;			//出生后的天数
	private int dayspan;		//与上针的最小间隔天数
	private int havefellower;	//1表示后面还有针
	private int flag;

	public YiMiao(int id, String yimiaoName, int times, int age, int dayspan, int havefellower, int flag) {
		this.id = id;
		this.yimiaoName = yimiaoName;
		this.times = times;
		this.age = age;
		this.dayspan = dayspan;
		this.havefellower = havefellower;
		this.flag = flag;
	}

	public int getId() {
		return id;
	}

	public String getYimiaoName() {
		return yimiaoName;
	}

	public int getTimes() {
		return times;
	}

	public int getAge() {
		return age;
	}

	public int getDayspan() {
		return dayspan;
	}

	public int getHavefellower() {
		return havefellower;
	}

	public int getFlag() {
		return flag;
	}
}
