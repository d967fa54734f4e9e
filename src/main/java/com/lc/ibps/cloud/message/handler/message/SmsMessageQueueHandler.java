/*
 * Sends queued messages as SMS through one of three IShortMessage beans injected by qualifier. A
 * message without receivers or template is rejected; otherwise it is passed through
 * MessageQueueConsumerUtil.transfer. send then checks SmsConfigUtil's notice settings in a fixed
 * order (Aliyun, Huawei, Tencent) and uses only the first enabled provider. The plain template
 * content goes to all receivers in a single sendSms call, and HTML is reported as unsupported.
 */
package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.components.sms.IShortMessage;
import com.lc.ibps.components.sms.SmsConfigUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class SmsMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {

	private static final long serialVersionUID = 1197152031093373920L;

	private static final Logger logger = LoggerFactory.getLogger(SmsMessageQueueHandler.class);
	
	private IShortMessage aliyunShortMessage;
	
	private IShortMessage huaweiShortMessage;
	
	private IShortMessage tencentShortMessage;
	
	@Autowired
	@Qualifier("tencentMessage")
	public void setTencentShortMessage(IShortMessage tencentShortMessage) {
		this.tencentShortMessage = tencentShortMessage;
	}

	@Autowired
	@Qualifier("huaweiMessage")
	public void setHuaweiShortMessage(IShortMessage huaweiShortMessage) {
		this.huaweiShortMessage = huaweiShortMessage;
	}

	@Autowired
	@Qualifier("aliEnterpriseMessage")
	public void setAliyunShortMessage(IShortMessage aliyunShortMessage) {
		this.aliyunShortMessage = aliyunShortMessage;
	}

	@Override
	public String getMessageType() {
		return MessageType.SMS.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.SMS.text();
	}

	@Override
	public boolean isDefault() {
		return false;
	}
	
	@Override
	public boolean isSupportHtml() {
		return false;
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
		
		// The chain fixes priority: if both Aliyun and Tencent notice are enabled, only Aliyun
		// sends.
		if (SmsConfigUtil.getAliyunSmsConfig().getNotice().isEnabled()) {
			this.aliyunShortMessage.sendSms(message.getReceivers(), message.getTemplate().getContent());
		} else if (SmsConfigUtil.getHuaweiSmsConfig().getNotice().isEnabled()) {
			this.huaweiShortMessage.sendSms(message.getReceivers(), message.getTemplate().getContent());
		}else if (SmsConfigUtil.getTencentSmsConfig().getNotice().isEnabled()) {
			this.tencentShortMessage.sendSms(message.getReceivers(), message.getTemplate().getContent());
		}else {
			if (logger.isWarnEnabled()) {
				logger.warn("<<<<<<<<<<<<<<<<<<<<<No supported sms type<<<<<<<<<<<<<<<<<<<<<");
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("<<<<<<<<<<<<<<<<<<<<<ending to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
		}
	}
}
