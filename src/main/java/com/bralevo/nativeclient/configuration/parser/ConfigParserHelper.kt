package com.bralevo.nativeclient.configuration.parser

import android.content.Context

import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.Logger

import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers for reading values from configuration JSON
 */
object ConfigParserHelper {

    /**
     * Gets JSON value
     *
     * @param object          Parent json object
     * @param key             Item key
     * @param defaultValue    Default value
     */
    fun <T> get(`object`: JSONObject, key: String?, defaultValue: T): T {
        // A missing key raises JSONException, which leaves the default in place.
        var res: T = defaultValue
        try {
            // The cast is unchecked at this point because T is erased; a wrong type usually
            // surfaces as ClassCastException later, at the caller's use site.
            @Suppress("UNCHECKED_CAST")
            res = `object`.get(key) as T
        } catch (ignore: JSONException) {
            //parsing error occurred
        } catch (ignore: ClassCastException) {
            // A ClassCastException is not returned as a default: it is turned into a hard failure
            // so a wrongly typed config value cannot pass silently.
            throw RuntimeException("Ints are not allowed in configuration files. Use resources instead")
        }

        return res
    }

    /**
     * Gets JSON string value
     *
     * @param config          Parent json object
     * @param key             Item key
     * @param value           Default value
     */
    fun getString(config: JSONObject, key: String?, value: String?): String? {
        try {
            // JSONObject.getString coerces non-string values such as numbers and booleans to text,
            // and fails only when the key is missing or null.
            return config.getString(key)
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return value
    }

    /**
     * Gets JSON long value
     *
     * @param object          Parent json object
     * @param key             Item key
     * @param defaultValue    Default value
     */
    fun getLong(`object`: JSONObject, key: String?, defaultValue: Long): Long {
        try {
            // Numeric strings and doubles are coerced by JSONObject.getLong; doubles are
            // truncated, so 3.9 gives 3.
            return `object`.getLong(key)
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return defaultValue
    }

    /**
     * Gets JSON boolean value
     *
     * @param object          Parent json object
     * @param key             Item key
     * @param defaultValue    Default value
     */
    fun getBoolean(`object`: JSONObject, key: String?, defaultValue: Boolean): Boolean {
        try {
            // JSONObject.getBoolean also accepts the strings "true" and "false", ignoring case.
            return `object`.getBoolean(key)
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return defaultValue
    }

    /**
     * Gets JSON value for given resource key
     *
     * @param object          Parent json object
     * @param key             Item key
     * @param defaultValue    Default value
     */
    fun <T> getValueForResourceKey(context: Context, `object`: JSONObject, key: String?, clazz: Class<T>, defaultValue: T): T {
        // The JSON value is expected to hold a resource name, which is then resolved to a value of
        // type clazz.
        var res: T = defaultValue
        try {
            res = AndroidUtils.getResourceValueByName(
                    context,
                    `object`.getString(key),
                    clazz,
                    defaultValue)
        } catch (ignore: JSONException) {
            //ignore parsing error
        } catch (ignore: ClassCastException) {
            throw RuntimeException("Ints are not allowed in configuration files. Use resources instead")
        }

        return res
    }

    /**
     * Gets JSON int value
     *
     * @param object          Parent json object
     * @param key             Item key
     * @param defaultValue    Default value
     */
    fun getIntValueForResourceKey(`object`: JSONObject, key: String?, defaultValue: Int): Int {
        // Despite the name, the int is read directly from JSON and no resource lookup is made; a
        // missing or non-numeric value is logged and the default is returned.
        try {
            return `object`.getInt(key)
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return defaultValue
    }
}
