/*
 * Template row that MessageTemplate stores and MessageTemplateRepository reads; typeKey groups
 * templates into types.
 */
package com.lc.ibps.common.msg.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：消息模板（表IBPS_MSG_TEMPLATE）；typeName为分类名称，仅供显示
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MessageTemplatePo extends AbstractPo {

	private String name;

	private String key;

	private String typeKey;

	/**
	 * Holds "Y" or "N": getDefault looks for Y, and cancelOtherDefault sets N across a type.
	 */
	private String isDefault;

	private String subject;

	private String plain;

	private String html;

	private String wechat;

	private String dingtalk;

	private String typeName;
}
