/*
 * Sends queued messages as DingTalk text messages. A message with no receivers or no template is
 * rejected; otherwise it is passed through MessageQueueConsumerUtil.transfer. One request then
 * goes to all receivers at once, with the agent id taken from the dingtalk.agent-id property. The
 * text is the template content with the current time appended. The handler reports HTML support
 * and is not the default handler.
 */
package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.dingtalk.model.DingTalk;
import com.lc.ibps.common.dingtalk.model.DingTalkMsgType;
import com.lc.ibps.common.dingtalk.model.Msg;
import com.lc.ibps.common.dingtalk.model.Text;
import com.lc.ibps.common.dingtalk.utils.DingTalkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 钉钉消息处理
 * 
 */
@Component
public class DingtalkMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M>{
	private static final long serialVersionUID = -8643148916040071274L;

	private static final Logger logger = LoggerFactory.getLogger(DingtalkMessageQueueHandler.class);

	@Override
	public String getMessageType() {
		return MessageType.DINGTALK.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.DINGTALK.text();
	}

	@Override
	public boolean isDefault() {
		return false;
	}

	@Override
	public boolean isSupportHtml() {
		return true;
	}

	@Override
	public void send(M message) {
		if (logger.isDebugEnabled()) {
			logger.debug(">>>>>>>>>>>>>>>>>>>>>starting to send {} message>>>>>>>>>>>>>>>>>>", getMessageType());
		}

		// A message that BeanUtils treats as empty, or that has no receivers or no template, ends
		// the call silently with no log and nothing sent.
		if(BeanUtils.isEmpty(message) || BeanUtils.isEmpty(message.getReceivers()) || BeanUtils.isEmpty(message.getTemplate())){
			return; 
		}

		//转移消息实体
		MessageQueueConsumerUtil.transfer(message);

		// 判断是否设置收件人
		if (BeanUtils.isNotEmpty(message.getReceivers())) {
			String agentId = AppUtil.getProperty("dingtalk.agent-id");
			DingTalk dingTalk = new DingTalk();
			Msg msg = new Msg();
			msg.setMsgType(DingTalkMsgType.TEXT.getKey());
			// The time appended is when this handler runs, not when the message was created. For
			// content "Task due", the text becomes "Task due", then six spaces, the label and the
			// yyyy-MM-dd HH:mm:ss time.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = StringUtil.build("      现在时间：", df.format(new Date()));
			// 重新拼接内容（要拼接上发送时间）
			String content = StringUtil.build(message.getTemplate().getContent(), time);

			msg.setText(new Text(content));
			// Receivers are joined into one comma-separated id list, so [u1, u2] gives "u1,u2".
			// One request reaches every receiver, which is why toAllUser stays false.
			String userIdList = String.join(",", message.getReceivers());

			dingTalk.setMsg(msg);
			dingTalk.setAgentId(agentId);
			dingTalk.setToAllUser(false);
			dingTalk.setUserId(userIdList);
			// The debug line after this is written only if sendMessage returns without throwing.
			DingTalkUtil.sendMessage(dingTalk, "", "");

			if (logger.isDebugEnabled()) {
				logger.debug(">>>>>>>>>sending dingTalk to {}.", userIdList);
			}

		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(">>>>>>>>>sending dingTalk error, because dingTalk account is null.");
			}
		}
	}

}
