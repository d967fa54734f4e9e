/*
 * Plain data that EmailUtil.sendEmail reads field by field; Lombok @Data generates its accessors.
 */
package com.lc.ibps.components.mail.model;

import lombok.Data;

/**
 * 描述：邮件，正文为HTML
 */
@Data
public class Mail {

	private String senderAddress;

	/**
	 * 接收地址，多个以逗号分隔
	 */
	private String receiverAddresses;

	private String subject;

	private String content;
}
