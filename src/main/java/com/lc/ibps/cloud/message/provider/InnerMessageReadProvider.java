/*
 * Returns a page of message-read records for a query request. The request is turned into a
 * QueryFilter, MessageReadRepository runs it, and the list is wrapped as an APIPageList. Unlike
 * the inner-message listings, no current-user condition is added, so the filter is exactly what
 * the request describes. Any failure is caught and reported with the ERROR_INNER_MESSAGE_READ code
 * and text.
 */
package com.lc.ibps.cloud.message.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;
import com.lc.ibps.common.msg.repository.MessageReadRepository;
import com.lc.ibps.message.server.api.IInnerMessageReadService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = "内部接收人已读消息管理", value = "内部接收人已读消息管理")
@Service
public class InnerMessageReadProvider extends GenericProvider implements IInnerMessageReadService {

	/**
	 * Set through the setter below and used only by query.
	 */
	private MessageReadRepository innerMessageReadRepository;

	@Autowired
	public void setInnerMessageReadRepository(
			MessageReadRepository innerMessageReadRepository) {
		this.innerMessageReadRepository = innerMessageReadRepository;
	}

	@Override
	@ApiOperation(value = "获取接收人已读列表", notes = "获取接收人已读列表")
	public APIResult<APIPageList<MessageReadPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<MessageReadPo>> result = new APIResult<APIPageList<MessageReadPo>>();
		if (logger.isDebugEnabled()) {
            logger.debug("com.lc.ibps.message.provider.InnerMessageReadProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
        }
		try {
			// The filter carries only what the request supplied, including its paging.
			QueryFilter queryFilter = getQueryFilter(request);
			List<MessageReadPo> innerMessageReadList = innerMessageReadRepository
					.query(queryFilter);
			APIPageList<MessageReadPo> resultData = getAPIPageList(innerMessageReadList);
			result.setData(resultData);
			// The success message is a fixed Chinese string rather than an I18nUtil lookup, so it
			// does not change with locale.
			result.setMessage("获取接收人已读列表成功！");
		} catch (Exception e) {
			// Uses the read-specific error code, so clients can tell a read-list failure apart
			// from other inner-message errors.
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE_READ.getCode(), StateEnum.ERROR_INNER_MESSAGE_READ.getText(), e);
		}
		return result;
	}

}
