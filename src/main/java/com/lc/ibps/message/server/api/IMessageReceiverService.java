/*
 * Declares the Spring MVC routes under /msg/messageReceiver: POST /query returns a paged list of
 * MessageReceiverPo for an APIRequest, and GET /get returns one record. @ResponseBody writes both
 * results to the response body.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：接收人查询
 */
@RequestMapping("/msg/messageReceiver")
@ResponseBody
public interface IMessageReceiverService {

	@PostMapping("/query")
	APIResult<APIPageList<MessageReceiverPo>> query(APIRequest request);

	/**
	 * The tests send the id as the query parameter messageReceiverId.
	 */
	@GetMapping("/get")
	APIResult<MessageReceiverPo> get(String messageReceiverId);
}
