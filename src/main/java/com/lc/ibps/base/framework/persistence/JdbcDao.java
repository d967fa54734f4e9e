/*
 * Generic single-table data access on NamedParameterJdbcTemplate, with one subclass per table.
 * Column lists are read from result metadata once per SELECT text and cached for the life of the
 * JVM in a map shared by all subclasses. INSERT and UPDATE write every cached column from the po's
 * bean properties, and reads map columns back through the trailing-underscore naming rule. Queries
 * wrap a select, add equality conditions only for columns it returns, count the matches, and then
 * fetch one page with the newest id first.
 */
package com.lc.ibps.base.framework.persistence;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.mybatis.domain.DefaultPage;
import com.lc.ibps.base.db.mybatis.domain.PageList;
import com.lc.ibps.base.db.mybatis.domain.PageResult;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 描述：一张表的读写。列名为属性名的大写下划线形式加“_”（ownerId：OWNER_ID_）
 */
public abstract class JdbcDao<P extends AbstractPo> {

	/**
	 * Shared by every DAO, so ids stay strictly increasing across all tables within one JVM.
	 */
	private static final AtomicLong LAST_ID = new AtomicLong();

	private static final Map<String, List<String>> COLUMNS = new ConcurrentHashMap<String, List<String>>();

	protected final String table;

	private final RowMapper<P> rowMapper;

	/**
	 * Injected after construction, so the constructor cannot use it; column lists are therefore
	 * read lazily.
	 */
	@Autowired
	protected NamedParameterJdbcTemplate jdbcTemplate;

	protected JdbcDao(String table, Class<P> clazz) {
		this.table = table;
		this.rowMapper = new BeanPropertyRowMapper<P>(clazz) {
			@Override
			protected String underscoreName(String name) {
				// BeanPropertyRowMapper then expects property ownerId in column owner_id_, which
				// matches OWNER_ID_.
				return super.underscoreName(name) + "_";
			}
		};
	}

	public P get(String id) {
		List<P> list = jdbcTemplate.query("SELECT * FROM " + table + " WHERE ID_ = :id", Map.of("id", id), rowMapper);
		// ID_ is the key, so only the first row is used, and no row gives null.
		return list.isEmpty() ? null : list.get(0);
	}

	public PageList<P> query(QueryFilter queryFilter) {
		return query("SELECT * FROM " + table, queryFilter);
	}

	/**
	 * 在select的结果中按条件查询，新的在前；不是其结果列的条件不参与查询
	 */
	protected PageList<P> query(String select, QueryFilter queryFilter) {
		List<String> columns = columns(select);
		// Wrapping the select lets filters apply to its result columns under the alias T.
		StringBuilder sql = new StringBuilder("SELECT * FROM (").append(select).append(") T WHERE 1 = 1");
		MapSqlParameterSource params = new MapSqlParameterSource();
		queryFilter.getFilters().forEach((name, value) -> {
			// Example: ownerId becomes owner_Id, then OWNER_ID plus "_"; a name that already ends
			// in "_", such as OWNER_ID_, is only upper-cased.
			String column = name.endsWith("_") ? name.toUpperCase() : name.replaceAll("([A-Z])", "_$1").toUpperCase() + "_";
			// A filter whose column the select does not return is dropped without error.
			if (columns.contains(column)) {
				sql.append(" AND T.").append(column).append(" = :").append(column);
				params.addValue(column, value);
			}
		});
		// The count runs on the filtered query before paging, so totalCount covers every match.
		int total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") C", params, Integer.class);
		DefaultPage page = queryFilter.getPage();
		int pageNo = page == null ? 1 : page.getPage();
		// Without a page, all rows come back as page 1; taking the max with 1 keeps the later
		// division away from zero when nothing matches. A given page must have a limit above 0.
		int limit = page == null ? Math.max(total, 1) : page.getLimit();
		// Example: page 3 with limit 20 skips 40 rows.
		params.addValue("limit", limit).addValue("offset", (pageNo - 1) * limit);
		List<P> rows = jdbcTemplate.query(sql + " ORDER BY T.ID_ DESC LIMIT :limit OFFSET :offset", params, rowMapper);
		// Rounds up: 45 rows at 20 a page give (45 + 19) / 20 = 3 pages.
		return new PageList<P>(rows, new PageResult(pageNo, limit, total, (total + limit - 1) / limit));
	}

	/**
	 * 新增，主键按时间递增
	 */
	public void create(P po) {
		// The id is the larger of the last id plus one and the current time in milliseconds times
		// 1000; two calls in the same millisecond at time 1000 give 1000000 and then 1000001.
		po.setId(String.valueOf(LAST_ID.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000))));
		// Every table column is inserted, each bound to the property that property() derives from
		// it, so the po needs a readable property for each column.
		List<String> columns = columns("SELECT * FROM " + table);
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
				+ columns.stream().map(c -> ":" + property(c)).collect(Collectors.joining(", ")) + ")", new BeanPropertySqlParameterSource(po));
	}

	public void update(P po) {
		// Every column except ID_ is set, so properties left null overwrite stored values with
		// NULL.
		String set = columns("SELECT * FROM " + table).stream().filter(c -> !"ID_".equals(c))
				.map(c -> c + " = :" + property(c)).collect(Collectors.joining(", "));
		jdbcTemplate.update("UPDATE " + table + " SET " + set + " WHERE ID_ = :id", new BeanPropertySqlParameterSource(po));
	}

	public void deleteByIds(String... ids) {
		// The template expands the list into one placeholder per id.
		jdbcTemplate.update("DELETE FROM " + table + " WHERE ID_ IN (:ids)", Map.of("ids", Arrays.asList(ids)));
	}

	/**
	 * 条件：名、值成对给出，值为null的不作条件
	 */
	protected static QueryFilter filter(Object... namesAndValues) {
		QueryFilter queryFilter = new QueryFilter();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// Values are read at odd positions, so an odd number of arguments throws
			// ArrayIndexOutOfBoundsException; a name given twice keeps the later value.
			if (namesAndValues[i + 1] != null) {
				queryFilter.getFilters().put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
		}
		return queryFilter;
	}

	private List<String> columns(String select) {
		// WHERE 1 = 0 returns no rows but still gives the column labels, which are upper-cased;
		// the result is cached per select text and never refreshed.
		return COLUMNS.computeIfAbsent(select, s -> jdbcTemplate.query("SELECT * FROM (" + s + ") T WHERE 1 = 0", rs -> {
			ResultSetMetaData metaData = rs.getMetaData();
			List<String> columns = new ArrayList<String>();
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				columns.add(metaData.getColumnLabel(i).toUpperCase());
			}
			return columns;
		}));
	}

	private static String property(String column) {
		// Example: OWNER_ID_ splits into owner and id, because split drops the trailing empty
		// part, and then becomes ownerId.
		String[] parts = column.toLowerCase().split("_");
		StringBuilder sb = new StringBuilder(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
		}
		return sb.toString();
	}
}
