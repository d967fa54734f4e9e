/*
 * Read-side DAO on IBPS_MSG_RECEIVER; it shares the table and the inherited JdbcDao behaviour with
 * MessageReceiver.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

import org.springframework.stereotype.Repository;

/**
 * 描述：接收人查询
 */
@Repository
public class MessageReceiverRepository extends JdbcDao<MessageReceiverPo> {

	public MessageReceiverRepository() {
		super("IBPS_MSG_RECEIVER", MessageReceiverPo.class);
	}
}
