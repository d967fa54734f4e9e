/*
 * Page totals; JdbcDao sets totalPages to totalCount divided by limit, rounded up.
 */
package com.lc.ibps.base.db.mybatis.domain;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 描述：分页结果
 */
@Data
@AllArgsConstructor
public class PageResult {

	private int page;

	private int limit;

	private int totalCount;

	private int totalPages;
}
