/*
 * Row of IBPS_MSG_INNER; each field maps to a column by JdbcDao's rule, for example ownerId to
 * OWNER_ID_. createTime comes from the row.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：内部消息（表IBPS_MSG_INNER）；isRead、durationTime仅供列表显示
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InnerMessagePo extends AbstractPo {

	/**
	 * The "N" values below mark not public, not replyable and not read.
	 */
	public static final String IS_PUBLIC_NO = "N";

	public static final String IS_REPLY_NO = "N";

	public static final String IS_NOT_READ = "N";

	private String subject;

	private String content;

	private String ownerId;

	private String owner;

	private String messageType;

	private String canreply;

	private String isPublic;

	private Date createTime;

	private String isRead;

	private String durationTime;
}
