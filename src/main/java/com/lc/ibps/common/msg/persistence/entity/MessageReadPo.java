/*
 * Read record of one receiver for one message, with the time in receiverTime; MessageRead stores
 * it and MessageReadRepository queries it.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：接收人已读（表IBPS_MSG_READ）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MessageReadPo extends AbstractPo {

	private String msgId;

	private String receiverId;

	private String receiver;

	private Date receiverTime;
}
