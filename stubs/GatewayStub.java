package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN, not the real services: the outside servers the message service sends to, which can't be had here.
 * - SMS gateways: POST /sms/{aliyun|huawei|tencent} with {"mobiles": [...], "content": "..."}.
 * - WeChat Work: GET /wechat/cgi-bin/gettoken?corpid&corpsecret, POST /wechat/cgi-bin/message/send?access_token.
 * - DingTalk: GET /dingtalk/gettoken?appkey&appsecret,
 *   POST /dingtalk/topapi/message/corpconversation/asyncsend_v2?access_token.
 * It issues a token for any non-blank credentials, refuses a send whose token it did not issue
 * (errcode 40014), and prints each message it takes.
 * Run: java stubs/GatewayStub.java [port]   (port 8099 by default, on 127.0.0.1)
 */
public class GatewayStub {

	/** each message taken, as "path body" */
	public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

	private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", GatewayStub::handle);
		server.start();
		System.out.println("Gateway stand-in listening on 127.0.0.1:" + port);
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String reply = "{\"errcode\":0,\"errmsg\":\"ok\"}";
		if (path.endsWith("/gettoken")) {
			String id = query.getOrDefault("corpid", query.get("appkey"));
			String secret = query.getOrDefault("corpsecret", query.get("appsecret"));
			if (id == null || id.isBlank() || secret == null || secret.isBlank()) {
				reply = "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
			} else {
				String token = UUID.randomUUID().toString();
				TOKENS.add(token);
				reply = "{\"errcode\":0,\"errmsg\":\"ok\",\"access_token\":\"" + token + "\",\"expires_in\":7200}";
			}
		} else if (!path.startsWith("/sms/") && !TOKENS.contains(query.get("access_token"))) {
			reply = "{\"errcode\":40014,\"errmsg\":\"invalid access_token\"}";
		} else {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			RECEIVED.add(path + " " + body);
			System.out.println(path + " " + body);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
