/* Stand-in for xUtils 2's WhereBuilder (not served by any registry): builds a WHERE clause of
 * "column op ?" terms whose values are kept apart as bound arguments for DbUtils. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder clause = new StringBuilder();
	private final List<String> args = new ArrayList<>();

	private WhereBuilder() {
	}

	/** Starts a clause with one term; a null value with "=" or "!=" / "<>" becomes IS [NOT] NULL. */
	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().term(null, columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		return term("AND", columnName, op, value);
	}

	/** For DbUtils: the clause text, with one ? per argument. */
	public String getWhereClause() {
		return clause.toString();
	}

	/** For DbUtils: the arguments for the ? placeholders, in order. */
	public List<String> getWhereArgs() {
		return args;
	}

	private WhereBuilder term(String conjunction, String columnName, String op, Object value) {
		if (conjunction != null) {
			clause.append(' ').append(conjunction).append(' ');
		}
		clause.append('"').append(columnName).append('"');
		if (value == null && "=".equals(op)) {
			clause.append(" IS NULL");
		} else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
			clause.append(" IS NOT NULL");
		} else {
			clause.append(' ').append(op).append(" ?");
			args.add(toArg(value));
		}
		return this;
	}

	/** Dates and booleans are stored by DbUtils as integers, so they are compared the same way. */
	private static String toArg(Object value) {
		if (value instanceof Date date) {
			return String.valueOf(date.getTime());
		}
		if (value instanceof Boolean bool) {
			return bool ? "1" : "0";
		}
		return value == null ? null : value.toString();
	}
}
