/*
 * Creates table P in p.db; on upgrade the table and all its rows are dropped and built again.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table P of p.db: p the encoded page key, m its stamp, s its state, t its JSON and tsp its ref count.
 */
final class PageTable {

    static void create(SQLiteDatabase db) {
        // tsp defaults to 0, so a row inserted without it starts with a ref count of 0.
        db.execSQL("CREATE TABLE P (_id INTEGER PRIMARY KEY AUTOINCREMENT, p BLOB NOT NULL, m INTEGER, s INTEGER NOT NULL, t BLOB, tsp INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS P");
        create(db);
    }
}
