/*
 * Declares read endpoints for message templates under /msg/messageTemplate, next to the save and
 * remove endpoints of IMessageTemplateMgrService on the same base path.
 */
package com.lc.ibps.message.server.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 描述：消息模板查询
 */
@RequestMapping("/msg/messageTemplate")
@ResponseBody
public interface IMessageTemplateService {

	/**
	 * The only POST here: it takes an APIRequest and returns a page, while get and
	 * getDefaultTemplate each return one MessageTemplatePo.
	 */
	@PostMapping("/query")
	APIResult<APIPageList<MessageTemplatePo>> query(APIRequest request);

	@GetMapping("/get")
	APIResult<MessageTemplatePo> get(String messageTemplateId);

	@GetMapping("/getDefaultTemplate")
	APIResult<MessageTemplatePo> getDefaultTemplate(String typeKey);

	/**
	 * Takes id together with key and typeKey, and answers only with a Boolean.
	 */
	@GetMapping("/isKeyExists")
	APIResult<Boolean> isKeyExists(String id, String key, String typeKey);
}
