/*
 * Keeps, per thread, a tenant forced onto that thread. It also works out the data source alias of
 * the tenant named in the request's X-Tenant-Id header. The forced value stays on the thread until
 * clearForceTenantObject removes it.
 */
package com.lc.ibps.base.saas.context;

import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.web.context.ContextUtil;

/**
 * 描述：租户上下文：本线程被指定的租户，及本线程自己的租户（请求头X-Tenant-Id）
 */
public class TenantContext {

	private static final ThreadLocal<Object> FORCE_TENANT = new ThreadLocal<Object>();

	public static void forceTenantObject(Object tenant) {
		FORCE_TENANT.set(tenant);
	}

	public static Object getForceTenantObject() {
		return FORCE_TENANT.get();
	}

	public static void clearForceTenantObject() {
		FORCE_TENANT.remove();
	}

	/**
	 * 本线程自己的租户的库的别名；没有租户、未开启租户模式时为null，即默认库
	 */
	public static String getTenantDsAlias() {
		String tenantId = ContextUtil.getHeader("X-Tenant-Id");
		if (tenantId == null || !TenantUtil.isTenantEnabled()) {
			return null;
		}
		return TenantUtil.TenantSchemaUtil.getRealDsAlias(tenantId, TenantUtil.getProviderId());
	}
}
