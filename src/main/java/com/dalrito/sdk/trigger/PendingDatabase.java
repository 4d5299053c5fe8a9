/*
 * A single SQLite helper over "pd.db" holds two tables: PM, with one row per queued event keyed by
 * the trigger id in column di, and CM, with one completion value per di. Triggers store events
 * with insertEntry, read them back as PendingEntry lists through queryEntries, and delete them one
 * at a time with removeEntry. The MIN helpers and the CM values drive their timing. Every query
 * filters by di except removeEntry, hasTask and clearAll.
 */
package com.dalrito.sdk.trigger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrito.sdk.EventCode;
import com.dalrito.sdk.util.WhereClause;

import java.util.ArrayList;
import java.util.List;

public class PendingDatabase extends SQLiteOpenHelper {

    private static PendingDatabase instance = null;

    private PendingDatabase(Context context) {
        super(context, "pd.db", null, 1);
    }

    /**
     * Lazily creates one shared helper; the Context of the first caller is the one kept, and later
     * ones are ignored.
     */
    public static PendingDatabase getInstance(Context context) {
        if (null == instance) {
            instance = new PendingDatabase(context);
        }

        return instance;
    }

    public static void closeInstance() {
        // The field is not cleared, so later getInstance calls return this same helper.
        if (null != instance) {
            instance.close();
        }
    }

    public boolean hasEntries(int triggerType) {
        return exists("di", triggerType);
    }

    /**
     * Both MIN helpers return -1 when the id has no rows, which callers read as an empty queue.
     */
    public long getMinTriggerTime(int triggerType) {
        return getMinValue(triggerType, "mt", -1);
    }

    public long getMinCreatedTime(int triggerType) {
        return getMinValue(triggerType, "mct", -1);
    }

    public List getEntriesByCreatedTime(int triggerType, long timeMillis) {
        // Returns rows of this id filtered by WhereClause.upTo on mct against timeMillis;
        // TimedTrigger passes the time elapsed since its countdown started.
        WhereClause where = WhereClause.create().equalTo("di", triggerType).and().upTo("mct", timeMillis);
        return queryEntries(where);
    }

    public List getEntriesByTriggerTime(int triggerType, long timeMillis) {
        // Same as the mct variant but on mt, which TimedTrigger compares with the current
        // elapsedRealtime.
        WhereClause where = WhereClause.create().equalTo("di", triggerType).and().upTo("mt", timeMillis);
        return queryEntries(where);
    }

    public List getEntries(int triggerType) {
        WhereClause where = WhereClause.create().equalTo("di", triggerType);
        return queryEntries(where);
    }

    public void removeEntry(PendingEntry entry) {
        // Deletes by _id, so only this stored row goes, even if another row has the same di and
        // mc.
        final String where = WhereClause.selectionFor("_id", entry.getId());
        getWritableDatabase().delete("PM", where, null);
    }

    public void insertEntry(int triggerId, EventCode eventCode, long triggerTime, long minTime, long maxTime) {
        final ContentValues values = new ContentValues();
        // The arguments map by position: triggerTime to mt, minTime to mct and maxTime to mtd.
        values.put("di", Integer.valueOf(triggerId));
        values.put("mc", Integer.valueOf(eventCode.getCode()));
        values.put("mt", Long.valueOf(triggerTime));
        values.put("mct", Long.valueOf(minTime));
        values.put("mtd", Long.valueOf(maxTime));
        getWritableDatabase().insert("PM", null, values);
    }

    public void shiftTriggerTime(int triggerId, long timeMillis) {
        // Adds timeMillis to mt in every row of the id; for example, mt 1000 shifted by 250
        // becomes 1250. Both values are numbers, so concatenating them still yields a valid
        // statement.
        final String sql = "UPDATE PM SET mt=mt+" + timeMillis + " WHERE di=" + triggerId;
        getWritableDatabase().execSQL(sql);
    }

