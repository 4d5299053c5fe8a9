/*
 * Creates table AE3 with an auto-increment id and a non-null text column d; upgrade replaces the
 * table outright.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table AE3 of a channel's database: the queued event JSON, in insert order.
 */
final class Ae3Table {

    static void create(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses one, so ordering by _id gives insert
        // order.
        db.execSQL("CREATE TABLE AE3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, d TEXT NOT NULL)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every queued row, whatever the two versions are.
        db.execSQL("DROP TABLE IF EXISTS AE3");
        create(db);
    }
}
