// Replacement of LiteOrm (com.litesuits.orm): a query of a class's rows with equality conditions.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
	private final Class<T> queryClass;
	private final WhereBuilder whereBuilder;

	public QueryBuilder(Class<T> queryClass) {
		this.queryClass = queryClass;
		this.whereBuilder = new WhereBuilder(queryClass);
	}

	public QueryBuilder<T> whereEquals(String column, Object value) {
		whereBuilder.equals(column, value);
		return this;
	}

	public Class<T> getQueryClass() {
		return queryClass;
	}

	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}
}
