/*
 * Persists page records and their part rows in SQLite and moves pages between numeric states in
 * column s. insertPage stores each new row id on the page through setType, and markSent,
 * updatePage, updatePageTimestamp and loadPageDetails match getType against _id. The load methods
 * select rows by state with a row limit. updatePageStates, insertPart, clearAll and deleteBatch
 * change or remove rows in bulk, each inside one transaction, so a failure leaves no partial
 * change. One shared instance is created lazily from the first Context given.
 */
package com.dalrito.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrito.sdk.util.BlobKey;
import com.dalrito.sdk.util.WhereClause;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * SQLite store of page records in table "P" with a per-page table "PPP" of part rows keyed by
 * "pi"; the open size is capped by maxSummaryBytes from the active SdkSettings.
 */
public class PageDatabase extends BoundedSqliteHelper {

  private static PageDatabase instance = null;

  private PageDatabase(final Context context) {
    // Database file p.db at schema version 2; raising the version makes existing databases go
    // through onUpgrade, and the size cap is read once, when the shared instance is built.
    super(context, "p.db", null, 2, SdkSettings.getActive().maxSummaryBytes);
  }

  public static PageDatabase getInstance(final Context context) {
    if (instance == null) {
      instance = new PageDatabase(context);
    }
    return instance;
  }

  /**
   * Closes the database but leaves the field set, so a later getInstance returns this same helper,
   * which reopens on its next database request.
   */
  public static void closeInstance() {
    if (instance != null) {
      instance.close();
    }
  }

  /**
   * Reads every row of P, whatever its state, into a map keyed by a BlobKey over column p, with
   * tsp passed as the reference count. If two rows give equal keys, the later row read replaces
   * the earlier one. An empty table gives an empty map, not null.
   */
  public HashMap loadPages() {
    final SQLiteDatabase db = this.getReadableDatabase();
    final Cursor c = db.query("P",
                              new String[] {"_id", "p", "s", "tsp"},
                              null, null, null, null, null);

    //Read the pages from the database.
    HashMap map = null;
    try {
      map = new HashMap();
      while (c.moveToNext()) {
        final int id = c.getInt(0);
        final byte[] encoded = c.getBlob(1);
        final int status = c.getInt(2);
        final int refCount = c.getInt(3);
        final EventRecord record = new EventRecord(id, encoded, status, refCount);
        map.put(new BlobKey(encoded), record);
      }
    } finally {
      c.close();
    }

    return map;
  }

  /**
   * Deletes P rows by id, with the ids drawn through a BatchIterator inside a single transaction.
   */
  public void deletePages(final List ids) {
    deleteBatch(new BatchIterator(ids));
  }

