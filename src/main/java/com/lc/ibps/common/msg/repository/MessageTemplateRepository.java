/*
 * Read-side queries on IBPS_MSG_TEMPLATE: the default template of a type, and templates that match
 * given fields.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 描述：消息模板查询
 */
@Repository
public class MessageTemplateRepository extends JdbcDao<MessageTemplatePo> {

	public MessageTemplateRepository() {
		super("IBPS_MSG_TEMPLATE", MessageTemplatePo.class);
	}

	/**
	 * 分类的默认模板，没有则为null
	 */
	public MessageTemplatePo getDefault(String typeKey) {
		List<MessageTemplatePo> list = query(filter("typeKey", typeKey, "isDefault", "Y"));
		// If several rows in one type have Y, the first in descending ID_ order is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 按分类、名称、是否默认查找（参数为null不作条件），不含id本身
	 */
	public List<MessageTemplatePo> findTemByParamsOutOfMyself(String typeKey, String name, String id, String isDefault) {
		List<MessageTemplatePo> list = query(filter("typeKey", typeKey, "name", name, "isDefault", isDefault));
		// A null id removes nothing, and the PageList is changed in place.
		list.removeIf(po -> po.getId().equals(id));
		return list;
	}
}
