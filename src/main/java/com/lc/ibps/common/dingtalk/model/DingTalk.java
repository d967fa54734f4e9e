/*
 * Work notice body; the JsonProperty names give the field names the DingTalk API reads, such as
 * agent_id and userid_list.
 */
package com.lc.ibps.common.dingtalk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 描述：钉钉工作通知
 */
@Data
public class DingTalk {

	@JsonProperty("agent_id")
	private String agentId;

	/**
	 * 接收人，多个以逗号分隔
	 */
	@JsonProperty("userid_list")
	private String userId;

	@JsonProperty("to_all_user")
	private boolean toAllUser;

	private Msg msg;
}
