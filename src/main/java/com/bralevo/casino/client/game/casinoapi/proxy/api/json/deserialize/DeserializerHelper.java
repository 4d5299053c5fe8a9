/*
 * Converts single GWT JSONValue nodes into boxed Java values, one static method per target type,
 * with no shared state. Every method follows the same three-way rule: a Java null or a JSONNull
 * gives back null, a node of the expected JSON kind is converted, and any other kind throws
 * JSONException. This lets a caller tell a missing or null field from a field of the wrong kind.
 * The numeric getters read the number as a double first and then narrow it with Java's cast rules,
 * so fractions are cut off toward zero and out-of-range values are clamped or wrapped, not
 * rejected.
 */
package com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize;

import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.Date;

/**
 * Only static methods and no fields, so the helpers can be called from anywhere without an
 * instance.
 */
public class DeserializerHelper {

    public static String getString(JSONValue value) throws JSONException {
        String result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONString) {
                JSONString jsonString = (JSONString) value;
                result = jsonString.stringValue();
            }
            else {
                // No coercion between kinds: a JSONNumber such as 5 throws here and is not turned
                // into "5".
                throw new JSONException();
            }

        }
        return result;
    }

    public static Character getChar(JSONValue value) throws JSONException {
        Character result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONString) {
                JSONString jsonString = (JSONString) value;
                try {
                    // Only the first character is kept, so "ab" gives 'a'. An empty string makes
                    // charAt throw, and the catch below turns that into JSONException.
                    result = jsonString.stringValue().charAt(0);
                } catch (IndexOutOfBoundsException e) {
                    throw new JSONException();
                }
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    public static Double getDouble(JSONValue value) throws JSONException {
        Double result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONNumber) {
                JSONNumber jsonNumber = (JSONNumber) value;
                result = jsonNumber.doubleValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    public static Float getFloat(JSONValue value) throws JSONException {
        Float result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONNumber) {
                JSONNumber jsonNumber = (JSONNumber) value;
                // Narrowed through double, so precision can drop: 0.1 becomes the nearest float,
                // and magnitudes beyond float range become infinity.
                result = new Double(jsonNumber.doubleValue()).floatValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    public static Integer getInt(JSONValue value) throws JSONException {
        Integer result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONNumber) {
                JSONNumber jsonNumber = (JSONNumber) value;
                // intValue truncates toward zero, so 2.7 gives 2 and -2.7 gives -2. Values beyond
                // the int range are clamped to Integer.MAX_VALUE or MIN_VALUE.
                result = new Double(jsonNumber.doubleValue()).intValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
        
    }

    public static Long getLong(JSONValue value) throws JSONException {
        Long result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONNumber) {
                JSONNumber jsonNumber = (JSONNumber) value;
                // Truncates like getInt. Integers above 2^53 already lost precision as doubles
                // before this conversion.
                result = new Double(jsonNumber.doubleValue()).longValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    public static Short getShort(JSONValue value) throws JSONException {
        Short result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONNumber) {
                JSONNumber jsonNumber = (JSONNumber) value;
                // Double.shortValue casts to int and then to short, so values wrap: 40000.0 gives
                // 40000 - 65536 = -25536.
                result = new Double(jsonNumber.doubleValue()).shortValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    public static Byte getByte(JSONValue value) throws JSONException {
        Byte result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONNumber) {
                JSONNumber jsonNumber = (JSONNumber) value;
                // Casts to int and then to byte, so 300.0 wraps to 300 - 256 = 44.
                result = new Double(jsonNumber.doubleValue()).byteValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    /**
     * Only a real JSON boolean is accepted; the string "true" or the number 1 throws.
     */
    public static Boolean getBoolean(JSONValue value) throws JSONException {
        Boolean result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONBoolean) {
                JSONBoolean jsonBoolean = (JSONBoolean) value;
                result = jsonBoolean.booleanValue();
            }
            else {
                throw new JSONException();
            }

        }
        return result;
    }

    /**
     * Reads epoch milliseconds from either a JSON number or a JSON string that holds a whole
     * number.
     */
    public static Date getDate(JSONValue value) throws JSONException {
        Date result = null;
        if (value != null && !(value instanceof JSONNull)) {
            if (value instanceof JSONString || value instanceof JSONNumber) {
                if (value instanceof JSONString) {
                    try {
                        // parseLong takes only a plain integer, so "1500" gives a Date 1500 ms
                        // after the epoch. "12.5", "1.5e3" and "" all fail here and are rethrown
                        // below as JSONException.
                        long time = Long.parseLong(((JSONString) value).stringValue());
                        result = new Date(time);
                    } catch (NumberFormatException e) {
                        throw new JSONException();
                    }
                }
                else {
                    JSONNumber jsonNumber = (JSONNumber) value;
                    // A numeric value is truncated to whole milliseconds, so 1500.9 gives 1500.
                    result = new Date(new Double(jsonNumber.doubleValue()).longValue());
                }
            }
            else {
                // Booleans, arrays and objects reach this branch and are rejected.
                throw new JSONException();
            }

        }
        return result;
    }

}
