/*
 * Holds equality conditions keyed by field name, kept in insertion order, plus an optional page;
 * JdbcDao.query reads both.
 */
package com.lc.ibps.api.base.query;

import com.lc.ibps.base.db.mybatis.domain.DefaultPage;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * 描述：查询条件（字段 = 值）与分页；字段可写列名（OWNER_ID_）或属性名（ownerId）
 */
@Data
public class QueryFilter {

	private final Map<String, Object> filters = new LinkedHashMap<String, Object>();

	private DefaultPage page;

	/**
	 * Only realValue is stored, and a second call with the same name replaces the earlier value.
	 */
	public void addFilterWithRealValue(String name, Object value, Object realValue, QueryOP op) {
		filters.put(name, realValue);
	}
}
