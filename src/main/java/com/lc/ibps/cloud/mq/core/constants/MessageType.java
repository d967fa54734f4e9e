/*
 * Lists the channels a message can be delivered through; JSON writes each one as its lowercase
 * name, for example DINGTALK as "dingtalk".
 */
package com.lc.ibps.cloud.mq.core.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 描述：消息类型，即消费消息的方式
 */
public enum MessageType {
	INNER("站内消息"),
	MAIL("邮件"),
	SMS("短信"),
	WECHAT("企业微信"),
	DINGTALK("钉钉");

	private final String text;

	MessageType(String text) {
		this.text = text;
	}

	@JsonValue
	public String value() {
		return name().toLowerCase();
	}

	public String text() {
		return text;
	}
}
