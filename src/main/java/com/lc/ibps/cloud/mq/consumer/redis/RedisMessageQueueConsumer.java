/*
 * Runs one background thread that pops JSON messages from a Redis list and hands each to a handler
 * chosen by message type. Handlers are indexed by type at construction. The thread starts once the
 * application is ready and stops when the bean is destroyed. Popping from the right end of a list
 * filled by LPUSH processes messages in arrival order.
 */
package com.lc.ibps.cloud.mq.consumer.redis;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.mq.consumer.api.handler.IMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 描述：消费者：从Redis列表（生产者LPUSH）逐条取出JSON消息，交给其消息类型的处理器
 */
@Component
@SuppressWarnings({ "rawtypes", "unchecked" })
public class RedisMessageQueueConsumer {

	private static final Logger logger = LoggerFactory.getLogger(RedisMessageQueueConsumer.class);

	private final Map<String, IMessageQueueHandler> handlers = new HashMap<String, IMessageQueueHandler>();

	private final StringRedisTemplate redisTemplate;

	private final ObjectMapper objectMapper;

	@Value("${message.queue.name}")
	private String queueName;

	// Volatile because stop writes it on the shutdown thread while the consumer thread reads it.
	private volatile boolean running = true;

	private Thread thread;

	public RedisMessageQueueConsumer(List<IMessageQueueHandler> handlers, StringRedisTemplate redisTemplate, ObjectMapper objectMapper) {
		// If two handlers share a type, the later one in the list replaces the earlier.
		handlers.forEach(handler -> this.handlers.put(handler.getMessageType(), handler));
		this.redisTemplate = redisTemplate;
		this.objectMapper = objectMapper;
	}

	@EventListener(ApplicationReadyEvent.class)
	public void start() {
		thread = new Thread(this::run, "message-queue-consumer");
		thread.start();
	}

	@PreDestroy
	public void stop() throws InterruptedException {
		running = false;
		if (thread != null) {
			// Waits for the current loop pass to end, which takes about one pop timeout plus the
			// time to send any message in progress.
			thread.join();
		}
	}

	private void run() {
		logger.info("Consuming messages from redis list {}.", queueName);
		while (running) {
			String json;
			try {
				// The one-second blocking pop lets the loop recheck running about once a second
				// while the list is empty.
				json = redisTemplate.opsForList().rightPop(queueName, Duration.ofSeconds(1));
			} catch (Exception e) {
				logger.warn("Reading redis list {} failed: {}", queueName, e.getMessage());
				// Pauses one second after a Redis error, so a lost connection is retried without a
				// busy loop.
				sleep();
				continue;
			}
			if (json != null) {
				consume(json);
			}
		}
	}

	private void consume(String json) {
		try {
			Message<?> message = objectMapper.readValue(json, Message.class);
			IMessageQueueHandler handler = handlers.get(message.getMessageType());
			if (handler == null) {
				logger.warn("No handler for message type {}: {}", message.getMessageType(), json);
			} else {
				handler.send(message);
			}
		} catch (Exception e) {
			// The message has already left the list, so a failing message is logged and dropped,
			// not retried.
			logger.warn("Message not consumed: " + json, e);
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}
}
