/*
 * Runs the same save, query, update, get and remove cycle against the receiver, read and reply
 * endpoints. It also checks the list of message types.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.fasterxml.jackson.databind.JsonNode;

class MessageRecordProviderTest extends MessageTestSupport {

	/**
	 * Each row gives the entity path, then the expected add message and the expected update
	 * message.
	 */
	@ParameterizedTest
	@CsvSource({ "messageReceiver,添加接收人成功,更新接收人成功", "messageRead,添加接收人已读成功！,更新接收人已读成功！",
			"messageReply,添加消息回复成功,更新消息回复成功" })
	void saveQueryGetRemove(String entity, String added, String updated) throws Exception {
		String base = "/msg/" + entity;
		assertEquals(added, post(base + "/save", null, Map.of("msgId", entity + "-1", "receiverId", "r1")).at("/message").asText());
		JsonNode rows = post(base + "/query", null, request("msgId", entity + "-1")).at("/data");
		assertEquals(1, rows.at("/pageResult/totalCount").asInt());

		Map<String, Object> row = new HashMap<String, Object>(Map.of("msgId", entity + "-2"));
		// Sending the row's id makes save update instead of insert, which the different result
		// message confirms.
		row.put("id", rows.at("/dataResult/0/id").asText());
		assertEquals(updated, post(base + "/save", null, row).at("/message").asText());
		// The get parameter is the entity name plus Id, and remove takes the entity name plus Ids.
		assertEquals(entity + "-2", get(base + "/get?" + entity + "Id=" + row.get("id"), null).at("/data/msgId").asText());

		post(base + "/remove?" + entity + "Ids=" + row.get("id"), null, Map.of());
		assertEquals(0, post(base + "/query", null, request("msgId", entity + "-2")).at("/data/pageResult/totalCount").asInt());
	}

	@Test
	void findMessageTypes() throws Exception {
		// The order of the expected names follows the declaration order of MessageType.
		assertEquals("[\"inner\",\"mail\",\"sms\",\"wechat\",\"dingtalk\"]", get("/msg/messageInfo/findMessageTypes", null).at("/data").toString());
	}
}
