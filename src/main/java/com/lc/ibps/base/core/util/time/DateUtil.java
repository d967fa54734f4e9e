/*
 * Turns a past date into relative Chinese wording, using fixed 30-day months and 365-day years.
 */
package com.lc.ibps.base.core.util.time;

import java.util.Date;

/**
 * 描述：时间工具
 */
public class DateUtil {

	private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR, MONTH = 30 * DAY, YEAR = 365 * DAY;

	/**
	 * 距今多久：刚刚、5分钟前、3小时前、2天前、1个月前、1年前
	 */
	public static String timeAgo(Date date) {
		// A future date gives a negative difference and so "刚刚"; 45 days is not under MONTH, so it
		// gives 45 / 30 = 1, "1个月前".
		long ago = System.currentTimeMillis() - date.getTime();
		if (ago < MINUTE) {
			return "刚刚";
		}
		if (ago < HOUR) {
			return ago / MINUTE + "分钟前";
		}
		if (ago < DAY) {
			return ago / HOUR + "小时前";
		}
		if (ago < MONTH) {
			return ago / DAY + "天前";
		}
		return ago < YEAR ? ago / MONTH + "个月前" : ago / YEAR + "年前";
	}
}
