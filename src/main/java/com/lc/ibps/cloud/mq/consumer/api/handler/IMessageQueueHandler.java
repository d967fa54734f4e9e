/*
 * Sender for one message type; RedisMessageQueueConsumer routes each message to the handler whose
 * getMessageType matches.
 */
package com.lc.ibps.cloud.mq.consumer.api.handler;

import java.io.Serializable;

/**
 * 描述：一种消息类型的处理（发送）
 */
public interface IMessageQueueHandler<M> extends Serializable {

	String getMessageType();

	String getMessageTypeName();

	boolean isDefault();

	boolean isSupportHtml();

	void send(M message);
}
