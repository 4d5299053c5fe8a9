/*
 * An immutable value describing one step of an update download, built only through the companion
 * factories because the constructor is private. The meaning of intData depends on type: progress
 * for progress events, the update type for end events and -1 for empty and begin events.
 */
package com.bralevo.middle.update

import android.support.annotation.IntDef

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class UpdateEvent private constructor(val type: Int, val intData: Int) {
    @IntDef(TYPE_EMPTY, TYPE_DOWNLOAD_BEGIN, TYPE_DOWNLOAD_PROGRESS, TYPE_DOWNLOAD_END)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * Combines both fields with the usual 31 multiplier, matching equals so that equal events hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + intData
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, not just a shared supertype.
        if (other == null || javaClass != other.javaClass) return false
        val event = other as UpdateEvent?
        return type == event!!.type && intData == event.intData
    }

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_DOWNLOAD_BEGIN = 1
        const val TYPE_DOWNLOAD_PROGRESS = 2
        const val TYPE_DOWNLOAD_END = 3

        private const val UNKNOWN_INT_DATA = -1

        /**
         * One shared instance. Because equality compares fields, it also equals any other event
         * built with the same two values.
         */
        private val EMPTY_EVENT = UpdateEvent(TYPE_EMPTY, UNKNOWN_INT_DATA)

        fun emptyEvent(): UpdateEvent {
            return EMPTY_EVENT
        }

        fun downloadBeginEvent(): UpdateEvent {
            return UpdateEvent(TYPE_DOWNLOAD_BEGIN, UNKNOWN_INT_DATA)
        }

        fun downloadProgressEvent(progress: Int): UpdateEvent {
            return UpdateEvent(TYPE_DOWNLOAD_PROGRESS, progress)
        }

        fun downloadEndEvent(updateType: Int): UpdateEvent {
            return UpdateEvent(TYPE_DOWNLOAD_END, updateType)
        }
    }
}
