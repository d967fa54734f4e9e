/*
 * Binds the JdbcDao base to table IBPS_MSG_REPLY with MessageReplyPo rows; the constructor is its
 * only member.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.stereotype.Repository;

/**
 * 描述：消息回复查询
 */
@Repository
public class MessageReplyRepository extends JdbcDao<MessageReplyPo> {

	public MessageReplyRepository() {
		super("IBPS_MSG_REPLY", MessageReplyPo.class);
	}
}
