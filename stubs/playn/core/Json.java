/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** JSON reading and writing (the stock member set); the fork adds parseAny, which reads an object or an array. */
public interface Json {

    interface Array {
        int length();
        boolean getBoolean(int p0);
        boolean getBoolean(int p0, boolean p1);
        float getNumber(int p0);
        float getNumber(int p0, float p1);
        double getDouble(int p0);
        double getDouble(int p0, double p1);
        int getInt(int p0);
        int getInt(int p0, int p1);
        long getLong(int p0);
        long getLong(int p0, long p1);
        java.lang.String getString(int p0);
        java.lang.String getString(int p0, java.lang.String p1);
        playn.core.Json.Object getObject(int p0);
        playn.core.Json.Object getObject(int p0, playn.core.Json.Object p1);
        playn.core.Json.Array getArray(int p0);
        playn.core.Json.Array getArray(int p0, playn.core.Json.Array p1);
        <T> playn.core.Json.TypedArray<T> getArray(int p0, java.lang.Class<T> p1);
        boolean isArray(int p0);
        boolean isBoolean(int p0);
        boolean isNull(int p0);
        boolean isNumber(int p0);
        boolean isString(int p0);
        boolean isObject(int p0);
        void add(java.lang.Object p0);
        void add(int p0, java.lang.Object p1);
        void remove(int p0);
        void set(int p0, java.lang.Object p1);
        <T extends playn.core.json.JsonSink<T>> playn.core.json.JsonSink<T> write(playn.core.json.JsonSink<T> p0);
    }

    interface Object {
        /** The value under the key as it is held: a number, boolean, string, object or array. */
        default java.lang.Object get(java.lang.String key) {
            if (isNumber(key)) return getDouble(key);
            if (isBoolean(key)) return getBoolean(key);
            if (isString(key)) return getString(key);
            if (isObject(key)) return getObject(key);
            if (isArray(key)) return getArray(key);
            return null;
        }

        boolean getBoolean(java.lang.String p0);
        boolean getBoolean(java.lang.String p0, boolean p1);
        float getNumber(java.lang.String p0);
        float getNumber(java.lang.String p0, float p1);
        double getDouble(java.lang.String p0);
        double getDouble(java.lang.String p0, double p1);
        int getInt(java.lang.String p0);
        int getInt(java.lang.String p0, int p1);
        long getLong(java.lang.String p0);
        long getLong(java.lang.String p0, long p1);
        java.lang.String getString(java.lang.String p0);
        java.lang.String getString(java.lang.String p0, java.lang.String p1);
        playn.core.Json.Object getObject(java.lang.String p0);
        playn.core.Json.Object getObject(java.lang.String p0, playn.core.Json.Object p1);
        playn.core.Json.Array getArray(java.lang.String p0);
        playn.core.Json.Array getArray(java.lang.String p0, playn.core.Json.Array p1);
        <T> playn.core.Json.TypedArray<T> getArray(java.lang.String p0, java.lang.Class<T> p1);
        <T> playn.core.Json.TypedArray<T> getArray(java.lang.String p0, java.lang.Class<T> p1, playn.core.Json.TypedArray<T> p2);
        boolean containsKey(java.lang.String p0);
        playn.core.Json.TypedArray<java.lang.String> keys();
        boolean isArray(java.lang.String p0);
        boolean isBoolean(java.lang.String p0);
        boolean isNull(java.lang.String p0);
        boolean isNumber(java.lang.String p0);
        boolean isString(java.lang.String p0);
        boolean isObject(java.lang.String p0);
        void put(java.lang.String p0, java.lang.Object p1);
        void remove(java.lang.String p0);
        <T extends playn.core.json.JsonSink<T>> playn.core.json.JsonSink<T> write(playn.core.json.JsonSink<T> p0);
    }

    interface TypedArray<T> extends Iterable<T> {
        int length();
        T get(int p0);
        T get(int p0, T p1);
        java.util.Iterator<T> iterator();
    }

    interface Writer extends playn.core.json.JsonSink<Writer> {
        java.lang.String write();
        playn.core.Json.Writer useVerboseFormat(boolean p0);
    }

    playn.core.Json.Array createArray();
    playn.core.Json.Object createObject();
    boolean isArray(java.lang.Object p0);
    boolean isObject(java.lang.Object p0);
    playn.core.Json.Writer newWriter();
    playn.core.Json.Object parse(java.lang.String p0) throws playn.core.json.JsonParserException;
    playn.core.Json.Array parseArray(java.lang.String p0) throws playn.core.json.JsonParserException;

    /** Parses the text as an array when it starts with '[', else as an object. */
    default java.lang.Object parseAny(String json) throws playn.core.json.JsonParserException {
        String text = json.trim();
        return text.startsWith("[") ? parseArray(text) : parse(text);
    }
}
