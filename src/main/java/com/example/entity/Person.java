/*
 * Holds one child as read by ChildDao: the owning user id, name, sex and birthday. All are set
 * once in the constructor, and there are no setters.
 */
package com.example.entity;

import java.util.Date;

//小孩信息
public class Person {
	private String userId;
	private String personName;
	private String sex;
	private Date birthday;

	public Person(String userId, String personName, String sex, Date birthday) {
		this.userId = userId;
		this.personName = personName;
		this.sex = sex;
		this.birthday = birthday;
	}

	public String getUserId() {
		return userId;
	}

	public String getPersonName() {
		return personName;
	}

	public Date getBirthday() {
		return birthday;
	}
}
