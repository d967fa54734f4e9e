/*
 * Calls JSON endpoints through one shared RestTemplate and turns any reply whose errcode is not 0
 * into a BaseException. DingTalkUtil and WechatUtil use it for both the token request and the
 * send.
 */
package com.lc.ibps.base.core.util.http;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

import java.util.Map;

import org.springframework.web.client.RestTemplate;

/**
 * 描述：调用开放平台（企业微信、钉钉）的接口，应答errcode为0才算成功
 */
public class OpenApiUtil {

	private static final RestTemplate REST = new RestTemplate();

	/**
	 * body为null时GET，否则POST JSON
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> call(String url, Object body, Object... uriVariables) {
		// The uriVariables fill the {name} placeholders in url in order, for example {token}.
		Map<String, Object> response = body == null ? REST.getForObject(url, Map.class, uriVariables)
				: REST.postForObject(url, body, Map.class, uriVariables);
		// errcode must read as the Integer 0; a missing field or an empty reply also fails, and
		// the reply goes into the exception message.
		if (response == null || !Integer.valueOf(0).equals(response.get("errcode"))) {
			throw new BaseException(StateEnum.ERROR_MESSAGE.getCode(), "Open api failed: " + response);
		}
		return response;
	}
}
