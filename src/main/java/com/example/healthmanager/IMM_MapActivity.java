/*
 * Reuses MapActivity_tb, overriding only pointFile to return ImmPoint.txt.
 */
package com.example.healthmanager;

// 免疫接种点地图：MapActivity_tb 换用 ImmPoint.txt
public class IMM_MapActivity extends MapActivity_tb {
	@Override
	protected String pointFile(){
		return "ImmPoint.txt";
	}
}
