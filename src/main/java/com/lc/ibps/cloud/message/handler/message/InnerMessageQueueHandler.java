/*
 * Stores queued messages as internal system messages through the InnerMessage domain. Unlike the
 * other channels, send also requires a sender id. It copies subject and content into a non-public,
 * non-replyable InnerMessageVo and comma-joins the receiver ids and names. The VO goes to the
 * domain together with the sender id and name. With tenants enabled, it switches the tenant
 * context and data source to the message's tenant for the write, then restores both afterwards. It
 * reports isDefault true, while the other handlers shown report false.
 */
package com.lc.ibps.cloud.message.handler.message;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.message.utils.MessageQueueConsumerUtil;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.constants.MessageType;
import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.common.msg.domain.InnerMessage;
import com.lc.ibps.common.msg.entity.InnerMessageVo;
import com.lc.ibps.common.msg.persistence.entity.InnerMessagePo;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InnerMessageQueueHandler<M extends Message<?>> implements IMessageQueueHandler<M> {

	private static final long serialVersionUID = 8712687498128780313L;

	private static final Logger logger = LoggerFactory.getLogger(InnerMessageQueueHandler.class);
	
	/**
	 * This is an optional dependency. When no InnerMessage bean exists it stays null, and send
	 * still validates and transfers the message but writes nothing.
	 */
	private InnerMessage innerMessageDomain;
	
	@Autowired(required = false)
	public void setInnerMessageDomain(InnerMessage innerMessageDomain) {
		this.innerMessageDomain = innerMessageDomain;
	}

	@Override
	public String getMessageType() {
		return MessageType.INNER.value();
	}

	@Override
	public String getMessageTypeName() {
		return MessageType.INNER.text();
	}

	@Override
	public boolean isDefault() {
		return true;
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
		if(BeanUtils.isEmpty(message) || BeanUtils.isEmpty(message.getSenderId()) || BeanUtils.isEmpty(message.getReceivers()) || BeanUtils.isEmpty(message.getTemplate())){
			return; 
		}
		
		//转移消息实体
		MessageQueueConsumerUtil.transfer(message);
		
		//发送内部消息
		if(innerMessageDomain != null){
			InnerMessageVo vo = new InnerMessageVo();
			vo.setSubject(message.getTemplate().getSubject());
			vo.setContent(message.getTemplate().getContent());
			vo.setIsPublic(InnerMessageVo.IS_PUBLIC_NO);
			vo.setCanreply(InnerMessagePo.IS_REPLY_NO);
			vo.setMessageType("system");
			// StringUtil.join builds lists such as "u1,u2" for ids and names. Both lists keep the
			// order of the message's lists.
			vo.setReceiverId(StringUtil.join(message.getReceivers(), ","));
			vo.setReceiver(StringUtil.join(message.getReceiverNames(), ","));
			
			// 区分saas模式
			if (TenantUtil.isTenantEnabled()) {
				try {
					// A missing tenant id falls back to the literal "-999". The tenant object is
					// forced before the data source alias is resolved from that id and the
					// provider id.
					String tenantId = Optional.ofNullable(message.getTenantId()).orElse("-999");
					TenantContext.forceTenantObject(TenantQueryUtil.get(tenantId));
					String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
					// Only a non-blank alias switches the data source; otherwise the write goes to
					// whatever data source is current.
					if (StringUtil.isNotBlank(dsAlias)) {
						DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
					}
					this.innerMessageDomain.send(vo, message.getSenderId(), message.getSenderName());
				}catch(Exception e) {
					// Any failure, including one from the tenant lookup, is wrapped in
					// BaseException and rethrown, so the ending debug log is skipped.
					throw new BaseException(e);
				}finally {
					// This runs whether or not the send failed. It resets the data source to
					// TenantContext's alias and clears the forced tenant, so the thread does not
					// keep this message's tenant for later work.
					DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
					TenantContext.clearForceTenantObject();
				}
			} else {
				// Without tenants, the domain writes to the current data source with no context
				// changes.
				this.innerMessageDomain.send(vo, message.getSenderId(), message.getSenderName());
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("<<<<<<<<<<<<<<<<<<<<<ending to send {} message<<<<<<<<<<<<<<<<<<<<<", getMessageType());
		}
		
	}
}
