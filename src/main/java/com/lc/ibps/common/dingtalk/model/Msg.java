/*
 * Message part of a DingTalk notice, serialized as msgtype plus a text block.
 */
package com.lc.ibps.common.dingtalk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 描述：钉钉消息体
 */
@Data
public class Msg {

	@JsonProperty("msgtype")
	private String msgType;

	private Text text;
}
