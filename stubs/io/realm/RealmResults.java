/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows a query found. They are live: each committed transaction runs the query again and
 * tells the change listeners.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private volatile List<E> rows;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
        this.rows = query.run();
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        List<E> current = rows;
        for (E row : current) {
            realm.delete(row);
        }
        rows = new ArrayList<>();
        return !current.isEmpty();
    }

    /**
     * Any thread may add a listener here; Realm throws on a thread without a Looper.
     */
    public synchronized void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    void refresh() {
        rows = query.run();
        List<RealmChangeListener<RealmResults<E>>> toTell;
        synchronized (this) {
            toTell = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> listener : toTell) {
            listener.onChange(this);
        }
    }
}
