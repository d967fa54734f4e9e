/*
 * A list of one page's rows that also carries its PageResult; JdbcDao.query returns it, and
 * GenericProvider casts back to it to read the totals.
 */
package com.lc.ibps.base.db.mybatis.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：一页的数据及其分页结果
 */
public class PageList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private final PageResult pageResult;

	public PageList(List<T> rows, PageResult pageResult) {
		super(rows);
		this.pageResult = pageResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
