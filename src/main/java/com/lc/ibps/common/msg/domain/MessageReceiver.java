/*
 * Write-side DAO for table IBPS_MSG_RECEIVER; its create, update and delete come from JdbcDao.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;

import org.springframework.stereotype.Service;

/**
 * 描述：接收人：新增、更新、删除
 */
@Service
public class MessageReceiver extends JdbcDao<MessageReceiverPo> {

	public MessageReceiver() {
		super("IBPS_MSG_RECEIVER", MessageReceiverPo.class);
	}
}
