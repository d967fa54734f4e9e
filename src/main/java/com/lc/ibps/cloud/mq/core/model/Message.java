/*
 * Queue message that the consumer reads from JSON and routes by messageType. It carries the
 * sender, receivers, tenant, template and the variables that fill the template.
 */
package com.lc.ibps.cloud.mq.core.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 描述：队列中的消息（JSON）
 */
@Data
public class Message<T> {

	/**
	 * MessageType的value
	 */
	private String messageType;

	private String senderId;

	private String senderName;

	private List<String> receivers;

	private List<String> receiverNames;

	private String tenantId;

	private Template template;

	/**
	 * 模板中${name}的值
	 */
	private Map<String, Object> variables;

	/**
	 * 模板key（即模板分类key），标题，内容
	 */
	@Data
	public static class Template {
		private String key;
		private String subject;
		private String content;
	}
}
