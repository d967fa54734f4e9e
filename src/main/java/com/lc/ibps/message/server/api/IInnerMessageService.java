/*
 * Declares read endpoints under /msg/innerMessage. Paged lists come from receive, sent and the two
 * msgList variants; get looks up a single message.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：内部消息查询
 */
@RequestMapping("/msg/innerMessage")
@ResponseBody
public interface IInnerMessageService {

	/**
	 * receive and sent take an APIRequest through a POST. The msgList endpoints take no request
	 * object.
	 */
	@PostMapping("/receive")
	APIResult<APIPageList<InnerMessagePo>> receive(APIRequest request);

	@PostMapping("/sent")
	APIResult<APIPageList<InnerMessagePo>> sent(APIRequest request);

	@GetMapping("/get")
	APIResult<InnerMessagePo> get(String innerMessageId);

	@GetMapping("/msgList")
	APIResult<APIPageList<InnerMessagePo>> msgList();

	/**
	 * Java overloads msgList, but this one gets its own path. Otherwise Spring would see two
	 * handlers for GET /msg/innerMessage/msgList and fail on an ambiguous mapping.
	 */
	@GetMapping("/msgListByType")
	APIResult<APIPageList<InnerMessagePo>> msgList(String messageType);
}
