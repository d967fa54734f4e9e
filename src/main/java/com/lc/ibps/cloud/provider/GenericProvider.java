/*
 * Base for providers: turns API requests into QueryFilter objects, wraps PageList results for
 * responses, and fills APIResult on failure.
 */
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.db.mybatis.domain.PageList;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：服务提供者基类
 */
public abstract class GenericProvider {

	/**
	 * Created per instance with getClass(), so log lines carry the name of the concrete provider.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 请求参数转为查询条件（字段 = 值），请求分页转为分页
	 */
	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter queryFilter = new QueryFilter();
		if (request.getParameters() != null) {
			for (APIRequest.Parameter parameter : request.getParameters()) {
				// Key and value both pass through unchanged; a repeated key keeps the last value,
				// and JdbcDao later drops any key that matches no column.
				queryFilter.addFilterWithRealValue(parameter.getKey(), parameter.getValue(), parameter.getValue(), QueryOP.EQUAL);
			}
		}
		// Without requestPage no page is set, and JdbcDao then returns all matches as one page.
		if (request.getRequestPage() != null) {
			DefaultPage page = new DefaultPage();
			page.setPage(request.getRequestPage().getPageNo());
			page.setLimit(request.getRequestPage().getLimit());
			queryFilter.setPage(page);
		}
		return queryFilter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> pageList = new APIPageList<T>();
		pageList.setDataResult(list);
		// The list must be the PageList from JdbcDao.query; any other list throws
		// ClassCastException here.
		pageList.setPageResult(((PageList<T>) list).getPageResult());
		return pageList;
	}

	/**
	 * 业务异常保留其状态与信息，其他异常给出code/text及原因
	 */
	protected void setExceptionResult(APIResult<?> result, int code, String text, Exception e) {
		logger.warn(text, e);
		if (e instanceof BaseException) {
			// Keeps the exception's own state and message and sets no cause.
			result.setState(((BaseException) e).getState());
			result.setMessage(e.getMessage());
		} else {
			result.setState(code);
			result.setMessage(text);
			result.setCause(e.getMessage());
		}
	}
}
