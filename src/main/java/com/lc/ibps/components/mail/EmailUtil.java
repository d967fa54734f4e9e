/*
 * Sends one HTML mail, described by a Mail, through the JavaMailSender bean looked up from the
 * application context on every call. Errors from address parsing and from sending both reach the
 * caller as a MessagingException.
 */
package com.lc.ibps.components.mail;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.components.mail.model.Mail;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * 描述：经设置spring.mail.*的SMTP服务器发送邮件
 */
public class EmailUtil {

	public static void sendEmail(Mail mail) throws MessagingException {
		JavaMailSender sender = AppUtil.getBean(JavaMailSender.class);
		MimeMessage message = sender.createMimeMessage();
		MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
		helper.setFrom(mail.getSenderAddress());
		helper.setTo(mail.getReceiverAddresses().split(","));
		helper.setSubject(mail.getSubject());
		// The true flag sends the content as HTML rather than plain text.
		helper.setText(mail.getContent(), true);
		try {
			sender.send(message);
		} catch (MailException e) {
			// Spring's unchecked MailException is wrapped, so callers catch one checked type.
			throw new MessagingException(e.getMessage(), e);
		}
	}
}
