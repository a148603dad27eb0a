/*
 * Holds the key names used to label an error report: the failing module's name and version, its
 * error code and its sub-code.
 */
package com.lecloud.sdk.api.stats;

public interface IStatsErrors {

	/**
	 *string 存在错误的模块名称
	 */
	public static final String ERR_SECTION_NAME = "errSectionName";
	/**
	 * string 存在错误的模块版本
	 */
	public static final String ERR_SECTION_VERSION = "errSectionVersion";
	/**
	 * int 错误代码
	 */
	public static final String ERR_EC = "ec";
	/**
	 * int/String 子错误代码
	 */
	public static final String ERR_SUBCODE = "subcode";
	
	
}
