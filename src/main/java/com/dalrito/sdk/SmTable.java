/*
 * Holds the schema of table SM: create builds it, and upgrade rebuilds it from nothing.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table SM of an.db: scan summaries, t in unix seconds and d the summary JSON.
 */
final class SmTable {

    static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SM (_id INTEGER PRIMARY KEY AUTOINCREMENT, t INTEGER NOT NULL, d TEXT NOT NULL)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first means every stored summary row is lost on any version change, whatever
        // oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS SM");
        create(db);
    }
}
