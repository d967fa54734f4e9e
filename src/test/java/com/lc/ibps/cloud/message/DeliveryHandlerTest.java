/*
 * Exercises delivery of queued messages by mail, sms, wechat and dingtalk. Before each test, a
 * default template with key im is saved whose fields use ${title} or ${name}, and the requests
 * recorded by the gateway stub are cleared. Each test pushes a message and, through pushAndWait,
 * follows it with an inner message, so the test can block until the consumer has passed the first
 * one. It then checks what GreenMail or the gateway stub received.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.fasterxml.jackson.databind.JsonNode;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import stubs.GatewayStub;

class DeliveryHandlerTest extends MessageTestSupport {

	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

	@BeforeEach
	void templates() throws Exception {
		post("/msg/messageTemplate/save", null, Map.of("name", "im", "key", "im", "typeKey", "im", "isDefault", "Y", "subject", "主题${title}",
				"plain", "短信${title}", "html", "<p>${name}</p>", "wechat", "微信${title}", "dingtalk", "钉钉${title}"));
		GatewayStub.RECEIVED.clear();
	}

	/**
	 * pushes the message, then an inner one, and waits until the consumer has taken that one too
	 */
	private void pushAndWait(Map<String, Object> message) throws Exception {
		// The marker is the inner message's only receiver, and it is unique per call. Listing the
		// marker user's unread messages therefore finds exactly this one.
		String marker = "marker-" + System.nanoTime();
		push(message);
		push(message("inner", null, null, "done", marker));
		// The wait holds only if the consumer handles queued items in order, so that the earlier
		// message is done once the marker appears.
		await(() -> get("/msg/innerMessage/msgList", marker).at("/data/dataResult").size() == 1);
	}

	private JsonNode received(int index) throws Exception {
		String taken = GatewayStub.RECEIVED.get(index);
		// Each recorded entry is a path, a space, then the JSON body; the text after the first
		// space is parsed as the body.
		return mapper.readTree(taken.substring(taken.indexOf(' ') + 1));
	}

	@Test
	void mailToEachAddress() throws Exception {
		// Of three addresses, not-an-address is expected to be dropped, so two mails arrive. The
		// subject fills ${title} with 報銷單 as 主题报销单, and the html body renders ${name} as Bob.
		pushAndWait(message("mail", null, "im", "s", "b@example.com", "not-an-address", "c@example.com"));
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(2, mails.length);
		assertEquals("主题报销单", mails[0].getSubject());
		assertEquals("ibps@localhost", mails[0].getFrom()[0].toString());
		assertEquals("c@example.com", mails[1].getAllRecipients()[0].toString());
		assertEquals("<p>Bob</p>", mails[1].getContent());
	}

	@Test
	void mailServerDownIsLogged() throws Exception {
		// With the SMTP server stopped, the test only requires the consumer to keep going, which
		// pushAndWait shows by still seeing the marker.
		smtp.stop();
		pushAndWait(message("mail", null, "im", "s", "b@example.com"));
	}

	@Test
	void smsGoesToTheEnabledProvider() throws Exception {
		// The first push uses default settings and is expected under /sms/aliyun with the
		// template's plain text. The second enables only the tencent flag, has no template key and
		// must carry its own content s-content. The third only disables aliyun and must send
		// nothing, so two requests are recorded.
		pushAndWait(message("sms", null, "im", "s", "13800000000", "13900000000"));
		withProperties(Map.of("sms.aliyun.notice.enabled", "false", "sms.tencent.notice.enabled", "true"),
				() -> { pushAndWait(message("sms", null, null, "s", "13700000000")); return null; });
		withProperties(Map.of("sms.aliyun.notice.enabled", "false"), () -> { pushAndWait(message("sms", null, null, "s", "1")); return null; });
		assertEquals(2, GatewayStub.RECEIVED.size());
		assertTrue(GatewayStub.RECEIVED.get(0).startsWith("/sms/aliyun "));
		assertEquals(List.of("13800000000", "13900000000"), mapper.convertValue(received(0).get("mobiles"), List.class));
		assertEquals("短信报销单", received(0).get("content").asText());
		assertTrue(GatewayStub.RECEIVED.get(1).startsWith("/sms/tencent "));
		assertEquals("s-content", received(1).get("content").asText());
	}

	@Test
	void wechatToEachUser() throws Exception {
		// The empty user id is expected to be skipped: three ids give two requests, one per
		// non-empty user.
		pushAndWait(message("wechat", null, "im", "s", "w1", "", "w2"));
		assertEquals(2, GatewayStub.RECEIVED.size());
		JsonNode second = received(1);
		assertEquals("w2", second.get("touser").asText());
		assertEquals("1000002", second.get("agentid").asText());
		assertEquals("text", second.get("msgtype").asText());
		assertEquals("微信报销单", second.at("/text/content").asText());
	}

	@Test
	void dingtalkToAllUsersAtOnce() throws Exception {
		// Both users go in one request as the comma-joined userid_list. The content must begin
		// with the rendered template, followed by a current-time suffix.
		pushAndWait(message("dingtalk", null, "im", "s", "d1", "d2"));
		assertEquals(1, GatewayStub.RECEIVED.size());
		JsonNode sent = received(0);
		assertEquals("d1,d2", sent.get("userid_list").asText());
		assertEquals("1000003", sent.get("agent_id").asText());
		assertTrue(sent.at("/msg/text/content").asText().startsWith("钉钉报销单      现在时间："));
	}
}
