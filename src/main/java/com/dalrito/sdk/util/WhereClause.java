/*
 * Appends SQL fragments to one StringBuilder through chained calls. Nothing adds separators, so
 * the caller must put and() between conditions. equalsClause and selectionFor build a single
 * column=value test, and toString returns the text so far.
 */
package com.dalrito.sdk.util;

import android.database.DatabaseUtils;

import java.util.Iterator;

/**
 * Builds a SQL selection. Numbers are written as they are and strings are quoted and escaped.
 */
public final class WhereClause {

    private final StringBuilder sql = new StringBuilder();

    private WhereClause() {
    }

    public static WhereClause create() {
        return new WhereClause();
    }

    public static String equalsClause(String column, Object value) {
        return create().equalTo(column, value).toString();
    }

    public static String selectionFor(String column, Object value) {
        return equalsClause(column, value);
    }

    public WhereClause equalTo(String column, Object value) {
        // Column names are appended raw and must come from code; equalTo("name", "O'Hare") gives
        // name='O''Hare'.
        sql.append(column).append('=').append(literal(value));
        return this;
    }

    public WhereClause upTo(String column, long value) {
        sql.append(column).append("<=").append(value);
        return this;
    }

    public WhereClause and() {
        sql.append(" AND ");
        return this;
    }

    /**
     * Takes at most max values from the iterator, leaving the rest for the next clause.
     */
    public WhereClause in(String column, Iterator values, int max) {
        sql.append(column).append(" IN (");
        // With max 2 and values a, b, c this writes col IN ('a','b') and leaves c in the iterator;
        // max 0 or an empty iterator gives col IN ().
        for (int n = 0; n < max && values.hasNext(); n++) {
            if (n > 0) sql.append(',');
            sql.append(literal(values.next()));
        }
        sql.append(')');
        return this;
    }

    private static String literal(Object value) {
        // Any Number, Double included, is written with toString; anything else goes through
        // sqlEscapeString, so a null value becomes the quoted text 'null', not SQL NULL.
        return (value instanceof Number) ? value.toString() : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
