/*
 * Checks text against a simple email pattern, and returns false for null.
 */
package com.lc.ibps.base.core.util.string;

import java.util.regex.Pattern;

/**
 * 描述：字符串校验
 */
public class StringValidator {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
