package com.quasator.domain;

/**
 * 功能：各种开关、常量
 */
public class Constant {

	// 最新作品灯光效果的只执行一次标志
	public static final String LIGHTING_FLAG = "lighting_flag";
	
	// 最新作品灯光色彩效果值
	public static final int LIGHTING_COLOR_VALUE = 0xEEEE00;
	
	// Led灯光颜色参数
	public static final int LIGHTING_COLOR = 3;
	
	// 线光涟漪色彩效果值
	public static final int LIGHTING_COLOR_BOLD = 5;
	
	// 线光涟漪前景色参数
	public static final int LIGHTING_GLOW =  10;
	
	// 线光涟漪前景色参数
	public static final int LIGHTING_GLOW_BOLD =  13;
	
	// 线光涟漪清除消息所需毫秒
	public static final int LIGHTING_CLEAR_TIME =  100;

}
