/*
 * Declares the Spring MVC routes under /msg/messageRead: POST /query returns a paged list of
 * MessageReadPo for an APIRequest, and GET /get returns one record. @ResponseBody writes both
 * results to the response body.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：接收人已读查询
 */
@RequestMapping("/msg/messageRead")
@ResponseBody
public interface IMessageReadService {

	@PostMapping("/query")
	APIResult<APIPageList<MessageReadPo>> query(APIRequest request);

	/**
	 * The tests send the id as the query parameter messageReadId.
	 */
	@GetMapping("/get")
	APIResult<MessageReadPo> get(String messageReadId);
}
