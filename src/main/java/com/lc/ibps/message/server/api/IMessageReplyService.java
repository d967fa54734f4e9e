/*
 * Declares the Spring MVC routes under /msg/messageReply: POST /query returns a paged list of
 * MessageReplyPo for an APIRequest, and GET /get returns one record. @ResponseBody writes both
 * results to the response body.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：消息回复查询
 */
@RequestMapping("/msg/messageReply")
@ResponseBody
public interface IMessageReplyService {

	@PostMapping("/query")
	APIResult<APIPageList<MessageReplyPo>> query(APIRequest request);

	/**
	 * The tests send the id as the query parameter messageReplyId.
	 */
	@GetMapping("/get")
	APIResult<MessageReplyPo> get(String messageReplyId);
}
