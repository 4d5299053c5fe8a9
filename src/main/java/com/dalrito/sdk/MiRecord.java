/*
 * Captures a message together with the stamp taken at construction; create and upgrade manage the
 * MI table on a database the caller opened.
 */
package com.dalrito.sdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * One diagnostic message, and table MI of an.db that stores it (t a text stamp, d the message,
 * m its kind).
 */
final class MiRecord {

    final String time;
    final String details;
    final int kind;

    MiRecord(String details, int kind) {
        this.time = DeviceUtil.timestampString();
        this.details = details;
        this.kind = kind;
    }

    static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MI (_id INTEGER PRIMARY KEY AUTOINCREMENT, t TEXT NOT NULL, d TEXT, m INTEGER NOT NULL)");
    }

    static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored message before the table is made again.
        db.execSQL("DROP TABLE IF EXISTS MI");
        create(db);
    }
}
