// Stand-in for Firebase App Indexing (not served by any registry): it keeps the app's entries by URL, a later update
// replacing an earlier entry of the same URL, and hands them to no system search or server. The update is reported
// done at once through a Play services Task.
package com.google.firebase.appindexing;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAppIndex {

    private static final String TAG = "FirebaseAppIndex";
    private static FirebaseAppIndex instance;

    private final Map<String, Indexable> entries = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            entries.put(indexable.url, indexable);
        }
        Log.i(TAG, "update: " + indexables.length + " entries, " + entries.size() + " kept");
        // The returned task is already complete. The real index's task completes only after the
        // entries have been handed on.
        return Tasks.forResult(null);
    }
}
