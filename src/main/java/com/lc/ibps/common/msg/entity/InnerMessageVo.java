/*
 * Inner message plus its receiver ids and names as comma-separated strings, used for sending.
 */
package com.lc.ibps.common.msg.entity;

import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：发送的内部消息，带接收人（逗号分隔的id与姓名）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InnerMessageVo extends InnerMessagePo {

	private String receiverId;

	private String receiver;
}
