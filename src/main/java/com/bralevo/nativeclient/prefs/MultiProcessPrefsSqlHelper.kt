/*
 * Opens the SQLite database behind MultiProcessPrefsDB and, on first open, creates its single
 * table. The table holds key/value text rows, with the key as primary key and both columns NOT
 * NULL.
 */
package com.bralevo.nativeclient.prefs

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class MultiProcessPrefsSqlHelper(context: Context?) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL(PREFS_TABLE_CREATE)
  }

  /**
   * Leaves the schema unchanged when DB_VERSION is raised.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

  }

  companion object {
    private const val DB_NAME = "multi_process_prefs"
    private const val DB_VERSION = 1

    const val VALUES_TABLE = "values_table"

    const val KEY_ID = "key"
    const val VALUE_ID = "value"

    const val PRIMARY_KEY = "primary_key"

    private const val PREFS_TABLE_CREATE = ("CREATE TABLE "
            + VALUES_TABLE
            + " ("
            + KEY_ID
            + " TEXT PRIMARY KEY NOT NULL, "
            + VALUE_ID
            + " TEXT NOT NULL);")
  }

}
