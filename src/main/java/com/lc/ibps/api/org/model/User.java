/*
 * Logged-in user that ContextUtil builds from request headers: the id and the full name.
 */
package com.lc.ibps.api.org.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 描述：登录用户
 */
@Getter
@AllArgsConstructor
public class User {

	private String userId;

	private String fullname;
}
