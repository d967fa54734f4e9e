/*
 * Response body for one page: the rows plus the PageResult taken from the PageList.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.base.db.mybatis.domain.PageResult;

import java.util.List;

import lombok.Data;

/**
 * 描述：分页列表结果
 */
@Data
public class APIPageList<T> {

	private List<T> dataResult;

	private PageResult pageResult;
}
