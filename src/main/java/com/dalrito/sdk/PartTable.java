/*
 * Creates table PPP, each row pointing through pi at a page row in P.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * Table PPP of p.db: the model parts (rt cache key, rn part name) a page still waits for; rows go with their page.
 */
final class PartTable {

    static void create(SQLiteDatabase db) {
        // SQLite enforces ON DELETE CASCADE only when foreign keys are turned on for the
        // connection.
        db.execSQL("CREATE TABLE PPP (_id INTEGER PRIMARY KEY AUTOINCREMENT, pi INTEGER NOT NULL REFERENCES P(_id) ON DELETE CASCADE, rt TEXT NOT NULL, rn TEXT NOT NULL)");
    }

    /**
     * Older layouts are not migrated: the table is dropped and made anew.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS PPP");
        create(db);
    }
}
