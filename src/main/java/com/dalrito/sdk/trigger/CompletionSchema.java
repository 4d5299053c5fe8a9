/*
 * createTables makes CM with di as the primary key, so each di has at most one row; upgrade leaves
 * the existing table untouched.
 */
package com.dalrito.sdk.trigger;

import android.database.sqlite.SQLiteDatabase;

/**
 * Builds table CM: one completion time (cm) per trigger id (di).
 */
final class CompletionSchema {

    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CM (di INTEGER PRIMARY KEY, cm INTEGER NOT NULL);");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
