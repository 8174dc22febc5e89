// Replacement of LiteOrm (com.litesuits.orm): equality conditions on a class's table, joined by AND; values are
// bound as parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final Class<?> tableClass;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	public WhereBuilder(Class<?> tableClass) {
		this.tableClass = tableClass;
	}

	public static WhereBuilder create(Class<?> tableClass) {
		return new WhereBuilder(tableClass);
	}

	public WhereBuilder equals(String column, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		if (value == null) {
			where.append(column).append(" IS NULL");
		} else {
			where.append(column).append("=?");
			args.add(String.valueOf(value));
		}
		return this;
	}

	public Class<?> getTableClass() {
		return tableClass;
	}

	/** The condition, or null for every row. */
	public String getWhere() {
		return where.length() > 0 ? where.toString() : null;
	}

	public String[] getWhereArgs() {
		return args.toArray(new String[args.size()]);
	}
}
