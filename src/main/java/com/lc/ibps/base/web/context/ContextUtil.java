/*
 * Reads the logged-in user from the headers of the HTTP request bound to the current thread.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.org.model.User;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 描述：当前请求的上下文。登录由认证服务完成，它把登录用户放在请求头
 * X-User-Id（用户id）与 X-User-Name（URL编码的姓名）中
 */
public class ContextUtil {

	public static String getHeader(String name) {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		// A thread with no bound request, such as the queue consumer thread, gets null.
		return attributes == null ? null : attributes.getRequest().getHeader(name);
	}

	public static String getCurrentUserId() {
		return getHeader("X-User-Id");
	}

	/**
	 * 未登录时为null
	 */
	public static User getCurrentUser() {
		String userId = getCurrentUserId();
		// An absent or whitespace-only id counts as not logged in.
		if (StringUtil.isBlank(userId)) {
			return null;
		}
		String name = getHeader("X-User-Name");
		// Without a name header the id is used as the name; "Li+Ming" decodes to "Li Ming".
		return new User(userId, name == null ? userId : URLDecoder.decode(name, StandardCharsets.UTF_8));
	}
}
