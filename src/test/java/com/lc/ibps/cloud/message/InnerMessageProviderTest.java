/*
 * Drives the inner message endpoints under /msg/innerMessage as different users, with userId
 * becoming the X-User-Id header. It covers sending to several receivers, sent and received lists,
 * unread lists that shrink once a message is fetched or marked read, replies and removal. It also
 * covers a save without receivers, which must fail, and users outside a message, who must be kept
 * out.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class InnerMessageProviderTest extends MessageTestSupport {

	private static final String BASE = "/msg/innerMessage";

	private JsonNode list(String url, String userId) throws Exception {
		// Paths starting with /msgList, including /msgListByType, are GET endpoints; others such
		// as /sent and /receive are POSTed with an empty body.
		JsonNode result = url.startsWith("/msgList") ? get(BASE + url, userId) : post(BASE + url, userId, Map.of());
		return result.at("/data/dataResult");
	}

	@Test
	void sendReadReplyAndRemove() throws Exception {
		assertEquals("发送内部消息成功！", post(BASE + "/save", "im-a",
				Map.of("subject", "hello", "content", "meeting", "receiverId", "im-b,im-c", "receiver", "Bob,Carol", "canreply", "Y")).at("/message").asText());
		JsonNode sent = list("/sent", "im-a");
		String id = sent.at("/0/id").asText();
		// The owner name comes from the X-User-Name header, which call sets to the user id plus
		// -name.
		assertEquals("im-a-name", sent.at("/0/owner").asText());
		assertEquals(id, list("/receive", "im-b").at("/0/id").asText());
		assertEquals(id, list("/receive", "im-c").at("/0/id").asText());
		// The sender is not among the receivers, so nothing shows in im-a's received list.
		assertEquals(0, list("/receive", "im-a").size());

		JsonNode unread = list("/msgListByType?messageType=normal", "im-b");
		assertEquals("N", unread.at("/0/isRead").asText());
		assertEquals("刚刚", unread.at("/0/durationTime").asText());
		assertEquals(0, list("/msgListByType?messageType=system", "im-b").size());
		// Fetching the message as im-b is expected to mark it read, so im-b's unread list then
		// empties and isRead turns Y.
		assertEquals("meeting", get(BASE + "/get?innerMessageId=" + id, "im-b").at("/data/content").asText());
		assertEquals(0, list("/msgList", "im-b").size());
		assertEquals("Y", list("/receive", "im-b").at("/0/isRead").asText());
		assertEquals(1, list("/msgList", "im-c").size());
		// Marking twice must not add a second record: the read count stays at two, one for im-b's
		// fetch and one for im-c.
		post(BASE + "/markRead?innerMessageIds=" + id, "im-c", Map.of());
		post(BASE + "/markRead?innerMessageIds=" + id, "im-c", Map.of());
		assertEquals(0, list("/msgList", "im-c").size());
		assertEquals(2, post("/msg/innerMessageRead/query", null, request("msgId", id)).at("/data/pageResult/totalCount").asInt());

		assertEquals("回复内部消息成功！", post(BASE + "/saveReply", "im-b", Map.of("msgId", id, "content", "ok")).at("/message").asText());
		JsonNode reply = post("/msg/innerMessageReply/query", null, request("msgId", id)).at("/data/dataResult/0");
		assertEquals("im-b", reply.at("/replyId").asText());
		assertEquals("im-b-name", reply.at("/reply").asText());

		// Removal by the sender is expected to clear the message from both sides and drop its
		// replies.
		post(BASE + "/remove?innerMessageIds=" + id, "im-a", Map.of());
		assertEquals(0, list("/sent", "im-a").size());
		assertEquals(0, list("/receive", "im-c").size());
		assertEquals(0, post("/msg/innerMessageReply/query", null, request("msgId", id)).at("/data/dataResult").size());
	}

	@Test
	void saveWithoutReceiversFails() throws Exception {
		JsonNode result = post(BASE + "/save", "im-d", Map.of("subject", "nobody"));
		// The save must fail with state 601001 and this message, and store nothing.
		assertEquals(601001, result.at("/state").asInt());
		assertEquals("内部消息异常", result.at("/message").asText());
		assertEquals(0, list("/sent", "im-d").size());
	}

	@Test
	void othersCannotReadOrRemoveAMessage() throws Exception {
		post(BASE + "/save", "im-e", Map.of("subject", "private", "content", "secret", "receiverId", "im-f"));
		String id = list("/sent", "im-e").at("/0/id").asText();
		// im-g is neither owner nor receiver, so get returns null data and writes no read record.
		// Receiver im-f may read the message but not remove it, and the failed remove leaves the
		// content in place.
		assertTrue(get(BASE + "/get?innerMessageId=" + id, "im-g").at("/data").isNull());
		assertEquals(0, post("/msg/innerMessageRead/query", null, request("msgId", id)).at("/data/pageResult/totalCount").asInt());
		assertEquals(601001, post(BASE + "/remove?innerMessageIds=" + id, "im-f", Map.of()).at("/state").asInt());
		assertEquals("secret", get(BASE + "/get?innerMessageId=" + id, "im-f").at("/data/content").asText());
	}
}
