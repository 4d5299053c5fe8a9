/*
 * Dispatches intents, on the IntentService worker thread, to handlers that subclasses register by
 * action string through putHandler. onHandleIntent logs the application's hash code, looks up the
 * intent's action and passes the application context and intent to the matching handler. Intents
 * with a null or empty action, or with an action that has no handler, are dropped without error.
 */
package com.bralevo.nativeclient

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.bralevo.unified.utils.Logger
import java.util.HashMap

@Suppress("nullability")
open class IntentHandlerService
/**
 * @param name Used to name the worker thread, important only for debugging.
 */
    (name: String) : IntentService(name) {
    private val handlersMap: MutableMap<String, IntentHandler> = HashMap()

    protected abstract inner class IntentHandler {
        abstract fun handleIntent(context: Context?, intent: Intent?)
    }

    override fun onHandleIntent(intent: Intent?) {
        val action = intent?.action
        val application = application
        if (application != null) {
            Logger.d("external_process_service",
                    "app hashcode = " + application.hashCode())
        } else {
            Logger.d("external_process_service", "app is null")
        }

        if (!TextUtils.isEmpty(action)) {
            val handler = handlersMap[action]
            handler?.handleIntent(applicationContext, intent)
        }
    }

    // Registering the same action again replaces the earlier handler.
    protected fun putHandler(action: String, handler: IntentHandler) {
        handlersMap[action] = handler
    }
}
