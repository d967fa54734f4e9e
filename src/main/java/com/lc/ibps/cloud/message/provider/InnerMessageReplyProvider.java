/*
 * Returns a page of message replies for a query request. The request is turned into a QueryFilter,
 * MessageReplyRepository runs it, and the list is wrapped as an APIPageList. No user condition is
 * added, so the filter is exactly what the request describes. Any failure is caught and reported
 * with the ERROR_INNER_MESSAGE_REPLY code and text.
 */
package com.lc.ibps.cloud.message.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;
import com.lc.ibps.common.msg.repository.MessageReplyRepository;
import com.lc.ibps.message.server.api.IInnerMessageReplyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Api(tags = "消息回复管理", value = "消息回复管理")
@Service
public class InnerMessageReplyProvider extends GenericProvider implements IInnerMessageReplyService {

	/**
	 * Set through the setter below and used only by query.
	 */
	private MessageReplyRepository innerMessageReplyRepository;

	@Autowired
	public void setInnerMessageReplyRepository(
			MessageReplyRepository innerMessageReplyRepository) {
		this.innerMessageReplyRepository = innerMessageReplyRepository;
	}

	@ApiOperation(value = "获取消息回复列表", notes = "获取消息回复列表")
	@Override
	public APIResult<APIPageList<MessageReplyPo>> query(
			@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<MessageReplyPo>> result = new APIResult<APIPageList<MessageReplyPo>>();
		if (logger.isDebugEnabled()) {
            // The call is guarded by the debug check but written at info level. It is therefore
            // emitted only when debug is enabled, and then appears as an info entry.
            logger.info("com.lc.ibps.message.provider.InnerMessageReplyProvider.query()--->params={}", BeanUtils.isNotEmpty(request.getParameters()) ? request.getParameters().toString() : "");
        }
		try {
			// Paging and all conditions come from the request unchanged.
			QueryFilter queryFilter = getQueryFilter(request);
			List<MessageReplyPo> innerMessageReplyList = innerMessageReplyRepository
					.query(queryFilter);
			APIPageList<MessageReplyPo> resultData = getAPIPageList(innerMessageReplyList);
			result.setData(resultData);
			// The success text is a fixed Chinese string, not a localized lookup.
			result.setMessage("获取消息回复列表成功！");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_INNER_MESSAGE_REPLY.getCode(), StateEnum.ERROR_INNER_MESSAGE_REPLY.getText(), e);
		}
		return result;
	}

}
