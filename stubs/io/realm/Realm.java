/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One process-wide store: rows by class, keyed by their @PrimaryKey field (or by identity without
 * one). Writes are to be made between beginTransaction and commitTransaction, one thread's
 * transaction at a time (another thread's beginTransaction waits for the commit); a commit refreshes
 * the live results and tells their listeners.
 */
public final class Realm {

    private static final Realm INSTANCE = new Realm();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, Map<Object, RealmObject>> rows = new LinkedHashMap<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    /** Held by the thread whose write transaction is open. */
    private final ReentrantLock writeLock = new ReentrantLock();

    private Realm() {
    }

    /**
     * Does nothing here; Realm.init also sets a default configuration, which is why
     * getDefaultInstance below throws without setDefaultConfiguration while Realm would not.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration first");
        }
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("A transaction is already open");
        }
        try {
            // Gives up after 30 seconds here, where Realm's beginTransaction waits for the other
            // thread's commit without a limit.
            if (!writeLock.tryLock(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("Another thread's transaction stays open");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public void commitTransaction() {
        List<RealmResults<?>> toNotify = new ArrayList<>();
        synchronized (this) {
            checkInTransaction();
            writeLock.unlock();
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null) it.remove();
                else toNotify.add(results);
            }
        }
        // Listeners run at once on the committing thread here; Realm delivers them later on each
        // results' own looper thread.
        for (RealmResults<?> results : toNotify) {
            results.refresh();
        }
    }

    public void close() {
    }

    /**
     * The passed object itself is stored, so later changes to it show in the store; Realm stores a
     * copy and throws for a class without a primary key.
     */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Map<Object, RealmObject> table = rows.get(object.getClass());
        if (table == null) {
            table = new LinkedHashMap<>();
            rows.put(object.getClass(), table);
        }
        table.put(keyOf(object), object);
        return object;
    }

    public synchronized <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealmOrUpdate(object));
        }
        return copied;
    }

    /** The rows as a list of their own, which later commits leave as it is. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(object);
        }
        return copies;
    }

    synchronized <E> List<E> rowsOf(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        for (Map.Entry<Class<?>, Map<Object, RealmObject>> entry : rows.entrySet()) {
            if (clazz.isAssignableFrom(entry.getKey())) {
                for (RealmObject row : entry.getValue().values()) {
                    result.add(clazz.cast(row));
                }
            }
        }
        return result;
    }

    synchronized void delete(Object row) {
        checkInTransaction();
        Map<Object, RealmObject> table = rows.get(row.getClass());
        if (table != null) {
            table.remove(keyOf(row));
        }
    }

    synchronized void addLive(RealmResults<?> results) {
        liveResults.add(new WeakReference<RealmResults<?>>(results));
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changes are only allowed inside a transaction");
        }
    }

    private static Object keyOf(Object row) {
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return RealmQuery.read(row, field.getName());
                }
            }
        }
        return new IdentityKey(row);
    }

    private static final class IdentityKey {
        private final Object row;

        IdentityKey(Object row) {
            this.row = row;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).row == row;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(row);
        }
    }
}
