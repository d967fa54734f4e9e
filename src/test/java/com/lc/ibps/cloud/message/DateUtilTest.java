/*
 * Checks the wording of DateUtil.timeAgo for dates a given number of minutes in the past, covering
 * just now, minutes, hours, days, months and years.
 */
package com.lc.ibps.cloud.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.lc.ibps.base.core.util.time.DateUtil;

class DateUtilTest {

	private static String ago(long minutes) {
		return DateUtil.timeAgo(new Date(System.currentTimeMillis() - minutes * 60 * 1000));
	}

	@Test
	void timeAgo() {
		assertEquals("刚刚", ago(0));
		assertEquals("5分钟前", ago(5));
		assertEquals("3小时前", ago(3 * 60));
		assertEquals("2天前", ago(2 * 24 * 60));
		// 40 days must read as 1 month and 800 days as 2 years, so only whole units are shown.
		assertEquals("1个月前", ago(40 * 24 * 60));
		assertEquals("2年前", ago(800 * 24 * 60));
	}
}
