/*
 * Application message body for WeChat Work, serialized with its field names as they stand.
 */
package com.lc.ibps.common.wechat.model;

import lombok.Data;

/**
 * 描述：企业微信应用消息
 */
@Data
public class Wechat {

	private String touser;

	private String msgtype;

	private String agentid;

	private Text text;
}
