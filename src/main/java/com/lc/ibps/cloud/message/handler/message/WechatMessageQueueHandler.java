/*
 * Sends queued messages as WeChat text messages, one request per receiver. A message without
 * receivers or template is rejected; otherwise it is passed through
 * MessageQueueConsumerUtil.transfer. Each non-empty receiver id gets its own Wechat object
 * carrying the id, the text message type, the wechat.agentId property and the template content.
 */
package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.wechat.model.Text;
import com.lc.ibps.common.wechat.model.Wechat;
import com.lc.ibps.common.wechat.model.WechatMsgType;
import com.lc.ibps.common.wechat.utils.WechatUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 微信消息处理
 * 
 */
@Component
public class WechatMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {

	private static final long serialVersionUID = -5816125376917519879L;

	private static final Logger logger = LoggerFactory.getLogger(WechatMessageQueueHandler.class);

	@Override
	public String getMessageType() {
		return MessageType.WECHAT.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.WECHAT.text();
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

		//参数检查
		if(BeanUtils.isEmpty(message) || BeanUtils.isEmpty(message.getReceivers()) || BeanUtils.isEmpty(message.getTemplate())){
			return; 
		}
		
		//转移消息实体
		MessageQueueConsumerUtil.transfer(message);

		// Each receiver is sent in turn. An exception from one sendMessage call leaves the loop,
		// so receivers after it get nothing.
		for (String touser : message.getReceivers()) {
			// 判断是否设置收件人
			if (StringUtil.isEmpty(touser)) {
				if (logger.isDebugEnabled()) {
					logger.debug(">>>>>>>>>sending wechat error, because wechat account is null.");
				}
				continue;
			}

			Wechat wechat = new Wechat();
			wechat.setTouser(touser);
			wechat.setMsgtype(WechatMsgType.TEXT.getKey());
			wechat.setAgentid(AppUtil.getProperty("wechat.agentId"));
			// The content is sent as the template gives it, with no time appended.
			wechat.setText(new Text(message.getTemplate().getContent()));

			if (logger.isDebugEnabled()) {
				logger.debug(">>>>>>>>>sending wechat to {}.", touser);
			}

			// The "sended" debug line is written only when this call returns normally.
			WechatUtil.sendMessage(wechat, "", "");

			if (logger.isDebugEnabled()) {
				logger.debug(">>>>>>>>>sended wechat to {}.", touser);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("<<<<<<<<<<<<<<<<<<<<<ending to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
		}
	}
}
