/*
 * Plain mutable data holder whose fields are read and written only through matching getter and
 * setter pairs. No method validates, converts or derives anything, so unset fields keep Java's
 * defaults of 0 and null.
 */
package com.example.entity;

public class YimiaoDatechange {
	private int yimiaoid;
	/**
	 * Exposed as getDate and setDate rather than under its own name, so callers using the date
	 * accessors are reading and writing this field.
	 */
	private int newdate;
	private int dayspanlast;
	private int Injecttimes;
	private int havefollwer;//是否有后续接种
	private String yimiaoname;
	private String userid;

	private String childname;
	private int flag;
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getChildname() {
		return childname;
	}
	public void setChildname(String childname) {
		this.childname = childname;
	}
	public  int getYimiaoid() {
		return yimiaoid;
	}
	public void setYimiaoid( int yimiaoid) {
		this.yimiaoid = yimiaoid;
	}
	public  int getDate() {
		return newdate;
	}
	public void setDate( int date) {
		this.newdate = date;
	}
	public int getDayspanlast() {
		return dayspanlast;
	}
	public void setDayspanlast(int dayspanlast) {
		this.dayspanlast = dayspanlast;
	}
	public int getHavefollwer() {
		return havefollwer;
	}
	public void setHavefollwer(int havefollwer) {
		this.havefollwer = havefollwer;
	}
	public String getYimiaoname() {
		return yimiaoname;
	}
	public void setYimiaoname(String yimiaoname) {
		this.yimiaoname = yimiaoname;
	}
	public int getInjecttimes() {
		return Injecttimes;
	}
	/**
	 * The parameter is lower-case and the field is capitalised, so this unqualified assignment
	 * still writes the field without needing this.
	 */
	public void setInjecttimes(int injecttimes) {
		Injecttimes = injecttimes;
	}


}
