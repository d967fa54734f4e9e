/*
 * Page request; page counts from 1, since JdbcDao skips (page - 1) * limit rows.
 */
package com.lc.ibps.base.db.mybatis.domain;

import lombok.Data;

/**
 * 描述：分页请求：第几页，每页几条
 */
@Data
public class DefaultPage {

	private int page;

	private int limit;
}
