/*
 * Links a message id to one receiver id and name; MessageReceiver writes it and
 * MessageReceiverRepository reads it.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：接收人（表IBPS_MSG_RECEIVER）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MessageReceiverPo extends AbstractPo {

	private String msgId;

	private String receiverId;

	private String receiver;
}
