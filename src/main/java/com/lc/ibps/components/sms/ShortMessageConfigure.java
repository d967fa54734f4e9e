/*
 * Registers three IShortMessage beans, one per SMS provider. All are built by gateway() and differ
 * only in which SmsConfigUtil supplier they get. Each send posts the mobiles and content as one
 * map to that provider's configured URL.
 */
package com.lc.ibps.components.sms;

import com.lc.ibps.components.sms.SmsConfigUtil.SmsConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 描述：各短信服务商的短信发送
 */
@Configuration
public class ShortMessageConfigure {

	@Bean
	public IShortMessage aliEnterpriseMessage() {
		return gateway(SmsConfigUtil::getAliyunSmsConfig);
	}

	@Bean
	public IShortMessage huaweiMessage() {
		return gateway(SmsConfigUtil::getHuaweiSmsConfig);
	}

	@Bean
	public IShortMessage tencentMessage() {
		return gateway(SmsConfigUtil::getTencentSmsConfig);
	}

	/**
	 * 把短信（手机号、内容）提交到服务商的网关
	 */
	private static IShortMessage gateway(Supplier<SmsConfig> config) {
		// The supplier runs at send time, not at bean creation, so a changed sms.<provider>.url
		// applies to the next send. Each send makes a new RestTemplate and discards the response
		// string. HTTP error statuses surface as RestTemplate exceptions to the caller.
		return (mobiles, content) -> {
			Map<String, Object> sms = new HashMap<String, Object>();
			sms.put("mobiles", mobiles);
			sms.put("content", content);
			new RestTemplate().postForObject(config.get().getUrl(), sms, String.class);
		};
	}
}
