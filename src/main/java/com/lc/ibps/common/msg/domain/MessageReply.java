/*
 * Write-side DAO for table IBPS_MSG_REPLY, using the create, update and delete it inherits from
 * JdbcDao.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import org.springframework.stereotype.Service;

/**
 * 描述：消息回复：新增、更新、删除
 */
@Service
public class MessageReply extends JdbcDao<MessageReplyPo> {

	public MessageReply() {
		super("IBPS_MSG_REPLY", MessageReplyPo.class);
	}
}
