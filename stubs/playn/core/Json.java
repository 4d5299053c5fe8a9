/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** JSON reading and writing (the stock member set); the fork adds parseAny, which reads an object or an array. */
public interface Json {

    interface Array {
        int length();
        boolean getBoolean(int index);
        boolean getBoolean(int index, boolean def);
        float getNumber(int index);
        float getNumber(int index, float def);
        double getDouble(int index);
        double getDouble(int index, double def);
        int getInt(int index);
        int getInt(int index, int def);
        long getLong(int index);
        long getLong(int index, long def);
        java.lang.String getString(int index);
        java.lang.String getString(int index, java.lang.String def);
        playn.core.Json.Object getObject(int index);
        playn.core.Json.Object getObject(int index, playn.core.Json.Object def);
        playn.core.Json.Array getArray(int index);
        playn.core.Json.Array getArray(int index, playn.core.Json.Array def);
        <T> playn.core.Json.TypedArray<T> getArray(int index, java.lang.Class<T> type);
        boolean isArray(int index);
        boolean isBoolean(int index);
        boolean isNull(int index);
        boolean isNumber(int index);
        boolean isString(int index);
        boolean isObject(int index);
        void add(java.lang.Object value);
        void add(int index, java.lang.Object value);
        void remove(int index);
        void set(int index, java.lang.Object value);
        <T extends playn.core.json.JsonSink<T>> playn.core.json.JsonSink<T> write(playn.core.json.JsonSink<T> sink);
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

        boolean getBoolean(java.lang.String key);
        boolean getBoolean(java.lang.String key, boolean def);
        float getNumber(java.lang.String key);
        float getNumber(java.lang.String key, float def);
        double getDouble(java.lang.String key);
        double getDouble(java.lang.String key, double def);
        int getInt(java.lang.String key);
        int getInt(java.lang.String key, int def);
        long getLong(java.lang.String key);
        long getLong(java.lang.String key, long def);
        java.lang.String getString(java.lang.String key);
        java.lang.String getString(java.lang.String key, java.lang.String def);
        playn.core.Json.Object getObject(java.lang.String key);
        playn.core.Json.Object getObject(java.lang.String key, playn.core.Json.Object def);
        playn.core.Json.Array getArray(java.lang.String key);
        playn.core.Json.Array getArray(java.lang.String key, playn.core.Json.Array def);
        <T> playn.core.Json.TypedArray<T> getArray(java.lang.String key, java.lang.Class<T> type);
        <T> playn.core.Json.TypedArray<T> getArray(java.lang.String key, java.lang.Class<T> type, playn.core.Json.TypedArray<T> def);
        boolean containsKey(java.lang.String key);
        playn.core.Json.TypedArray<java.lang.String> keys();
        boolean isArray(java.lang.String key);
        boolean isBoolean(java.lang.String key);
        boolean isNull(java.lang.String key);
        boolean isNumber(java.lang.String key);
        boolean isString(java.lang.String key);
        boolean isObject(java.lang.String key);
        void put(java.lang.String key, java.lang.Object value);
        void remove(java.lang.String key);
        <T extends playn.core.json.JsonSink<T>> playn.core.json.JsonSink<T> write(playn.core.json.JsonSink<T> sink);
    }

    interface TypedArray<T> extends Iterable<T> {
        int length();
        T get(int index);
        T get(int index, T def);
        java.util.Iterator<T> iterator();
    }

    interface Writer extends playn.core.json.JsonSink<Writer> {
        java.lang.String write();
        playn.core.Json.Writer useVerboseFormat(boolean verbose);
    }

    playn.core.Json.Array createArray();
    playn.core.Json.Object createObject();
    boolean isArray(java.lang.Object value);
    boolean isObject(java.lang.Object value);
    playn.core.Json.Writer newWriter();
    playn.core.Json.Object parse(java.lang.String json) throws playn.core.json.JsonParserException;
    playn.core.Json.Array parseArray(java.lang.String json) throws playn.core.json.JsonParserException;

    /** Parses the text as an array when it starts with '[', else as an object. */
    default java.lang.Object parseAny(String json) throws playn.core.json.JsonParserException {
        String text = json.trim();
        return text.startsWith("[") ? parseArray(text) : parse(text);
    }
}
