/*
 * Reads tenant settings through AppUtil and picks the database alias for a tenant.
 */
package com.lc.ibps.base.db.tenant.utils;

import com.lc.ibps.base.core.util.AppUtil;

/**
 * 描述：租户模式（设置tenant.enabled，默认关闭）
 */
public class TenantUtil {

	public static boolean isTenantEnabled() {
		// parseBoolean gives false for an unset value and true only for "true" in any letter case.
		return Boolean.parseBoolean(AppUtil.getProperty("tenant.enabled"));
	}

	public static String getProviderId() {
		return AppUtil.getProperty("tenant.provider-id");
	}

	public static class TenantSchemaUtil {

		/**
		 * 租户在tenant.datasources中配置了自己的库时，该库的别名（租户id）；否则为null，即用默认库
		 */
		public static String getRealDsAlias(String tenantId, String providerId) {
			// For example, tenant t1 gets the alias "t1" only when tenant.datasources.t1.url is
			// set.
			return AppUtil.getProperty("tenant.datasources." + tenantId + ".url") == null ? null : tenantId;
		}
	}
}
