/*
 * Checks tenant separation in the message service: with "tenant.enabled" on, a template saved and
 * a message pushed under tenant t1 are listed only when the request names t1. A message sent
 * directly through the handler for t2 ends up in the store that a headerless request reads, even
 * though the current request names t1.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.cloud.message.handler.message.InnerMessageQueueHandler;
import com.lc.ibps.cloud.mq.core.model.Message;

class TenantTest extends MessageTestSupport {

	@Autowired
	private InnerMessageQueueHandler<Message<?>> handler;

	private String unread(String tenantId) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get("/msg/innerMessage/msgList");
		if (tenantId != null) {
			request.header("X-Tenant-Id", tenantId);
		}
		// Collects each message's subject from the list response; the list's toString gives
		// strings such as "[t2 own]" for a single message.
		return call(request, "tenant-user").at("/data/dataResult").findValuesAsText("subject").toString();
	}

	@Test
	void eachTenantInItsOwnDatabase() throws Exception {
		withProperties(Map.of("tenant.enabled", "true"), () -> {
			call(MockMvcRequestBuilders.post("/msg/messageTemplate/save").header("X-Tenant-Id", "t1").contentType("application/json")
					.content("{\"name\":\"t\",\"key\":\"t\",\"typeKey\":\"tenant\",\"isDefault\":\"Y\",\"subject\":\"t1 ${title}\"}"), null);
			push(message("inner", "t1", "tenant", "own", "tenant-user"));
			push(message("inner", "t2", "tenant", "t2 own", "tenant-user"));
			// Polls until the pushed messages show up, since delivery is not immediate; a request
			// with no tenant header already lists only "[t2 own]".
			await(() -> unread(null).equals("[t2 own]"));
			assertEquals("[t1 报销单]", unread("t1"));
			return null;
		});
		// Outside withProperties the t1 header no longer picks t1's messages, so the listing
		// matches the headerless one.
		assertEquals("[t2 own]", unread("t1"));
	}

	@Test
	void forcedTenantWinsOverTheRequestsTenant() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("X-Tenant-Id", "t1");
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try {
			withProperties(Map.of("tenant.enabled", "true"), () -> {
				handler.send(mapper.convertValue(message("inner", "t2", null, "forced", "forced-user"), Message.class));
				return null;
			});
		} finally {
			// Clears the request and data-source state so later tests do not inherit tenant t1 or
			// its database.
			RequestContextHolder.resetRequestAttributes();
			DbContextHolder.setDataSource(null, null);
		}
		assertEquals("forced", call(MockMvcRequestBuilders.get("/msg/innerMessage/msgList"), "forced-user").at("/data/dataResult/0/subject").asText());
	}
}
