/*
 * Stores preference values as text rows in one SQLite table, with typed getters and a chained
 * Editor in the style of SharedPreferences. Each read queries the table directly, and each commit
 * writes one row with replace-on-conflict, which overwrites the earlier value for that key. Typed
 * values are written with toString and parsed back on read, so getInt, getLong and getFloat throw
 * NumberFormatException if the stored text is not a number of that type.
 */
package com.bralevo.nativeclient.prefs

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

class MultiProcessPrefsDB(context: Context?) {
  /**
   * Opened once when this object is built; the helper creates the table the first time the
   * database is opened.
   */
  private val database = MultiProcessPrefsSqlHelper(context).writableDatabase

  private fun putData(values: ContentValues) {
    // The key column is the primary key, so writing an existing key replaces its row instead of
    // adding one.
    database.insertWithOnConflict(MultiProcessPrefsSqlHelper.VALUES_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
  }

  /**
   * Returns def when no row has the key; otherwise returns the first matching row's value.
   */
  private fun getData(key: String, def: String): String {
    var value = def
    database.query(MultiProcessPrefsSqlHelper.VALUES_TABLE, arrayOf(MultiProcessPrefsSqlHelper.VALUE_ID), MultiProcessPrefsSqlHelper.KEY_ID + " = ?", arrayOf(key),
            null, null, null, null).use {
      if (it != null && it.count > 0) {
        it.moveToNext()
        value = it.getString(it.getColumnIndex(MultiProcessPrefsSqlHelper.VALUE_ID))
      }
    }
    return value
  }

  /**
   * Each access builds a new wrapper object that holds no state of its own.
   */
  val db: MultiProcessPreferences
    get() = MultiProcessPreferences()

  inner class MultiProcessPreferences {
    fun edit(): Editor {
      return Editor()
    }

    fun getString(key: String, def: String): String {
      return getData(key, def)
    }

    fun getLong(key: String, def: Long): Long {
      return getData(key, def.toString()).toLong()
    }

    fun getFloat(key: String, def: Float): Float {
      return getData(key, def.toString()).toFloat()
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
      return getData(key, def.toString()).toBoolean()
    }

    fun getInt(key: String, def: Int): Int {
      return getData(key, def.toString()).toInt()
    }

  }

  inner class Editor {
    /**
     * Holds only one key and value at a time: each put overwrites both columns, so putInt("a",
     * 1).putInt("b", 2).commit() stores only b.
     */
    private val values = ContentValues()

    /**
     * Writes synchronously on the calling thread; commit is the only public way to save.
     */
    fun commit() {
      apply()
    }

    private fun apply() {
      putData(values)
    }

    fun putString(key: String?, value: String?): Editor {
      values.put(MultiProcessPrefsSqlHelper.KEY_ID, key)
      values.put(MultiProcessPrefsSqlHelper.VALUE_ID, value)
      return this
    }

    fun putLong(key: String?, value: Long): Editor {
      putString(key, value.toString())
      return this
    }

    fun putBoolean(key: String?, value: Boolean): Editor {
      putString(key, value.toString())
      return this
    }

    fun putInt(key: String?, value: Int): Editor {
      putString(key, value.toString())
      return this
    }

    fun putFloat(key: String?, value: Float): Editor {
      putString(key, value.toString())
      return this
    }
  }
}
