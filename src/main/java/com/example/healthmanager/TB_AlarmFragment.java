/*
 * Overrides only prefsName and codeBase; everything else is AIDS_AlarmFragment's behaviour.
 */
package com.example.healthmanager;

//结核模块的每日提醒：与艾滋病模块相同，只是提醒存在自己的文件中
public class TB_AlarmFragment extends AIDS_AlarmFragment {

	@Override
	protected String prefsName() {
		return "tb_alarm";
	}

	@Override
	protected int codeBase() {
		return 10000;
	}
}
