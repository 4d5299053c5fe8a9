/*
 * Caps the database size each time it is opened for writing. The limit is read from the provider
 * at that point, so a changed setting applies on the next open. Subclasses still supply onCreate
 * and onUpgrade.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * An open helper whose database may not grow past a size setting, read at each open.
 */
public abstract class BoundedSqliteHelper extends SQLiteOpenHelper {

    private final SizeLimitProvider maxBytes;

    BoundedSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                        SizeLimitProvider maxBytes) {
        super(context, name, factory, version);
        this.maxBytes = maxBytes;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // A read-only database is skipped because it can't grow; the provider's value is cast, so
        // it must be a Long.
        if (!db.isReadOnly()) db.setMaximumSize(((Long) maxBytes.get()).longValue());
    }
}
