/*
 * Fills named placeholders in a text from a map of variables.
 */
package com.lc.ibps.base.core.util.string;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：模板变量替换
 */
public class StringFormater {

	/**
	 * 把text中匹配regex的每一处，替换为以第一组为名的变量值（没有该变量则为空）
	 */
	public static String replaceByMapObject(String text, Map<String, Object> vars, String regex) {
		if (text == null) {
			return null;
		}
		// regex needs a first capture group holding the variable name; for example, with a pattern
		// matching ${x}, "Hi ${name}" and {name=Li} give "Hi Li".
		Matcher matcher = Pattern.compile(regex).matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			Object value = vars.get(matcher.group(1));
			// quoteReplacement keeps $ and \ in values literal, so they are not read as group
			// references.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}
}
