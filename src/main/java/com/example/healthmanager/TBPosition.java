/*
 * Holds one hospital's name, city, address, phone number and map coordinate, all set once by the
 * constructor.
 */
package com.example.healthmanager;

import com.baidu.mapapi.model.LatLng;

    //存储医院位置
	class TBPosition{  
		public String name;
		public String city;
		public String address;
		public String phone;
		public LatLng location;
			
		public TBPosition(String name,String city,String address,String phone,LatLng p) {
			this.name=name;
		    this.city=city;		
		    this.address=address;
		    this.phone=phone;
		    this.location=p;
		}	
	}
