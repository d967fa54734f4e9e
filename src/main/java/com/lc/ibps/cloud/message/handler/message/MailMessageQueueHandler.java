package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.components.mail.EmailUtil;
import com.lc.ibps.components.mail.model.Mail;

import javax.mail.MessagingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 邮箱消息处理
 * 
 */
@Component
public class MailMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {

	private static final long serialVersionUID = 2305013068061293403L;

	private static final Logger logger = LoggerFactory.getLogger(MailMessageQueueHandler.class);
	
	private Environment env;
	
	@Autowired
	public void setEnv(Environment env) {
		this.env = env;
	}

	@Override
	public String getMessageType() {
		return MessageType.MAIL.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.MAIL.text();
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
			logger.debug(">>>>>>>>>>>>>>>>>>>>>start to send {} message>>>>>>>>>>>>>>>>>>", getMessageType());
		}
		
		//参数检查
		if(BeanUtils.isEmpty(message) || BeanUtils.isEmpty(message.getReceivers()) || BeanUtils.isEmpty(message.getTemplate())){
			return;
		}
		
		//转移消息实体
		MessageQueueConsumerUtil.transfer(message);
		
		// Receivers are not rechecked after transfer; an empty list simply sends no mail.
		sendByUtil(message);
		
		if (logger.isDebugEnabled()) {
			logger.debug("<<<<<<<<<<<<<<<<<<<<<end to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
		}
	}
	
	/**
	 * Sends one mail per receiver, so a bad address or a failed send does not stop the rest.
	 * Receivers must be email addresses here, not user ids.
	 */
	private void sendByUtil(M message){
		// The sender address is read once per message and shared by every mail.
		String fromEmailAddress = this.env.getProperty("mail.from-address");
		
		for (String toEmailAddress : message.getReceivers()) {
			if(!StringUtil.isBlank(toEmailAddress) && StringValidator.isEmail(toEmailAddress)){
				Mail mail = new Mail();
				mail.setSenderAddress(fromEmailAddress);//发送邮箱地址
				mail.setReceiverAddresses(toEmailAddress);//接收邮箱地址
				mail.setSubject(message.getTemplate().getSubject());//设置邮件标题
				mail.setContent(message.getTemplate().getContent());//设置邮件正文
				
				try {
					if (logger.isDebugEnabled()) {
						logger.debug(">>>>>>>>>sending email from {} to {}.",fromEmailAddress,toEmailAddress);
					}
					EmailUtil.sendEmail(mail);
					if (logger.isDebugEnabled()) {
						logger.debug("<<<<<<<<<sended email from {} to {}.",fromEmailAddress,toEmailAddress);
					}
				} catch (MessagingException e) {
					// A send failure is logged as a warning and the loop moves on to the next
					// receiver; nothing is rethrown to the caller.
					logger.warn(e.getMessage(),e);
				}
			}else{
				// Blank or non-email entries are skipped with a warning.
				logger.warn("To mail is not a email address {}.",toEmailAddress);
			}
		}
	}
}
