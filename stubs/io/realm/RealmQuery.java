/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conditions on the rows of one class, joined by "and" unless or() stands between two of them,
 * and an optional sort.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    // Groups of and-joined conditions; or() starts a new group
    private final List<List<Condition>> groups = new ArrayList<>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        // An unknown field throws only when the query runs, from read; Realm throws as the
        // condition is added.
        return add(row -> value == null ? read(row, fieldName) == null : value.equals(read(row, fieldName)));
    }

    public RealmQuery<E> equalTo(final String fieldName, final Boolean value) {
        return add(row -> value == null ? read(row, fieldName) == null : value.equals(read(row, fieldName)));
    }

    public RealmQuery<E> greaterThan(final String fieldName, final long value) {
        return add(row -> {
            Object field = read(row, fieldName);
            // A non-number field simply fails here; Realm throws for greaterThan on a field that
            // is not numeric or a date.
            return field instanceof Number && ((Number) field).longValue() > value;
        });
    }

    /**
     * A group left empty, as when or() comes first, matches every row here; Realm rejects an or()
     * with nothing before it.
     */
    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, this);
        realm.addLive(results);
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> result = new ArrayList<>();
        for (E row : realm.rowsOf(clazz)) {
            if (matches(row)) result.add(row);
        }
        if (sortField != null) {
            Comparator<E> comparator = (a, b) -> compare(read(a, sortField), read(b, sortField));
            Collections.sort(result, sortOrder == Sort.ASCENDING ? comparator : Collections.reverseOrder(comparator));
        }
        return result;
    }

    private boolean matches(Object row) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return false;
    }

    private RealmQuery<E> add(Condition condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return ((Comparable) a).compareTo(b);
    }

    static Object read(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(row.getClass().getSimpleName() + " has no field " + fieldName);
    }
}
