/*
 * Declares the Spring MVC route POST /msg/innerMessageReply/query, which returns a paged list of
 * MessageReplyPo for an APIRequest. @ResponseBody writes the result to the response body.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：内部消息回复查询
 */
@RequestMapping("/msg/innerMessageReply")
@ResponseBody
public interface IInnerMessageReplyService {

	/**
	 * The tests filter by msgId and expect the replies to disappear once their message is removed.
	 */
	@PostMapping("/query")
	APIResult<APIPageList<MessageReplyPo>> query(APIRequest request);
}
