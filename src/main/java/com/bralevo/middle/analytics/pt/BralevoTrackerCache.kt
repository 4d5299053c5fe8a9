/*
 * Saves the pending event list as a single Gson JSON string under one SharedPreferences key and
 * reads it back. Each put replaces the whole stored list, and clear removes the key. A custom Gson
 * handles types that have sealed subclasses, so those types can be written and read back.
 */
package com.bralevo.middle.analytics.pt

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.generic.SealedClassTypeAdapter
import org.json.JSONArray

class BralevoTrackerCache(private val sharedPreferences: SharedPreferences) {

    /**
     * The key is the class's simple name, so only one list is stored per preferences file.
     */
    private val key = BralevoTrackerCache::class.java.simpleName

    private val gson = localGson()

    fun put(data: List<TrackerEvent>) {
        val jsonData = gson.toJson(data)
        sharedPreferences
            .edit()
            .putString(key, jsonData)
            .apply()
    }

    fun get(): List<TrackerEvent> {
        // If nothing is stored, this falls back to "[]", so get returns an empty list.
        val jsonData = sharedPreferences.getString(key, JSONArray().toString())
        val type = object : TypeToken<List<TrackerEvent>>() {}.type
        return gson.fromJson(jsonData, type)
    }

    fun clear() {
        sharedPreferences
            .edit()
            .remove(key)
            .apply()
    }

    private fun localGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Any type whose Kotlin class has sealed subclasses goes to SealedClassTypeAdapter. Every
        // other type uses Gson's next matching adapter.
        gsonBuilder.registerTypeAdapterFactory(object : TypeAdapterFactory {
            override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
                val rawType = type.rawType.kotlin
                return if (rawType.sealedSubclasses.isNotEmpty()) {
                    SealedClassTypeAdapter(rawType, gson)
                } else {
                    gson.getDelegateAdapter(this, type)
                }
            }
        })
        return gsonBuilder.create()
    }
}
