/*
 * Creates table MWT; an upgrade drops it with all its rows, whatever the two versions, and builds
 * it again through create.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table MWT of an.db: how long a task waited for its trigger (m the task tag, wt in ms).
 */
final class MwtTable {

    static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MWT (_id INTEGER PRIMARY KEY AUTOINCREMENT, t TEXT NOT NULL, m TEXT NOT NULL, wt INTEGER NOT NULL)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS MWT");
        create(db);
    }
}
