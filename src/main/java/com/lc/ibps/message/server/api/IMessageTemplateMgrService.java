/*
 * Declares POST endpoints under /msg/messageTemplate that save one template or remove several by
 * id array. IMessageTemplateService shares this base path, so paths must not clash.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：消息模板管理
 */
@RequestMapping("/msg/messageTemplate")
@ResponseBody
public interface IMessageTemplateMgrService {

	@PostMapping("/save")
	APIResult<Void> save(MessageTemplatePo messageTemplatePo);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] messageTemplateIds);
}
