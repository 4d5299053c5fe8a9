/*
 * Stores SDK analytics in an SQLite file named an.db, opened with the maxDbBytes of the active
 * settings, in five tables: CI for events, SM for scan summaries, MI for progress records, MWT for
 * wait times and RP for reports. Callers insert rows as they occur and later read each table back
 * as a JSON object keyed by the row's t column, capped by a per-table limit from the active
 * SdkSettings. Four of the tables also have a clear method. Each load call records the table's
 * total row count and stored byte length in static fields, which takeStats hands out once and then
 * resets. A single shared instance is built lazily by getInstance.
 */
package com.dalrito.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalrito.sdk.util.ScanStats;
import com.dalrito.sdk.util.SdkLog;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsDatabase extends BoundedSqliteHelper {

    /**
     * Built on the first getInstance call and kept afterwards, so the Context from that first call
     * is the one used.
     */
    private static AnalyticsDatabase instance;

    /**
     * Each count/size pair is set by the matching load method and cleared to null by takeStats.
     * The count covers every row in the table, not only the rows returned.
     */
    private static Integer ciCount;
    private static Long ciSize;

    private static Integer smCount;
    private static Long smSize;

    private static Integer miCount;
    private static Long miSize;

    private static Integer mwtCount;
    private static Long mwtSize;

    private static Integer rpCount;
    private static Long rpSize;

    /**
     * Builds and runs one scalar query: table CI with columns t and d gives SELECT
     * SUM(LENGTH(t))+SUM(LENGTH(d)) FROM CI. Table and column names are spliced into the SQL text
     * as given, and at least one column is needed.
     */
    private long queryTotalLength(String table, String ... columns)
    {
        StringBuilder sql = new StringBuilder("SELECT ");

        for (String column: columns) sql.append("SUM(LENGTH(").append(column).append("))+");
        // Removes the '+' appended after the last column.
        sql.deleteCharAt(sql.length()-1);

        sql.append(" FROM ").append(table);
        SQLiteStatement statement = getReadableDatabase().compileStatement(sql.toString());
        return statement.simpleQueryForLong();
    }

    /**
     * Returns ten values in fixed order, count then size for CI, SM, MI, MWT and RP, and nulls
     * each field after reading it. Each figure is therefore reported once, and tables not loaded
     * since the previous call give null entries.
     */
    public static JSONArray takeStats()
    {
        JSONArray array = new JSONArray();

        array.put(ciCount);
        ciCount = null;

        array.put(ciSize);
        ciSize = null;

        array.put(smCount);
        smCount = null;

        array.put(smSize);
        smSize = null;

        array.put(miCount);
        miCount = null;

        array.put(miSize);
        miSize = null;

        array.put(mwtCount);
        mwtCount = null;

        array.put(mwtSize);
        mwtSize = null;

        array.put(rpCount);
        rpCount = null;

        array.put(rpSize);
        rpSize = null;

        return array;
    }

    private AnalyticsDatabase(Context context) {
        // The active settings must exist when the first instance is built, because maxDbBytes is
        // read here.
        super(context, "an.db", null, 2, SdkSettings.getActive().maxDbBytes);
    }

    public static AnalyticsDatabase getInstance(Context context)
    {
        if (instance == null) instance = new AnalyticsDatabase(context);
        return instance;
    }

    /**
     * Closes the connection but leaves the instance field set, so getInstance goes on returning
     * this same object.
     */
    public static void closeInstance()
    {
        AnalyticsDatabase db = instance;
        if (db != null) db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One transaction covers all five creates. setTransactionSuccessful is reached only if
        // each create returns; otherwise endTransaction rolls every table back.
        db.beginTransaction();
        try {
            CiTable.create(db);
            SmTable.create(db);
            MiRecord.create(db);
            MwtTable.create(db);
            RpTable.create(db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table migrates itself from oldVersion to newVersion, and the shared transaction
        // commits only if all five upgrades return.
        db.beginTransaction();
        try {
            CiTable.upgrade(db, oldVersion, newVersion);
            SmTable.upgrade(db, oldVersion, newVersion);
            MiRecord.upgrade(db, oldVersion, newVersion);
            MwtTable.upgrade(db, oldVersion, newVersion);
            RpTable.upgrade(db, oldVersion, newVersion);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertEvent(JSONObject event)
    {
        ContentValues values = new ContentValues();
        // t is the current Unix time in seconds and becomes the event's key in loadEvents.
        values.put("t", DeviceUtil.unixTimeSeconds());
        values.put("d", event.toString());
        getWritableDatabase().insert("CI", null, values);
    }

    /**
     * Reads at most eventLimit rows and skips any event whose stored text is not valid JSON.
     */
    public JSONObject loadEvents()
    {
        ciSize = queryTotalLength("CI", "t", "d");

        Cursor cursor = getReadableDatabase().query(false,"CI", new String[]{"t","d"},null,null,null,null,null,null);

        JSONObject array = new JSONObject();

        try
        {
            // getCount covers the whole table, so the reported count can exceed the number of
            // events returned.
            ciCount = cursor.getCount();
            int limit = (Integer)SdkSettings.getActive().eventLimit.getValue();
            while (cursor.moveToNext())
            {
                // Positions start at 0, so a limit of 3 reads positions 0, 1 and 2 and stops at 3.
                // A limit of 0 returns an empty object.
                if (cursor.getPosition() >= limit) break;

                long timestamp = cursor.getLong(0);
                String eventDetails = cursor.getString(1);
                try {
                    // Events stored in the same second share a key, and JSONObject.put keeps only
                    // the last one read.
                    array.put(Long.toString(timestamp), new JSONObject(eventDetails));
                } catch (JSONException e) { }
            }
        }
        finally {
            cursor.close();
        }

        return array;
    }

    public void clearEvents()
    {
        getWritableDatabase().delete("CI", null,null);
    }

    public void insertReport(JSONArray report)
    {
        ContentValues values = new ContentValues();
        values.put("t", DeviceUtil.unixTimeSeconds());
        values.put("d", report.toString());
        getWritableDatabase().insert("RP", null, values);
    }

    /**
     * Same scheme as loadEvents, but capped by summaryLimit and parsing each row back into a JSON
     * array.
     */
    public JSONObject loadReports()
    {
        rpSize = queryTotalLength("RP", "t", "d");
        Cursor cursor = getReadableDatabase().query(false, "RP", new String[]{"t", "d"}, null, null, null, null, null, null);


        JSONObject array = new JSONObject();

        try {
            rpCount = cursor.getCount();
            int limit = (Integer)SdkSettings.getActive().summaryLimit.getValue();
            while (cursor.moveToNext()) {
                if (cursor.getPosition() >= limit) break;

                long timestamp = cursor.getLong(0);
                String reportDetails = cursor.getString(1);
                try {
                    array.put(Long.toString(timestamp), new JSONArray(reportDetails));
                } catch (JSONException e) {
                }
            }
        }
        finally {
            cursor.close();
        }

        return array;
    }

    /**
     * stats.toJson runs before any insert, so a JSONException leaves SM untouched.
     */
    public void insertSummary(ScanStats stats) throws JSONException
    {
        ContentValues values = new ContentValues();
        values.put("t", DeviceUtil.unixTimeSeconds());
        values.put("d", stats.toJson().toString());
        getWritableDatabase().insert("SM", null, values);
    }

    /**
     * Capped by sessionLimit. A row whose text fails to parse is skipped and the loop moves on.
     */
    public JSONObject loadSummaries()
    {
        smSize = queryTotalLength("SM", "t", "d");
        Cursor cursor = getReadableDatabase().query(false,"SM", new String[]{"t","d"},null,null,null,null,null,null);

        JSONObject array = new JSONObject();

        try
        {
            smCount = cursor.getCount();
            int limit = (Integer)SdkSettings.getActive().sessionLimit.getValue();
            while (cursor.moveToNext())
            {
                if (cursor.getPosition() >= limit) break;

                try {
                    long timestamp = cursor.getLong(0);
                    String summaryDetails = cursor.getString(1);
                    JSONObject v = new JSONObject(summaryDetails);

                    array.put(Long.toString(timestamp), v);
                } catch (JSONException e) { }
            }
        }
        finally
        {
            cursor.close();
        }

        return array;

    }

    public void clearSummaries()
    {
        getWritableDatabase().delete("SM",null,null);
    }

    /**
     * Writes one MI row per tracker record with its time, details and kind. Each insert commits by
     * itself, so the records are not written as one unit.
     */
    public void insertMessages(ProgressTracker tracker)
    {
        for (MiRecord item: (List<MiRecord>) tracker.records)
        {
            ContentValues values = new ContentValues();
            values.put("t", item.time);
            values.put("d", item.details);
            values.put("m", item.kind);
            getWritableDatabase().insert("MI", null, values);
        }
    }

    /**
     * Each entry maps a row's t text to the two-element array [details, kind], capped by
     * messageLimit.
     */
    public JSONObject loadMessages()
    {
        miSize = queryTotalLength("MI", "t", "d", "m");
        Cursor cursor = getReadableDatabase().query(false, "MI", new String[]{"t","d","m"},null,null,null,null,null,null);


        JSONObject returnValue = new JSONObject();

        try {
            miCount = cursor.getCount();
            int limit = (Integer)SdkSettings.getActive().messageLimit.getValue();
            while (cursor.moveToNext())
            {
                if (cursor.getPosition() >= limit) break;

                String timestamp = cursor.getString(0);
                String messageDetails = cursor.getString(1);
                int messageContext = cursor.getInt(2);
                try {
                    JSONArray details = new JSONArray();
                    details.put(messageDetails);
                    details.put(messageContext);

                    returnValue.put(timestamp, details);
                } catch (JSONException e) {
                }
            }
        }
        finally {
            cursor.close();
        }

        return returnValue;
    }

    public void clearMessages()
    {
        getWritableDatabase().delete("MI", null,null);
    }

    public void insertWaitTime(EventCode tag, long wait)
    {
        ContentValues values = new ContentValues();
        // Unlike the other tables, t here is DeviceUtil.timestampString text rather than Unix
        // seconds.
        values.put("t", DeviceUtil.timestampString());
        values.put("m", tag.getTag());
        values.put("wt", wait);
        getWritableDatabase().insert("MWT", null, values);
    }

    /**
     * Returns t mapped to [tag, wait] for at most waitLimit rows. Rows with equal t collapse to
     * the last one read.
     */
    public JSONObject loadWaitTimes()
    {
        mwtSize = queryTotalLength("MWT", "t", "m", "wt");
        Cursor cursor = getReadableDatabase().query(false, "MWT", new String[]{"t","m","wt"},null,null,null,null,null,null);


        JSONObject returnValue = new JSONObject();

        try {
            mwtCount = cursor.getCount();
            int limit = (Integer)SdkSettings.getActive().waitLimit.getValue();
            while (cursor.moveToNext())
            {
                if (cursor.getPosition() >= limit) break;

                String timestamp = cursor.getString(0);
                String tag = cursor.getString(1);
                int wait = cursor.getInt(2);
                try {
                    JSONArray details = new JSONArray();
                    details.put(tag);
                    details.put(wait);

                    returnValue.put(timestamp, details);
                } catch (JSONException e) {
                }
            }
        }
        finally {
            cursor.close();
        }

        return returnValue;
    }

    public void clearWaitTimes()
    {
        getWritableDatabase().delete("MWT", null,null);
    }

    /**
     * Closes the shared connection before removing an.db. A failed delete is logged with the
     * file's path rather than thrown.
     */
    public static void deleteDatabase(Context context) {
        closeInstance();
        File db = context.getDatabasePath("an.db");
        if (!db.delete())
        {
            SdkLog.log(371, 372, new Object[]{db.getAbsolutePath()});
        }
    }
}
