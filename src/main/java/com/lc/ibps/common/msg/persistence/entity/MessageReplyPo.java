/*
 * A message reply row with Lombok accessors, and an equals/hashCode that also compares the fields
 * inherited from AbstractPo.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：消息回复（表IBPS_MSG_REPLY）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MessageReplyPo extends AbstractPo {

	private String msgId;

	private String content;

	private String replyId;

	private String reply;

	private Date replyTime;
}
