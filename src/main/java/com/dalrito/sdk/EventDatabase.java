/*
 * Keeps queued event strings in one SQLite table, AE3, with a separate database file per
 * EventChannel, each opened with the maxReportBytes of the active settings. Events are inserted as
 * JSON text and checked with hasEvents. exportEvents turns them into a newline-separated batch
 * that adds app and device fields to every row, and clearEvents removes them. Instances are cached
 * per channel ordinal until closeAll closes and forgets them.
 */
package com.dalrito.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.dalrito.sdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDatabase extends BoundedSqliteHelper
{
    /**
     * Maps a channel ordinal to its EventDatabase. getInstance fills it lazily and closeAll
     * empties it, so the next request builds a fresh helper.
     */
    private static SparseArray instances = new SparseArray();

    private Context context;

    private EventDatabase(Context context, EventChannel channel) {
        // Schema version 3. The file name comes from the channel, so each channel's events live in
        // the file it names.
        super(context, channel.databaseName, null, 3, SdkSettings.getActive().maxReportBytes);
        this.context = context;
    }

    public static EventDatabase getInstance(Context context, EventChannel channel) {
        EventDatabase instance = (EventDatabase)instances.get(channel.ordinal());
        if (instance == null) {
            instance = new EventDatabase(context, channel);
            instances.put(channel.ordinal(), instance);
        }

        return instance;
    }

    public static void closeAll() {
        for (int i = 0; i < instances.size(); i++) {
            ((EventDatabase)instances.valueAt(i)).close();
        }
        instances.clear();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            Ae3Table.create(db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            Ae3Table.upgrade(db, oldVersion, newVersion);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertEvent(String event) {
        ContentValues values = new ContentValues();
        values.put("d", event);
        this.getWritableDatabase().insert("AE3", (String)null, values);
    }

    public boolean hasEvents() {
        // Asks for at most one _id (limit "1") only to learn whether the table has any row.
        Cursor cursor = this.getReadableDatabase().query("AE3", new String[]{"_id"}, (String)null, (String[])null, (String)null, (String)null, (String)null, "1");

        boolean hasRow;
        try {
            hasRow = cursor.moveToNext();
        } finally {
            cursor.close();
        }

        return hasRow;
    }

    /**
     * Returns null when AE3 is empty. Otherwise the first line is barcode, and each following line
     * is one stored row's JSON with id, app_key, package, device_id and app_ver added. For two
     * rows the result is barcode, row one and row two joined by newlines, with none at the end.
     */
    public String exportEvents(String appKey, String appPackage, String deviceId, String barcode) {
        Cursor cursor = this.getReadableDatabase().query(false, "AE3", new String[]{"_id", "d"}, (String)null, (String[])null, (String)null, (String)null, (String)null, (String)null);

        String contents;
        try {
            if (cursor.getCount() == 0) {
                contents = null;
                return contents;
            }

            StringBuilder contentsBuffer = new StringBuilder();
            contentsBuffer.append(barcode);
            contentsBuffer.append('\n');
            // contents first holds the app's versionName, which stays empty when the package
            // lookup fails, and is later reused for the result.
            contents = "";

            try {
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                contents = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            while(cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String eventDetails = cursor.getString(1);

                try {
                    JSONObject event = new JSONObject(eventDetails);
                    event.put("id", id);
                    event.put("app_key", appKey);
                    event.put("package", appPackage);
                    event.put("device_id", deviceId);
                    event.put("app_ver", contents);
                    contentsBuffer.append(event.toString());
                    contentsBuffer.append('\n');
                } catch (JSONException e) {
                    SdkLog.log(310, e);
                }
            }

            // Removes the final newline. If every row was dropped, this is the newline after
            // barcode, leaving barcode alone.
            contentsBuffer.deleteCharAt(contentsBuffer.length() - 1);
            contents = contentsBuffer.toString();
            return contents;
        } finally {
            cursor.close();
        }

    }

    public void clearEvents() {
        this.getWritableDatabase().delete("AE3", (String)null, (String[])null);
    }
}
