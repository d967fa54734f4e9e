/*
 * Base for the message tests, which share one Spring Boot context with MockMvc. A static block
 * starts the gateway stub on port 18099, the port named in the URL properties. Helpers send
 * requests as a given user, push raw items onto the Redis list named by message.queue.name, poll a
 * condition, and override properties for the length of one call.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import stubs.GatewayStub;

/**
 * The one Spring context of the tests: in-memory databases (the default one and tenant t1's), the queue on the
 * Redis of this machine, SMTP on GreenMail's port, and the outside servers on the stand-in of stubs/.
 */
@SpringBootTest(properties = { "spring.datasource.url=jdbc:h2:mem:msg;DB_CLOSE_DELAY=-1",
		"tenant.datasources.t1.url=jdbc:h2:mem:t1;DB_CLOSE_DELAY=-1", "message.queue.name=ibps:message:test",
		"spring.mail.port=3025", "wechat.url=http://127.0.0.1:18099/wechat", "dingtalk.url=http://127.0.0.1:18099/dingtalk",
		"sms.aliyun.url=http://127.0.0.1:18099/sms/aliyun", "sms.huawei.url=http://127.0.0.1:18099/sms/huawei",
		"sms.tencent.url=http://127.0.0.1:18099/sms/tencent" })
@AutoConfigureMockMvc
public abstract class MessageTestSupport {

	static {
		try {
			// The stub starts when the class initializes, so it is listening before any request
			// reaches it; a failure surfaces as an error during class initialization.
			GatewayStub.start(18099);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected ObjectMapper mapper;

	@Autowired
	private StringRedisTemplate redis;

	@Autowired
	private ConfigurableEnvironment env;

	protected JsonNode call(MockHttpServletRequestBuilder request, String userId) throws Exception {
		// With a null userId no identity headers go out; otherwise the name header is the id plus
		// -name, so im-a gives im-a-name.
		if (userId != null) {
			request.header("X-User-Id", userId).header("X-User-Name", userId + "-name");
		}
		// The body is parsed without checking the HTTP status, so tests read failures from fields
		// such as state and message.
		return mapper.readTree(mvc.perform(request).andReturn().getResponse().getContentAsByteArray());
	}

	protected JsonNode post(String url, String userId, Object body) throws Exception {
		return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body)), userId);
	}

	protected JsonNode get(String url, String userId) throws Exception {
		return call(MockMvcRequestBuilders.get(url), userId);
	}

	/**
	 * APIRequest with column = value parameters
	 */
	protected static Map<String, Object> request(String key, Object value) {
		// Map.of rejects null values, so value must be non-null.
		return Map.of("parameters", new Object[] { Map.of("key", key, "value", value) });
	}

	protected void push(Object message) throws Exception {
		// Strings are queued as they are, so malformed input can be pushed; any other object is
		// written as JSON.
		redis.opsForList().leftPush("ibps:message:test", message instanceof String ? (String) message : mapper.writeValueAsString(message));
	}

	protected static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times with 100 ms pauses, about ten seconds, then checks once more so a
		// timeout fails the test.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	protected void withProperties(Map<String, Object> properties, Callable<?> body) throws Exception {
		// addFirst lets these values win over every other source, and removal in finally restores
		// the old ones even when the body throws. Calls must not nest, since both would use the
		// name test.
		env.getPropertySources().addFirst(new MapPropertySource("test", properties));
		try {
			body.call();
		} finally {
			env.getPropertySources().remove("test");
		}
	}

	/**
	 * a queued message to receivers, with a template key and variables name/title
	 */
	protected static Map<String, Object> message(String type, String tenantId, String key, String subject, String... receivers) {
		// HashMap is used because key and tenantId may be null, which Map.of would reject.
		// Receivers double as receiverNames, while the sender and the variables name Bob and title
		// 报销单 are fixed.
		Map<String, Object> template = new HashMap<String, Object>();
		template.put("key", key);
		template.put("subject", subject);
		template.put("content", subject + "-content");
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("messageType", type);
		message.put("senderId", "sender");
		message.put("senderName", "Sam");
		message.put("receivers", receivers);
		message.put("receiverNames", receivers);
		message.put("tenantId", tenantId);
		message.put("template", template);
		message.put("variables", Map.of("name", "Bob", "title", "报销单"));
		return message;
	}
}
