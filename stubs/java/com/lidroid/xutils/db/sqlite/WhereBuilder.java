// Stand-in for xUtils 2 (com.lidroid, not served): a WHERE clause with bound values.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    final List<String> args = new ArrayList<>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append("", column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append(" AND ", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append(" OR ", column, op, value);
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        if (sql.length() > 0) sql.append(join);
        // Only comparison operators and LIKE are accepted. IN and BETWEEN, which the library
        // supports, throw here.
        if (!op.matches("=|!=|<>|<|<=|>|>=|(?i)like")) throw new IllegalArgumentException(op);
        if (value == null) {
            sql.append('"').append(column).append('"').append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append('"').append(column).append("\" ").append(op).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String toSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
