/*
 * Keeps one Events batch as JSON in an app-private file and reads it back once. saveEvents
 * serializes the batch and writes it on the io scheduler. readEvents parses the file and emits the
 * batch, then deletes the file, so a saved batch is handed to at most one read. Gson uses
 * TrackEventParamDeserializer for EventParam types.
 */
package com.bralevo.middle.analytics.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralevo.middle.analytics.storage.adapter.TrackEventParamDeserializer
import com.bralevo.middle.analytics.storage.entity.Events
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.unified.utils.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.text.Charsets
import rx.Completable
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Stores events in a local file
 */
class EventsLocalStorage(val filename: String) {

    val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(EventParam::class.java, TrackEventParamDeserializer())
        .create()

    val TAG: String = EventsLocalStorage::class.java.simpleName

    fun saveEvents(context: Context?, events: Events) {
        // Fire-and-forget: errors are only logged, and a null context writes nothing but still
        // completes.
        Completable.create { completableOnSubscribe ->
            val outputStream: FileOutputStream? = context?.openFileOutput(filename, Context.MODE_PRIVATE)
            try {
                // MODE_PRIVATE replaces the file's contents, so only the latest batch is kept.
                outputStream?.write(gson.toJson(events).toString().toByteArray(Charsets.UTF_8))
                completableOnSubscribe.onCompleted()
            } catch (e: Exception) {
                Logger.e(TAG, e.message)
            } finally {
                outputStream?.close()
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * The work runs on the io scheduler, and results are delivered on the Android main thread.
     */
    fun readEvents(context: Context): Observable<Events> {
        return Observable.create<Events>({ emitter ->
            val file = File(context.filesDir.path, filename)
            // If there is no file, the read completes without emitting anything.
            if (!file.exists()) {
                emitter.onCompleted()
                return@create
            }
            val inputStream: FileInputStream = FileInputStream(file)
            try {
                emitter.onNext(gson.fromJson(inputStream.readBytes().toString(charset = Charsets.UTF_8), Events::class.java))
            } catch (e: Exception) {
                // If parsing fails, the error is logged and no batch is emitted.
                Logger.e(TAG, e.message)
            } finally {
                inputStream.close()
                // The file is deleted in finally, even after a failed parse, so the same content
                // is never read twice.
                file.delete()
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
