/*
 * Keeps the Spring context in a static field so that static helpers can look up beans and
 * configuration properties.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 描述：持有Spring上下文，取bean与配置
 */
@Component
public class AppUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	/**
	 * Spring calls this when the bean is created; until then the static methods fail with
	 * NullPointerException.
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		AppUtil.context = applicationContext;
	}

	public static <T> T getBean(Class<T> clazz) {
		return context.getBean(clazz);
	}

	/**
	 * Returns null when the key is not configured.
	 */
	public static String getProperty(String key) {
		return context.getEnvironment().getProperty(key);
	}
}
