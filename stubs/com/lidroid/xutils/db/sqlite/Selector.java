/* Stand-in for xUtils 2's Selector (not served by any registry): describes a SELECT over one
 * entity's table (where / and, orderBy, limit, offset) for DbUtils.findAll / findFirst. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderColumn;
	private boolean orderDesc;
	private int limit = -1;
	private int offset;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		where = where == null ? WhereBuilder.b(columnName, op, value) : where.and(columnName, op, value);
		return this;
	}

	/** Orders by one column, or an expression of it, descending when desc is true. */
	public Selector orderBy(String columnName, boolean desc) {
		orderColumn = columnName;
		orderDesc = desc;
		return this;
	}

	/** At most limit rows. */
	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	/** Skips the first offset rows (a row count, not a page number). */
	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	/** For DbUtils: the entity class whose table is queried. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** For DbUtils: the SELECT statement on the given table; its ? values come from getArgs(). */
	public String toSql(String tableName) {
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
		if (where != null) {
			sql.append(" WHERE ").append(where.getWhereClause());
		}
		if (orderColumn != null) {
			sql.append(" ORDER BY ").append(orderColumn).append(orderDesc ? " DESC" : " ASC");
		}
		if (limit >= 0 || offset != 0) {
			sql.append(" LIMIT ? OFFSET ?");
		}
		return sql.toString();
	}

	/** For DbUtils: the bound values for toSql(), in order. */
	public String[] getArgs() {
		List<String> args = new ArrayList<>();
		if (where != null) {
			args.addAll(where.getWhereArgs());
		}
		if (limit >= 0 || offset != 0) {
			args.add(String.valueOf(limit));
			args.add(String.valueOf(offset));
		}
		return args.toArray(new String[0]);
	}
}
