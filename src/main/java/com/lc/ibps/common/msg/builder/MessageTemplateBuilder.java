/*
 * Fills the display-only type name of message templates from localized resources.
 */
package com.lc.ibps.common.msg.builder;

import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.List;

/**
 * 描述：填写模板的显示字段
 */
public class MessageTemplateBuilder {

	/**
	 * 分类名称取自messages.properties的com.lc.ibps.common.msg.type.分类key，没有则为分类key
	 */
	public static void build(MessageTemplatePo po) {
		if (po != null) {
			String code = "com.lc.ibps.common.msg.type." + po.getTypeKey();
			String name = I18nUtil.getMessage(code);
			// Example: typeKey mail with no resource entry gets its code back, so typeName becomes
			// mail.
			po.setTypeName(code.equals(name) ? po.getTypeKey() : name);
		}
	}

	public static void build(List<MessageTemplatePo> list) {
		// Null elements are skipped by the single-item build; a null list throws.
		list.forEach(MessageTemplateBuilder::build);
	}
}
