/*
 * Derives the default database type from configuration; an unset spring.datasource.url makes the
 * split throw NullPointerException.
 */
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * 描述：数据库工具
 */
public class DbUtil {

	/**
	 * 默认库的类型，取自其JDBC地址（jdbc:h2:...为h2）
	 */
	public static String getCurDBtype() {
		return AppUtil.getProperty("spring.datasource.url").split(":")[1];
	}
}
