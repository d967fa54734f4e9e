/*
 * Write-side DAO for table IBPS_MSG_READ, using the create, update and delete it inherits from
 * JdbcDao.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;

import org.springframework.stereotype.Service;

/**
 * 描述：接收人已读：新增、更新、删除
 */
@Service
public class MessageRead extends JdbcDao<MessageReadPo> {

	public MessageRead() {
		super("IBPS_MSG_READ", MessageReadPo.class);
	}
}
