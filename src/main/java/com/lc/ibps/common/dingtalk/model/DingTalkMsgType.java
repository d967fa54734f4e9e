/*
 * Values for Msg.msgType; TEXT carries "text".
 */
package com.lc.ibps.common.dingtalk.model;

/**
 * 描述：钉钉消息类型
 */
public enum DingTalkMsgType {
	TEXT("text");

	private final String key;

	DingTalkMsgType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
