/*
 * Write-side DAO for IBPS_MSG_TEMPLATE, plus the default-flag update and the key check.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.framework.persistence.JdbcDao;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 描述：消息模板：新增、更新、删除，默认模板，key校验
 */
@Service
public class MessageTemplate extends JdbcDao<MessageTemplatePo> {

	public MessageTemplate() {
		super("IBPS_MSG_TEMPLATE", MessageTemplatePo.class);
	}

	/**
	 * 取消分类下的默认模板（随后保存的po成为唯一的默认）
	 */
	public void cancelOtherDefault(MessageTemplatePo po, String typeKey) {
		// Clears the flag on every template of the type, including po's own row if it is already
		// saved, so po must be saved with Y afterwards.
		jdbcTemplate.update("UPDATE IBPS_MSG_TEMPLATE SET IS_DEFAULT_ = 'N' WHERE TYPE_KEY_ = :typeKey", Map.of("typeKey", typeKey));
	}

	/**
	 * 分类下另一个模板是否已用了这个key
	 */
	public boolean isKeyExists(String id, String key, String typeKey) {
		// A null key drops that condition, so the whole type is checked; a null id differs from
		// every row, so any hit counts.
		return query(filter("key", key, "typeKey", typeKey)).stream().anyMatch(po -> !po.getId().equals(id));
	}
}
