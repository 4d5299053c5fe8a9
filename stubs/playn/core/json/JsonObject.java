/*
 * Stand-in for the PlayN 1.9 fork's playn.core.json.JsonObject (own code, no PlayN source). The fork makes get(key)
 * public: the engine's JMM reader calls it through Json.Object, and the JVM refuses that call on the stock class, whose
 * get is package-private. This class shadows the stock one, which the stock parser and builder create; keys keep their
 * order in the file.
 */
package playn.core.json;

import java.util.LinkedHashMap;
import java.util.Map;

import playn.core.Json;

public class JsonObject implements Json.Object {

    private final Map<String, Object> map = new LinkedHashMap<>();

    public static JsonBuilder<JsonObject> builder() {
        return new JsonBuilder<>(new JsonObject());
    }

    @Override
    public Object get(String key) {
        return map.get(key);
    }

    @Override
    public Json.Array getArray(String key) {
        return getArray(key, (Json.Array) null);
    }

    @Override
    public Json.Array getArray(String key, Json.Array def) {
        Object o = get(key);
        return o instanceof Json.Array ? (Json.Array) o : def;
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        Object o = get(key);
        return o instanceof Boolean ? (Boolean) o : def;
    }

    @Override
    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    @Override
    public double getDouble(String key, double def) {
        Object o = get(key);
        return o instanceof Number ? ((Number) o).doubleValue() : def;
    }

    @Override
    public float getNumber(String key) {
        return getNumber(key, 0);
    }

    @Override
    public float getNumber(String key, float def) {
        Object o = get(key);
        return o instanceof Number ? ((Number) o).floatValue() : def;
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int def) {
        Object o = get(key);
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    @Override
    public long getLong(String key) {
        return getLong(key, 0);
    }

    @Override
    public long getLong(String key, long def) {
        Object o = get(key);
        return o instanceof Number ? ((Number) o).longValue() : def;
    }

    @Override
    public Json.Object getObject(String key) {
        return getObject(key, null);
    }

    @Override
    public Json.Object getObject(String key, Json.Object def) {
        Object o = get(key);
        return o instanceof Json.Object ? (Json.Object) o : def;
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String def) {
        Object o = get(key);
        return o instanceof String ? (String) o : def;
    }

    @Override
    public <T> Json.TypedArray<T> getArray(String key, Class<T> type) {
        return getArray(key, type, null);
    }

    @Override
    public <T> Json.TypedArray<T> getArray(String key, Class<T> type, Json.TypedArray<T> def) {
        Json.Array array = getArray(key);
        return array == null ? def : new JsonTypedArray<>(array, type);
    }

    @Override
    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    @Override
    public boolean isArray(String key) {
        return get(key) instanceof Json.Array;
    }

    @Override
    public boolean isBoolean(String key) {
        return get(key) instanceof Boolean;
    }

    @Override
    public boolean isNull(String key) {
        return map.containsKey(key) && map.get(key) == null;
    }

    @Override
    public boolean isNumber(String key) {
        return get(key) instanceof Number;
    }

    @Override
    public boolean isString(String key) {
        return get(key) instanceof String;
    }

    @Override
    public boolean isObject(String key) {
        return get(key) instanceof Json.Object;
    }

    @Override
    public Json.TypedArray<String> keys() {
        return new JsonStringTypedArray(map.keySet());
    }

    @Override
    public void put(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public void remove(String key) {
        map.remove(key);
    }

    @Override
    public String toString() {
        return new JsonStringWriter().object(this).write();
    }

    @Override
    public <T extends JsonSink<T>> JsonSink<T> write(JsonSink<T> sink) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sink.value(entry.getKey(), entry.getValue());
        }
        return sink;
    }
}
