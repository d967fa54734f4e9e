/*
 * Values for Wechat.msgtype; TEXT carries "text".
 */
package com.lc.ibps.common.wechat.model;

/**
 * 描述：企业微信消息类型
 */
public enum WechatMsgType {
	TEXT("text");

	private final String key;

	WechatMsgType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
