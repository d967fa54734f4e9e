/*
 * Declares write-side POST endpoints under /msg/innerMessage, each returning an APIResult without
 * data. IInnerMessageService uses the same base path, so sub-paths must stay distinct across both
 * interfaces.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：内部消息管理
 */
@RequestMapping("/msg/innerMessage")
@ResponseBody
public interface IInnerMessageMgrService {

	@PostMapping("/save")
	APIResult<Void> save(InnerMessageVo innerMessageVo);

	/**
	 * Takes the same MessageReplyPo as IMessageReplyMgrService.save, but under a different path.
	 */
	@PostMapping("/saveReply")
	APIResult<Void> saveReply(MessageReplyPo messageReplyPo);

	/**
	 * remove and markRead take an array of ids, so one call acts on several messages.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(String[] innerMessageIds);

	@PostMapping("/markRead")
	APIResult<Void> markRead(String[] innerMessageIds);
}
