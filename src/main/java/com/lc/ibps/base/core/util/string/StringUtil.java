/*
 * Small null-tolerant string helpers for concatenation, joining and emptiness checks.
 */
package com.lc.ibps.base.core.util.string;

import java.util.Collection;

/**
 * 描述：字符串工具
 */
public class StringUtil {

	/**
	 * Each part is appended by its string value, so a null part becomes "null".
	 */
	public static String build(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	public static String join(Collection<String> items, String separator) {
		return items == null ? null : String.join(separator, items);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * Whitespace-only strings count as blank, so " " is blank but not empty.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}
}
