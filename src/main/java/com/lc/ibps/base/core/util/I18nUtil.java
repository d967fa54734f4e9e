/*
 * Looks up localized text for the current locale through the Spring MessageSource bean.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 描述：国际化资源（messages.properties）
 */
public class I18nUtil {

	/**
	 * 没有该资源时返回code本身
	 */
	public static String getMessage(String code) {
		// The code is also passed as the default message, so a caller can spot a missing entry by
		// comparing the result with the code.
		return AppUtil.getBean(MessageSource.class).getMessage(code, null, code, LocaleContextHolder.getLocale());
	}
}