  /**
   * Empties P and PPP in one transaction, so a failure on either delete rolls back both.
   */
  public void clearAll() {
    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      db.delete("P", null, null);
      db.delete("PPP", null, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Writes a new P row and stores its row id on the page through setType; that id is what the
   * update methods later match against _id. SQLiteDatabase.insert returns -1 on failure, and that
   * value is stored the same way.
   */
  public void insertPage(final EventRecord page) {
    final ContentValues pageValues = new ContentValues();
    pageValues.put("p", page.getEncoded());
    pageValues.put("m", page.getTimestamp());
    pageValues.put("s", page.getFlags());
    pageValues.put("tsp", Integer.valueOf(page.getRefCount()));
    final SQLiteDatabase db = this.getWritableDatabase();
    final long pageId = db.insert("P", null, pageValues);
    page.setType((int) pageId);
  }

  /**
   * Loads up to limit rows in state 2 together with their JSON from column t; limit becomes the
   * SQL LIMIT, so 0 returns nothing. Rows whose EventRecord cannot be built from the JSON are left
   * out of the result and removed from P.
   */
  public List loadPendingPages(final int limit) {
    final List pages = new ArrayList();

    final SQLiteDatabase db = this.getReadableDatabase();
    final Cursor c = db.query(false, "P", 
            new String[] {"_id", "p", "m", "t", "tsp"},
            WhereClause.equalsClause("s", 2),
            null, null, null, null, Integer.toString(limit));

    // Stays null unless a corrupt row is found, so a clean read runs no delete.
    ArrayList corrupt = null;
    try {
      // Read page records from database
      while (c.moveToNext()) {
        final int id = c.getInt(0);
        final byte[] encoded = c.getBlob(1);
        final long hash = c.getLong(2);
        final byte[] json = c.getBlob(3);
        final int refCount = c.getInt(4);
        try {
          pages.add(new EventRecord(id, encoded, hash, 2, 
                  json, refCount));
        } catch (final JSONException e) {
          // Cannot load - delete from database
          if (corrupt == null)
            corrupt = new ArrayList();
          // Ids are only collected here; the delete waits until the cursor is closed, then runs
          // through deleteBatch in one transaction.
          corrupt.add(Integer.valueOf(id));
        }
      }
    } finally {
      c.close();
    }

    // Remove corrupt records
    if (corrupt != null)
      deleteBatch(corrupt.iterator());

    return pages;
  }

  /**
   * Loads up to limit rows in state 0 without reading t, passing null as the JSON. A row whose
   * record throws JSONException is skipped but, unlike in loadPendingPages, stays in the table and
   * is read again on the next call.
   */
  public List loadReadyPages(final int limit) {
    final SQLiteDatabase db = this.getReadableDatabase();
    final Cursor c = db.query(false, "P", 
                              new String[] {"_id", "p", "m", "tsp"},
                              WhereClause.equalsClause("s", 0),
                              null, null, null, null, Integer.toString(limit));

    try {
      final List pages = new ArrayList();
      while (c.moveToNext()) {
        final int id  = c.getInt(0);
        final byte[] encoded = c.getBlob(1);
        final long hash = c.getLong(2);
        final int refCount = c.getInt(3);
        try {
          final EventRecord result = new EventRecord(id, encoded, hash, 0, 
                                                     null, refCount);
          pages.add(result);
        } catch (final JSONException e) {
          // Ignore --- this page cannot be loaded
        }
      }
      // Returning inside the try still runs the finally, so the cursor is closed before the caller
      // gets the list.
      return pages;
    } finally {
      c.close();
    }
  }

  /**
   * Sets the rows in completed to state 3 and the rows in pending to state 1, in one transaction.
   * Both lists must be non-null. When both are empty the method returns without opening the
   * database. An id found in both lists ends in state 1, because the pending update runs second.
   */
  public void updatePageStates(final List completed, final List pending) {
    if ((completed.size() == 0) && (pending.size() == 0))
      return;

    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      if (completed.size() > 0) {
        final ContentValues values = new ContentValues();
        values.put("s", Integer.valueOf(3));


        // Each pass hands the same iterator to in with a batch size of 50, so the loop ends only
        // once in has drawn every id; 120 ids would take three updates if in draws up to 50 per
        // pass.
        for (final BatchIterator batches = new BatchIterator(completed); batches.hasNext();) {
          final WhereClause update = WhereClause.create()
            .in("_id", batches, 50);
          db.update("P", values, update.toString(), null);
        }
      }

      if (pending.size() > 0) {
        final ContentValues values = new ContentValues();
        values.put("s", Integer.valueOf(1));

        for (final BatchIterator batches = new BatchIterator(pending); batches.hasNext();) {
          final WhereClause update = WhereClause.create()
            .in("_id", batches, 50);
          db.update("P", values, update.toString(), null);
        }
      }

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Adds a part (type, name) to every page in state 2, 3 or 4 by inserting one PPP row per page.
   * It then moves pages in state 2 or 3 to state 4 and resets tsp to 0, with both steps in one
   * transaction.
   */
  public void insertPart(final String type, final String name) {

    // Pages in state 2 or 3 are updated, pages in state 2, 3 or 4 get a part row
    final List source = new ArrayList();
    source.add(Integer.valueOf(2));
    source.add(Integer.valueOf(3));
    // updateWhere is built before 4 is added to the list, so it covers only states 2 and 3, while
    // sourceWhere covers 2, 3 and 4; Integer.MAX_VALUE puts the whole list into one clause.
    final String updateWhere = WhereClause.create()
      .in("s", source.iterator(), Integer.MAX_VALUE).toString();
    source.add(Integer.valueOf(4));
    final String sourceWhere = WhereClause.create()
      .in("s", source.iterator(), Integer.MAX_VALUE).toString();

    // Insert a part row for every selected page
    final StringBuilder insertSql = new StringBuilder()
      .append("INSERT INTO ").append("PPP")
      .append(" (").append("pi").append(", ").append("rt")
      .append(", ").append("rn").append(")")
      .append(" SELECT ").append("_id").append(", ?, ?")
      .append(" FROM ").append("P")
      .append(" WHERE ").append(sourceWhere);

    // Move pages in state 2 or 3 to state 4
    final ContentValues updateValues = new ContentValues();
    updateValues.put("s", 4);
    updateValues.put("tsp", 0);

    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      // type and name are bound to the two ? placeholders of the SELECT, so each inserted row
      // takes pi from the page's _id and gets the same rt and rn.
      db.execSQL(insertSql.toString(), new Object[] {type, name});
      db.update("P", updateValues, updateWhere, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes every PPP row with this rt and rn across all pages; page states in P are left
   * unchanged.
   */
  public void deletePart(final String type, final String name) {
    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      final WhereClause delete = WhereClause.create()
        .equalTo("rt", type).and()
        .equalTo("rn", name);
      db.delete("PPP", delete.toString(), null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Fills a page from the JSON in column t of the row whose _id equals getType, then makes one
   * addTag call per PPP row linked by pi. It does nothing for a null page or a null type. A
   * JSONException from parseJson propagates after its cursor is closed, and the part query is then
   * not run.
   */
  public void loadPageDetails(final EventRecord page) throws JSONException {
    if (page == null)
      return;
    final Integer pageType = page.getType();
    if (pageType == null)
      return;

    final SQLiteDatabase db = getReadableDatabase();
    Cursor c = db.query(false, "P", 
                        new String[] {"t"},
                        WhereClause.equalsClause("_id", pageType), 
                        null, null, null, null, null);

    try {
      // Process every matching record
      while (c.moveToNext()) {
        final byte[] json = c.getBlob(0);
        page.parseJson(json);
      }
    } finally {
      c.close();
    }

    c = db.query(false, "PPP", 
                        new String[] {"rt", "rn"},
                        WhereClause.equalsClause("pi", pageType), 
                        null, null, null, null, null);

    try {
      // Process part details
      while (c.moveToNext()) {
        final String type = c.getString(0);
        final String name = c.getString(1);
        page.addTag(type, name);
      }
    } finally {
      c.close();
    }
  }

  /**
   * Sets only column s to 2 on the page's row, leaving t and tsp as they are; a null page or type
   * does nothing.
   */
  public void markSent(final EventRecord page) {
    if (page == null)
      return;
    final Integer pageType = page.getType();
    if (pageType == null)
      return;

    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      final ContentValues update = new ContentValues();
      update.put("s", Integer.valueOf(2));
      final String where = WhereClause.equalsClause("_id", pageType);
      db.update("P", update, where, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Writes the page's getRefCount value into tsp on its row; no other column changes.
   */
  public void updatePageTimestamp(final EventRecord page) {
    if (page == null)
      return;
    final Integer pageType = page.getType();
    if (pageType == null)
      return;

    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      final ContentValues update = new ContentValues();
      update.put("tsp", Integer.valueOf(page.getRefCount()));
      final String where = WhereClause.equalsClause("_id", pageType);
      db.update("P", update, where, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Stores the page's JSON bytes in t, its reference count in tsp and state 2 in s with one
   * update. With removeParts true, the page's PPP rows are deleted in the same transaction, so
   * either both changes apply or neither does.
   */
  public void updatePage(final EventRecord page, final boolean removeParts) {
    if (page == null)
      return;
    final Integer pageType = page.getType();
    if (pageType == null)
      return;

    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      // Store the page JSON and set the page to state 2
      final ContentValues update = new ContentValues();
      update.put("t", page.getJsonBytes());
      update.put("s", Integer.valueOf(2));
      update.put("tsp", Integer.valueOf(page.getRefCount()));
      final String where = WhereClause.equalsClause("_id", pageType);
      db.update("P", update, where, null);

      // Remove parts if required
      if (removeParts) {
        db.delete("PPP", WhereClause.equalsClause("pi", pageType), null);
      }

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * SQLite leaves foreign key enforcement off unless it is set per connection, so it is switched
   * on at each open; read-only connections are skipped.
   */
  @Override
  public void onOpen(final SQLiteDatabase db) {
    super.onOpen(db);
    if (!db.isReadOnly()) {
      db.execSQL("PRAGMA foreign_keys=ON");
    }
  }

  /**
   * Creates both tables inside one transaction, so a failed create leaves no half-built schema.
   */
  @Override
  public void onCreate(final SQLiteDatabase db) {
    db.beginTransaction();
    try {
      PageTable.create(db);
      PartTable.create(db);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Upgrades both tables with the same version pair inside one transaction.
   */
  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    db.beginTransaction();
    try {
      PageTable.upgrade(db, oldVersion, newVersion);
      PartTable.upgrade(db, oldVersion, newVersion);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Hands the shared iterator to in with up to 50 ids per DELETE until it is used up; all batches
   * commit together or not at all.
   */
  private void deleteBatch(final Iterator batches) {
    final SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      while (batches.hasNext()) {
        // Build bulk delete SQL based on current page IDs
        final WhereClause delete = WhereClause.create()
          .in("_id", batches, 50);
        db.delete("P", delete.toString(), null);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
