/*
 * Reads the per-provider SMS settings from the Spring Environment under sms.aliyun, sms.huawei and
 * sms.tencent. It binds them into a fresh SmsConfig on every call, with no caching.
 */
package com.lc.ibps.components.sms;

import com.lc.ibps.base.core.util.AppUtil;

import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.env.Environment;

import lombok.Data;

/**
 * 描述：各短信服务商的设置（sms.aliyun、sms.huawei、sms.tencent），每次取用时读取
 */
public class SmsConfigUtil {

	public static SmsConfig getAliyunSmsConfig() {
		return get("aliyun");
	}

	public static SmsConfig getHuaweiSmsConfig() {
		return get("huawei");
	}

	public static SmsConfig getTencentSmsConfig() {
		return get("tencent");
	}

	private static SmsConfig get(String provider) {
		// If nothing is bound under sms.<provider>, a default SmsConfig comes back with a null url
		// and notice.enabled false. For example, setting only sms.huawei.url yields that url and a
		// disabled notice.
		return Binder.get(AppUtil.getBean(Environment.class)).bind("sms." + provider, SmsConfig.class).orElseGet(SmsConfig::new);
	}

	/**
	 * 网关地址，及是否用于通知
	 */
	@Data
	public static class SmsConfig {
		private String url;
		/**
		 * Initialised so that getNotice() is not null even when sms.<provider>.notice is absent.
		 */
		private Notice notice = new Notice();
	}

	@Data
	public static class Notice {
		private boolean enabled;
	}
}
