package com.example.healthmanager;

// AIDS 服务点地图：MapActivity_tb 换用 aidsPoint.txt
public class MapActivity_aids extends MapActivity_tb {
	@Override
	protected String pointFile(){
		// Only the points file differs from the TB map.
		return "aidsPoint.txt";
	}
}
