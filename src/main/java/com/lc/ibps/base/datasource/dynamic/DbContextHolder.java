/*
 * Keeps a database alias per thread, so each thread sees only its own setting, which is null until
 * that thread sets one.
 */
package com.lc.ibps.base.datasource.dynamic;

/**
 * 描述：本线程所用库的别名，数据源按它路由（null为默认库）
 */
public class DbContextHolder {

	private static final ThreadLocal<String> DATA_SOURCE = new ThreadLocal<String>();

	public static void setDataSource(String alias, String dbType) {
		DATA_SOURCE.set(alias);
	}

	public static String getDataSource() {
		return DATA_SOURCE.get();
	}
}
