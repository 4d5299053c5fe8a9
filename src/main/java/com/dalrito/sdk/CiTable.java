/*
 * Creates and resets table CI; both methods run plain SQL on a database the caller has already
 * opened.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table CI of an.db: diagnostic events, t in unix seconds and d the event JSON.
 */
final class CiTable {

    static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CI (_id INTEGER PRIMARY KEY AUTOINCREMENT, t INTEGER NOT NULL, d TEXT NOT NULL)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored event is lost on upgrade, whatever oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS CI");
        create(db);
    }
}
