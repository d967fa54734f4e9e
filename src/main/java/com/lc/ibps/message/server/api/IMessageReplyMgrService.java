/*
 * Declares POST endpoints under /msg/messageReply that save one MessageReplyPo or remove replies
 * by an array of ids. Each returns an APIResult without data.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：消息回复管理
 */
@RequestMapping("/msg/messageReply")
@ResponseBody
public interface IMessageReplyMgrService {

	@PostMapping("/save")
	APIResult<Void> save(MessageReplyPo messageReplyPo);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] messageReplyIds);
}