    public boolean hasEntryForTask(int triggerId, EventCode eventCode) {
        WhereClause where = WhereClause.create().equalTo("di", triggerId).and().equalTo("mc", eventCode.getCode());
        // The "1" limit stops at the first match; the result only says whether any row exists for
        // this id and event code.
        final Cursor cursor = getReadableDatabase()
            .query(false, "PM", new String[]{"_id"}, where.toString(), null, null, null, null, "1");

        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    public boolean hasTask(EventCode eventCode) {
        // Unlike hasEntryForTask, this ignores di and matches the event code in any queue.
        return exists("mc", eventCode.getCode());
    }

    public void saveCompletionTime(int triggerType, long timeMillis) {
        final ContentValues entry = new ContentValues();
        entry.put("di", Integer.valueOf(triggerType));
        entry.put("cm", Long.valueOf(timeMillis));
        // With CONFLICT_REPLACE, a row that clashes with an existing one on a table constraint
        // replaces it instead of failing.
        getWritableDatabase().insertWithOnConflict("CM", null, entry, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeCompletion(int triggerId) {
        final String where = WhereClause.selectionFor("di", triggerId);
        getWritableDatabase().delete("CM", where, null);
    }

    public long getCompletionTime(int triggerId) {
        final String where = WhereClause.selectionFor("di", triggerId);

        final Cursor cursor = getReadableDatabase()
            .query(false, "CM", new String[]{"cm"}, where, null, null, null, null, null);

        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            } else {
                // -1 means there is no row; TimedTrigger also stores -2 here as its own marker.
                return -1;
            }
        } finally {
            cursor.close();
        }
    }

    public void clearAll() {
        final SQLiteDatabase db = getWritableDatabase();
        // Runs in one transaction, so both tables are emptied together or not at all.
        db.beginTransaction();
        try {
            db.delete("PM", null, null);
            db.delete("CM", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            PendingSchema.createTables(db);
            CompletionSchema.createTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            PendingSchema.upgrade(db, oldVersion, newVersion);
            CompletionSchema.upgrade(db, oldVersion, newVersion);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List queryEntries(WhereClause where) {
        final String[] columns = new String[]{"_id", "mc", "mt", "mct", "mtd"};
        final String whereClause = where.toString();
        final Cursor cursor = getReadableDatabase()
            .query(false, "PM", columns, whereClause, null, null, null, null, null);

        List entries = new ArrayList();
        try {
            // The indices follow the columns array (_id, mc, mt, mct, mtd); reordering either one
            // breaks these reads.
            while (cursor.moveToNext()) {
                final int id = cursor.getInt(0);
                final int eventCode = cursor.getInt(1);
                final long triggerTime = cursor.getLong(2);
                final long minTime = cursor.getLong(3);
                final long maxTime = cursor.getLong(4);
                final PendingEntry entry =
                    new PendingEntry(id, eventCode, triggerTime, minTime, maxTime);
                entries.add(entry);
            }
        } finally {
            cursor.close();
        }

        return entries;
    }

    private long getMinValue(int triggerId, String field, long defaultValue) {
        final String query = "MIN(" + field + ")";
        final String where = WhereClause.selectionFor("di", triggerId);
        final String[] columns = new String[]{query};

        final Cursor cursor = getReadableDatabase()
            .query(false, "PM", columns, where, null, null, null, null, null);

        try {
            // An aggregate query always yields one row, and MIN over no rows is NULL, which maps
            // to defaultValue. Example: mt values 500 and 300 give 300.
            cursor.moveToNext();
            return cursor.isNull(0) ? defaultValue : cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    private boolean exists(String key, int value) {
        final String where = WhereClause.selectionFor(key, value);
        // The "1" limit stops the lookup at the first matching row.
        final Cursor c = getReadableDatabase()
            .query(false, "PM", new String[]{"_id"}, where, null, null, null, null, "1");

        try {
            return c.moveToNext();
        } finally {
            c.close();
        }
    }

}
