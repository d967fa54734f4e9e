/*
 * Shared base configuration for each service: it scans com.lc.ibps for components and supplies the
 * DataSource bean. That bean is an AbstractRoutingDataSource that resolves a lookup key each time
 * a connection is requested, so one bean serves the default database and every configured tenant
 * database.
 */
package com.lc.ibps.cloud.config;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 描述：各服务共用的初始配置：扫描com.lc.ibps下的组件，及按租户路由的数据源
 */
@ComponentScan("com.lc.ibps")
public abstract class AbstractInitialConfigure {

	/**
	 * 默认库（spring.datasource）及各租户的库（tenant.datasources.租户id），每个库按schema.sql建表；
	 * 按本线程被指定的租户路由，没有时按DbContextHolder的别名，再没有时按请求的租户，都没有时用默认库
	 */
	@Bean
	public DataSource dataSource(DataSourceProperties properties, Environment env) {
		DataSource defaultDataSource = properties.initializeDataSourceBuilder().build();
		Map<Object, Object> targets = new HashMap<Object, Object>();
		// Binds each tenant.datasources.<name> block into its own DataSourceProperties, and the
		// map key becomes the lookup key: tenant.datasources.t1.url yields a pool under key t1.
		// With no such block the map is empty and only the default pool exists.
		Binder.get(env).bind("tenant.datasources", Bindable.mapOf(String.class, DataSourceProperties.class)).orElse(Map.of())
				.forEach((alias, tenant) -> targets.put(alias, tenant.initializeDataSourceBuilder().build()));
		ResourceDatabasePopulator schema = new ResourceDatabasePopulator(new ClassPathResource("schema.sql"));
		// The script runs on the default pool and then on every tenant pool while the bean is
		// created. A failing statement throws, so startup stops.
		schema.execute(defaultDataSource);
		targets.values().forEach(target -> schema.execute((DataSource) target));
		AbstractRoutingDataSource dataSource = new AbstractRoutingDataSource() {
			@Override
			protected Object determineCurrentLookupKey() {
				Object tenant = TenantContext.getForceTenantObject();
				if (tenant != null) {
					// A forced tenant id goes through the same alias resolution as the request
					// header, so both paths yield keys of the same form.
					return TenantUtil.TenantSchemaUtil.getRealDsAlias(tenant.toString(), TenantUtil.getProviderId());
				}
				String alias = DbContextHolder.getDataSource();
				return alias != null ? alias : TenantContext.getTenantDsAlias();
			}
		};
		// A lookup key with no matching target falls back to this default pool, because lenient
		// fallback is left on; a null key also uses it.
		dataSource.setDefaultTargetDataSource(defaultDataSource);
		// Spring calls afterPropertiesSet on the returned bean, which resolves this map into the
		// pools used for routing.
		dataSource.setTargetDataSources(targets);
		return dataSource;
	}
}
