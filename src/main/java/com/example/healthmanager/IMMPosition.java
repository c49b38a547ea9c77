/*
 * Plain holder for a named place with its city, address, phone and map coordinate, all set once by
 * the constructor into public fields.
 */
package com.example.healthmanager;

import com.baidu.mapapi.model.LatLng;

class IMMPosition {
	public String name;
	public String city;
	public String address;
	public String phone;
	public LatLng location;

	public IMMPosition(String name, String city, String address,String phone, LatLng location) {
		this.name = name;
		this.city = city;
		this.address = address;
		this.phone = phone;
		this.location = location;
	}
}
