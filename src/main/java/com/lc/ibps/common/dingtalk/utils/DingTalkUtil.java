/*
 * Sends a DingTalk work notice in two OpenApiUtil calls: a GET for an access token, then a POST of
 * the notice with that token.
 */
package com.lc.ibps.common.dingtalk.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.http.OpenApiUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.dingtalk.model.DingTalk;

/**
 * 描述：钉钉（接口地址为设置dingtalk.url）
 */
public class DingTalkUtil {

	/**
	 * 以appKey、appSecret（为空时取设置dingtalk.app-key、dingtalk.app-secret）取得access_token，再发送工作通知
	 */
	public static void sendMessage(DingTalk dingTalk, String appKey, String appSecret) {
		String url = AppUtil.getProperty("dingtalk.url");
		// A new token is fetched on every send; a blank key or secret falls back to configuration.
		Object token = OpenApiUtil.call(url + "/gettoken?appkey={appkey}&appsecret={appsecret}", null,
				StringUtil.isBlank(appKey) ? AppUtil.getProperty("dingtalk.app-key") : appKey,
				StringUtil.isBlank(appSecret) ? AppUtil.getProperty("dingtalk.app-secret") : appSecret).get("access_token");
		// Each call throws BaseException when errcode is not 0, so no notice is posted if the
		// token request fails.
		OpenApiUtil.call(url + "/topapi/message/corpconversation/asyncsend_v2?access_token={token}", dingTalk, token);
	}
}
