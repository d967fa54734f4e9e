/*
 * Reads inner messages from IBPS_MSG_INNER through JdbcDao. Most reads use one SQL that joins each
 * message to its receivers and adds an IS_READ_ flag of Y or N for each receiver row.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 描述：内部消息查询
 */
@Repository
public class InnerMessageRepository extends JdbcDao<InnerMessagePo> {

	/**
	 * 每个接收人收到的消息，及其是否已读
	 */
	private static final String RECEIVED = "SELECT M.*, C.RECEIVER_ID_, CASE WHEN EXISTS (SELECT 1 FROM IBPS_MSG_READ R"
			+ " WHERE R.MSG_ID_ = M.ID_ AND R.RECEIVER_ID_ = C.RECEIVER_ID_) THEN 'Y' ELSE 'N' END IS_READ_"
			+ " FROM IBPS_MSG_INNER M JOIN IBPS_MSG_RECEIVER C ON C.MSG_ID_ = M.ID_";

	public InnerMessageRepository() {
		super("IBPS_MSG_INNER", InnerMessagePo.class);
	}

	/**
	 * 条件receiverId收到的消息
	 */
	public List<InnerMessagePo> queryReceiveMsgByUserId(QueryFilter queryFilter) {
		// The join alone yields one row per IBPS_MSG_RECEIVER entry, so a message with two
		// receivers appears twice unless a receiverId filter narrows it.
		return query(RECEIVED, queryFilter);
	}

	/**
	 * 用户发送或收到的消息；不是其发送人、接收人时为null
	 */
	public InnerMessagePo getByUserId(String id, String userId) {
		InnerMessagePo po = get(id);
		// Returns the message when userId owns it, or else when the received query finds a row for
		// that id and receiverId. Because && binds before ||, the receiver query runs only for a
		// non-owner. A null message or a null userId gives null.
		if (po == null || userId == null || !userId.equals(po.getOwnerId()) && query(RECEIVED, filter("id", id, "receiverId", userId)).isEmpty()) {
			return null;
		}
		return po;
	}

	public List<InnerMessagePo> queryMsg(QueryFilter queryFilter) {
		return query(queryFilter);
	}

	/**
	 * 用户收到的消息，按params（isRead、messageType）过滤，新的在前
	 */
	public List<InnerMessagePo> queryMsgByUserId(String userId, Map<String, Object> params, DefaultPage page) {
		QueryFilter queryFilter = filter("receiverId", userId);
		// params are added after receiverId, so a receiverId key in params replaces the user's
		// own.
		queryFilter.getFilters().putAll(params);
		queryFilter.setPage(page);
		return query(RECEIVED, queryFilter);
	}
}
