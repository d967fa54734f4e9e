/*
 * Formats an array as Arrays.toString does, for example "[a, b]"; a null array gives "null".
 */
package com.lc.ibps.base.core.util;

import java.util.Arrays;

/**
 * 描述：数组工具
 */
public class ArrayUtil {

	public static String toString(Object[] array) {
		return Arrays.toString(array);
	}
}
