/*
 * Creates the PM table that PendingDatabase reads and writes, with an autoincrement _id and five
 * NOT NULL integer columns, plus an index on di, the column most of its queries filter by.
 */
package com.dalrito.sdk.trigger;

import android.database.sqlite.SQLiteDatabase;

final class PendingSchema {

    private static void createIndex(SQLiteDatabase db, String field) {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE INDEX PM_");
        sb.append(field);
        sb.append("_idx");
        sb.append(" ON PM(");
        sb.append(field);
        sb.append(");");
        db.execSQL(sb.toString());
    }

    public static void createTables(SQLiteDatabase db) {
        db.execSQL(
            "CREATE TABLE PM ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "di INTEGER NOT NULL, "
            + "mc INTEGER NOT NULL, "
            + "mt INTEGER NOT NULL, "
            + "mct INTEGER NOT NULL, "
            + "mtd INTEGER NOT NULL"
            + ");"
        );

        createIndex(db, "di");
    }

    /**
     * Has no steps, so onUpgrade changes nothing in PM.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
