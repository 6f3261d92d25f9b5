package com.brimelix.app.util;

/**
 * 数字显示风格
 */
public enum NumberStyle {
	Default, //默认两位小数
	DefaultZero, //最多两位小数，至少一位小数
	ChinaA, //以万、千为单位取整
	ChinaB, //满万以万为单位，两位小数
	NumInt //只显示整数
}
