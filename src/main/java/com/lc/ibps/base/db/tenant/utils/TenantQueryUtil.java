/*
 * Returns the tenant id argument itself as the tenant object.
 */
package com.lc.ibps.base.db.tenant.utils;

/**
 * 描述：租户查询。租户由租户服务管理，不在本服务中：这里租户即其id
 */
public class TenantQueryUtil {

	public static Object get(String tenantId) {
		return tenantId;
	}
}
