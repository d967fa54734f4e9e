/*
 * Fixed response states, each a numeric code with a Chinese text: 200 is success, and codes from
 * 601000 upward name failures of the message service. APIResult starts with SUCCESS, and
 * OpenApiUtil throws with ERROR_MESSAGE.
 */
package com.lc.ibps.api.base.constants;

/**
 * 描述：接口返回状态
 */
public enum StateEnum {
	SUCCESS(200, "成功"),
	ERROR_MESSAGE(601000, "消息服务异常"),
	ERROR_INNER_MESSAGE(601001, "内部消息异常"),
	ERROR_INNER_MESSAGE_READ(601002, "内部消息已读异常"),
	ERROR_INNER_MESSAGE_REPLY(601003, "内部消息回复异常"),
	ERROR_MESSAGE_READ(601004, "接收人已读异常"),
	ERROR_MESSAGE_RECEIVER(601005, "接收人异常"),
	ERROR_MESSAGE_REPLY(601006, "消息回复异常"),
	ERROR_MESSAGE_TEMPLATE(601007, "消息模板异常"),
	ERROR_TEMPLATE_SAME_NAME_ALREADY_EXISTS(601008, "模板名称已存在"),
	ERROR_DEFAULT_TEMPLATE_MUST_SAME_TYPE_MESTEM(601009, "同一分类下必须有一个默认模板");

	private final int code;

	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
