/*
 * Sends a WeChat Work application message in two OpenApiUtil calls: a GET for an access token,
 * then a POST of the message with that token.
 */
package com.lc.ibps.common.wechat.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.http.OpenApiUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.wechat.model.Wechat;

/**
 * 描述：企业微信（接口地址为设置wechat.url）
 */
public class WechatUtil {

	/**
	 * 以corpId、secret（为空时取设置wechat.corpId、wechat.secret）取得access_token，再发送应用消息
	 */
	public static void sendMessage(Wechat wechat, String corpId, String secret) {
		String url = AppUtil.getProperty("wechat.url");
		// A token is fetched on every send; a blank corpId or secret falls back to configuration.
		Object token = OpenApiUtil.call(url + "/cgi-bin/gettoken?corpid={corpid}&corpsecret={corpsecret}", null,
				StringUtil.isBlank(corpId) ? AppUtil.getProperty("wechat.corpId") : corpId,
				StringUtil.isBlank(secret) ? AppUtil.getProperty("wechat.secret") : secret).get("access_token");
		// A failed token request throws before this POST runs.
		OpenApiUtil.call(url + "/cgi-bin/message/send?access_token={token}", wechat, token);
	}
}
