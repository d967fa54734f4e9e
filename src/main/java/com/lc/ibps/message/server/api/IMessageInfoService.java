/*
 * Declares GET /msg/messageInfo/findMessageTypes, whose result is written to the response body.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.mq.core.constants.MessageType;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：消息常量信息
 */
@RequestMapping("/msg/messageInfo")
@ResponseBody
public interface IMessageInfoService {

	@GetMapping("/findMessageTypes")
	APIResult<MessageType[]> findMessageTypes();
}
