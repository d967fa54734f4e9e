/*
 * Read-side DAO on IBPS_MSG_READ; it shares the table and JdbcDao behaviour with MessageRead.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import org.springframework.stereotype.Repository;

/**
 * 描述：接收人已读查询
 */
@Repository
public class MessageReadRepository extends JdbcDao<MessageReadPo> {

	public MessageReadRepository() {
		super("IBPS_MSG_READ", MessageReadPo.class);
	}
}
