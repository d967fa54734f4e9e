/*
 * Declares the Spring MVC route POST /msg/innerMessageRead/query, which returns a paged list of
 * MessageReadPo for an APIRequest. @ResponseBody writes the result to the response body.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：内部接收人已读查询
 */
@RequestMapping("/msg/innerMessageRead")
@ResponseBody
public interface IInnerMessageReadService {

	/**
	 * The tests filter by msgId and expect one read record per receiver who has read the message.
	 */
	@PostMapping("/query")
	APIResult<APIPageList<MessageReadPo>> query(APIRequest request);
}
