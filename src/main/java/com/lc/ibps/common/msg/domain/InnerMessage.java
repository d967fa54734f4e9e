package com.lc.ibps.common.msg.domain;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;
import com.lc.ibps.common.msg.persistence.entity.MessageReadPo;
import com.lc.ibps.common.msg.persistence.entity.MessageReceiverPo;
import com.lc.ibps.common.msg.persistence.entity.MessageReplyPo;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：内部消息：发送、回复、标记已读、删除
 */
@Service
public class InnerMessage extends JdbcDao<InnerMessagePo> {

	@Autowired
	private MessageReceiver messageReceiver;

	@Autowired
	private MessageRead messageRead;

	@Autowired
	private MessageReply messageReply;

	public InnerMessage() {
		super("IBPS_MSG_INNER", InnerMessagePo.class);
	}

	@Transactional
	public void send(InnerMessageVo vo, User user) {
		send(vo, user.getUserId(), user.getFullname());
	}

	/**
	 * 保存消息，及每个接收人（vo的receiverId、receiver逗号分隔）；失败时全部回滚
	 */
	@Transactional
	public void send(InnerMessageVo vo, String senderId, String senderName) {
		vo.setOwnerId(senderId);
		vo.setOwner(senderName);
		vo.setCreateTime(new Date());
		create(vo);
		// A null receiverId throws here after the message row is created, and the transaction
		// rolls that row back.
		String[] ids = vo.getReceiverId().split(",");
		// Names pair with ids by position, and an id without a name gets a null name. For example,
		// ids "a,b" with names "A" leave b unnamed.
		String[] names = vo.getReceiver() == null ? new String[0] : vo.getReceiver().split(",");
		for (int i = 0; i < ids.length; i++) {
			MessageReceiverPo receiver = new MessageReceiverPo();
			receiver.setMsgId(vo.getId());
			receiver.setReceiverId(ids[i].trim());
			receiver.setReceiver(i < names.length ? names[i].trim() : null);
			messageReceiver.create(receiver);
		}
	}

	/**
	 * The reply fields always come from the user, overriding any values the caller set on po.
	 */
	public void reply(MessageReplyPo po, User user) {
		po.setReplyId(user.getUserId());
		po.setReply(user.getFullname());
		po.setReplyTime(new Date());
		messageReply.create(po);
	}

	/**
	 * 用户尚未读过的消息记为已读
	 */
	public void markRead(String[] ids, User user) {
		for (String id : ids) {
			// Ids this user has already read are skipped, so repeated calls add no duplicate read
			// rows.
			if (messageRead.query(filter("msgId", id, "receiverId", user.getUserId())).isEmpty()) {
				MessageReadPo read = new MessageReadPo();
				read.setMsgId(id);
				read.setReceiverId(user.getUserId());
				read.setReceiver(user.getFullname());
				read.setReceiverTime(new Date());
				messageRead.create(read);
			}
		}
	}

	/**
	 * 删除用户发送的消息；其中有他人发送的消息时都不删除
	 */
	public void deleteByIds(String[] ids, User user) {
		// Every id is checked before anything is deleted, so one message owned by someone else
		// stops the whole batch. Ids with no message pass the check.
		for (String id : ids) {
			InnerMessagePo po = get(id);
			if (po != null && !po.getOwnerId().equals(user.getUserId())) {
				throw new BaseException(StateEnum.ERROR_INNER_MESSAGE.getCode(), StateEnum.ERROR_INNER_MESSAGE.getText());
			}
		}
		deleteByIds(ids);
	}

	/**
	 * 删除消息及其接收人、已读、回复
	 */
	@Override
	public void deleteByIds(String... ids) {
		// Child rows in the receiver, read and reply tables are removed by message id as well.
		super.deleteByIds(ids);
		for (String table : new String[] { "IBPS_MSG_RECEIVER", "IBPS_MSG_READ", "IBPS_MSG_REPLY" }) {
			// Table names come only from the fixed list above; the ids are bound as a named IN
			// list.
			jdbcTemplate.update("DELETE FROM " + table + " WHERE MSG_ID_ IN (:ids)", Map.of("ids", Arrays.asList(ids)));
		}
	}
}
