/*
 * Lists query operators; GenericProvider passes EQUAL for every request parameter.
 */
package com.lc.ibps.api.base.query;

/**
 * 描述：查询条件运算符
 */
public enum QueryOP {
	EQUAL
}
