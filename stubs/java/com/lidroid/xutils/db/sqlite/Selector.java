// Stand-in for xUtils 2 (com.lidroid, not served): a query on one stored class.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    final Class<?> entityType;
    WhereBuilder where;
    String orderBy;
    int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector where(WhereBuilder whereBuilder) {
        where = whereBuilder;
        return this;
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        // Each call replaces the ordering. In the library, orderBy calls add up, so several calls
        // sort by several columns.
        orderBy = '"' + column + '"' + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public String getWhereSql() {
        return where == null ? null : where.toSql();
    }

    public String[] getWhereArgs() {
        return where == null ? null : where.getArgs();
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit < 0 ? null : String.valueOf(limit);
    }
}
