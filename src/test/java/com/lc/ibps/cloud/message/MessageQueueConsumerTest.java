/*
 * Checks how the queue consumer turns pushed items into inner messages. It waits on each
 * receiver's unread list of system-type messages.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class MessageQueueConsumerTest extends MessageTestSupport {

	private JsonNode unread(String userId) throws Exception {
		return get("/msg/innerMessage/msgListByType?messageType=system", userId).at("/data/dataResult");
	}

	@Test
	void innerMessageFilledFromTheDefaultTemplate() throws Exception {
		// Placeholders are filled from the message's variables. ${missing} has no value and is
		// expected to render as empty text, so the content ends at 报销单.
		post("/msg/messageTemplate/save", null, Map.of("name", "task", "key", "task", "typeKey", "task", "isDefault", "Y",
				"subject", "待办${title}", "plain", "你好${name}，请处理${title}${missing}", "html", "<b>${name}</b>"));
		push(message("inner", null, "task", "own subject", "q-b", "q-c"));
		await(() -> unread("q-c").size() == 1);
		JsonNode message = unread("q-b").at("/0");
		assertEquals("待办报销单", message.at("/subject").asText());
		assertEquals("你好Bob，请处理报销单", message.at("/content").asText());
		// Owner fields come from the queued message's senderId and senderName, not from request
		// headers.
		assertEquals("sender", message.at("/ownerId").asText());
		assertEquals("Sam", message.at("/owner").asText());
	}

	@Test
	void templateKeyWithoutDefaultKeepsTheMessagesOwnText() throws Exception {
		push(message("inner", null, "no-such-type", "own subject", "q-d"));
		await(() -> unread("q-d").size() == 1);
		// With no default template for the key, the content is the message's own: the subject plus
		// -content.
		assertEquals("own subject-content", unread("q-d").at("/0/content").asText());
	}

	@Test
	void badMessagesAreSkipped() throws Exception {
		// Invalid JSON, an unknown type and a message with no receivers are queued before a good
		// one. The good one arriving shows the bad ones did not stop the consumer, and the
		// receiverless one must leave no sent record.
		push("not json");
		push(message("fax", null, null, "fax", "q-e"));
		push(message("inner", null, null, "nobody"));
		push(message("inner", null, null, "after", "q-e"));
		await(() -> unread("q-e").size() == 1);
		assertEquals("after", unread("q-e").at("/0/subject").asText());
		assertEquals(0, post("/msg/innerMessage/sent", "sender", request("subject", "nobody")).at("/data/dataResult").size());
	}
}
