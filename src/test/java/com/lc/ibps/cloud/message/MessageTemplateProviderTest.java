/*
 * Tests the message template endpoints: saving, keeping a single default per typeKey, unique
 * names, paged queries, key checks and removal.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class MessageTemplateProviderTest extends MessageTestSupport {

	private static final String BASE = "/msg/messageTemplate";

	private Map<String, Object> template(String name, String key, String isDefault) {
		Map<String, Object> template = new HashMap<String, Object>(Map.of("name", name, "key", key, "typeKey", "notice", "subject", "s"));
		template.put("isDefault", isDefault);
		return template;
	}

	private JsonNode byName(String name) throws Exception {
		return post(BASE + "/query", null, request("name", name)).at("/data/dataResult/0");
	}

	@Test
	void saveKeepsOneDefaultAndUniqueNames() throws Exception {
		assertEquals("添加消息模板成功！", post(BASE + "/save", null, template("first", "k1", "Y")).at("/message").asText());
		// Saving a second default with the same typeKey is expected to clear the first one's flag,
		// leaving second as the default.
		post(BASE + "/save", null, template("second", "k2", "Y"));
		assertEquals("N", byName("first").at("/isDefault").asText());
		assertEquals("second", get(BASE + "/getDefaultTemplate?typeKey=notice", null).at("/data/name").asText());

		// A new template that reuses an existing name is rejected with state 601008, even though
		// its key differs.
		JsonNode sameName = post(BASE + "/save", null, template("first", "k3", "N"));
		assertEquals(601008, sameName.at("/state").asInt());
		assertEquals("模板名称已存在", sameName.at("/message").asText());

		Map<String, Object> second = template("second", "k2", "N");
		second.put("id", byName("second").at("/id").asText());
		// Clearing the flag on the only default is expected to fail with state 601009, leaving it
		// Y.
		assertEquals(601009, post(BASE + "/save", null, second).at("/state").asInt());
		assertEquals("Y", byName("second").at("/isDefault").asText());

		Map<String, Object> first = template("first", "k1", "N");
		first.put("id", byName("first").at("/id").asText());
		first.put("subject", "edited");
		// An update carrying its own id may keep its name while other fields change.
		assertEquals("更新消息模板成功！", post(BASE + "/save", null, first).at("/message").asText());
		assertEquals("edited", byName("first").at("/subject").asText());
	}

	@Test
	void queryGetKeyCheckAndRemove() throws Exception {
		post(BASE + "/save", null, Map.of("name", "q1", "key", "qk", "typeKey", "paged", "isDefault", "Y"));
		post(BASE + "/save", null, Map.of("name", "q2", "key", "qk2", "typeKey", "paged"));
		post(BASE + "/save", null, template("q3", "qk", "N"));

		Map<String, Object> request = new HashMap<String, Object>();
		// The second parameter puts SQL text in the key. Only q1 and q2 have typeKey paged, so the
		// expected total of 2 shows that this key must not widen the query.
		request.put("parameters", new Object[] { Map.of("key", "typeKey", "value", "paged"), Map.of("key", "1=1 OR NAME_", "value", "x") });
		request.put("requestPage", Map.of("pageNo", 2, "limit", 1));
		JsonNode page = post(BASE + "/query", null, request).at("/data");
		// With one row per page, page two holds q1, so q2 is expected to sort first.
		assertEquals("q1", page.at("/dataResult/0/name").asText());
		assertEquals(1, page.at("/dataResult").size());
		assertEquals(2, page.at("/pageResult/totalCount").asInt());
		assertEquals(2, page.at("/pageResult/totalPages").asInt());
		// An unmapped typeKey is expected to show as its own text, while notice maps to 通知.
		assertEquals("paged", page.at("/dataResult/0/typeName").asText());

		String id = page.at("/dataResult/0/id").asText();
		assertEquals("通知", get(BASE + "/get?messageTemplateId=" + byName("q3").at("/id").asText(), null).at("/data/typeName").asText());
		// The check skips the template with the given id: q1 itself has key qk, so false; without
		// an id, true; qk2 belongs to q2, so true. q3 also uses qk but under notice, so keys are
		// checked per typeKey.
		assertEquals(false, get(BASE + "/isKeyExists?id=" + id + "&key=qk&typeKey=paged", null).at("/data").asBoolean());
		assertEquals(true, get(BASE + "/isKeyExists?key=qk&typeKey=paged", null).at("/data").asBoolean());
		assertEquals(true, get(BASE + "/isKeyExists?id=" + id + "&key=qk2&typeKey=paged", null).at("/data").asBoolean());

		assertEquals("删除消息模板成功！", post(BASE + "/remove?messageTemplateIds=" + id, null, Map.of()).at("/message").asText());
		assertTrue(get(BASE + "/get?messageTemplateId=" + id, null).at("/data").isNull());
	}
}
