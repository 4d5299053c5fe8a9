/*
 * Creates table RP of an.db; an upgrade drops it with all its reports and creates it again through
 * create.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table RP of an.db: reports, t in unix seconds and d a JSON array.
 */
final class RpTable {

    static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE RP (_id INTEGER PRIMARY KEY AUTOINCREMENT, t INTEGER NOT NULL, d TEXT NOT NULL)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS RP");
        create(db);
    }
}
