/*
 * Filters log calls against a shared threshold and forwards the ones that pass to ALog, using
 * level numbers equal to the android.util.Log priorities. Every public method ends in the private
 * log, which checks the threshold itself, so the extra checks in some overloads only skip the
 * call. init configures ALog's enabled flag, default tag and thread prefix.
 */
package com.bralevo.unified.utils

import androidx.annotation.IntDef

import ua.pp.ihorzak.alog.ALog
import ua.pp.ihorzak.alog.ALogConfiguration

object Logger {

    const val VERBOSE = 2
    const val DEBUG = 3
    const val INFO = 4
    const val WARN = 5
    const val ERROR = 6
    const val WTF = 7
    /**
     * NONE is above every level that any method logs at, so setting logLevel to it suppresses all
     * output.
     */
    const val NONE = 8

    @IntDef(VERBOSE, DEBUG, INFO, WARN, ERROR, WTF, NONE)
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class LogLevel

    private const val DEFAULT_TAG = "Logger"
    private val defaultTag = Logger.DEFAULT_TAG

    @LogLevel
    var logLevel = Logger.VERBOSE

    /**
     * The defaultTag parameter, not the private field, is what reaches ALog.
     */
    fun init(defaultTag: String?, isEnabled: Boolean) {
        ALog.initialize(
            ALogConfiguration
                .builder()
                .enabled(isEnabled)
                .threadPrefixEnabled(true)
                .tag(defaultTag)
                .build()
        )
    }

    fun v(message: String?) = log(null, Logger.VERBOSE, message, null)
    fun d(message: String?) = log(null, Logger.DEBUG, message, null)
    fun i(message: String?) = log(null, Logger.INFO, message, null)
    fun w(message: String?) = log(null, Logger.WARN, message, null)
    fun e(message: String?) = log(null, Logger.ERROR, message, null)
    /**
     * Logs only the throwable, with a null message.
     */
    fun e(throwable: Throwable?) = log(null, Logger.ERROR, null, throwable)

    fun wtf(message: String?) = log(null, Logger.WTF, message, null)

    fun v(tag: String?, message: String?) = log(tag, Logger.VERBOSE, message, null)
    fun d(tag: String?, message: String?) = log(tag, Logger.DEBUG, message, null)
    fun i(tag: String?, message: String?) {
        if (isLoggableLevel(Logger.INFO)) {
            log(tag, Logger.INFO, message, null)
        }
    }
    fun w(tag: String?, message: String?) {
        if (isLoggableLevel(Logger.WARN)) {
            log(tag, Logger.WARN, message, null)
        }
    }
    fun e(tag: String?, message: String?) {
        if (isLoggableLevel(Logger.ERROR)) {
            log(tag, Logger.ERROR, message, null)
        }
    }
    fun e(message: String?, throwable: Throwable?) {
        if (isLoggableLevel(Logger.ERROR)) {
            log(null, Logger.ERROR, message, throwable)
        }
    }

    fun w(throwable: Throwable?, message: String?) {
        if (isLoggableLevel(Logger.WARN)) {
            log(null, Logger.WARN, message, throwable)
        }
    }

    fun v(tag: String?, message: String?, throwable: Throwable?) {
        if (isLoggableLevel(Logger.VERBOSE)) {
            // The empty array is the same as passing no varargs.
            log(tag, Logger.VERBOSE, message, throwable, arrayOf<Any>())
        }
    }

    fun d(tag: String?, message: String?, throwable: Throwable?) {
        if (isLoggableLevel(Logger.DEBUG)) {
            log(tag, Logger.DEBUG, message, throwable, arrayOf<Any>())
        }
    }

    fun i(tag: String?, message: String?, throwable: Throwable?) {
        if (isLoggableLevel(Logger.INFO)) {
            log(tag, Logger.INFO, message, throwable, arrayOf<Any>())
        }
    }

    fun w(tag: String?, message: String?, throwable: Throwable?) {
        if (isLoggableLevel(Logger.WARN)) {
            log(tag, Logger.WARN, message, throwable)
        }
    }

    fun e(tag: String?, message: String?, throwable: Throwable?) {
        if (isLoggableLevel(Logger.ERROR)) {
            log(tag, Logger.ERROR, message, throwable)
        }
    }

    private fun isLoggableLevel(@LogLevel logLevel: Int): Boolean {
        // Passes levels at or above the threshold: with logLevel set to WARN (5), INFO (4) is
        // dropped and ERROR (6) goes through.
        return logLevel >= Logger.logLevel
    }

    /**
     * tag, message and throwable may each be null and are handed to ALog unchanged.
     */
    private fun log(tag: String?, @LogLevel logLevel: Int, message: String?, throwable: Throwable?, vararg args: Any) {
        if (!isLoggableLevel(logLevel)) return
        // A level outside VERBOSE..WTF matches no branch and is silently ignored.
        when (logLevel) {
            Logger.VERBOSE -> ALog.v(tag, throwable, message, *args)
            Logger.DEBUG -> ALog.d(tag, throwable, message, *args)
            Logger.INFO -> ALog.i(tag, throwable, message, *args)
            Logger.WARN -> ALog.w(tag, throwable, message, *args)
            Logger.ERROR -> ALog.e(tag, throwable, message, *args)
            Logger.WTF -> ALog.w(tag, throwable, message, *args)
        }
    }
}
