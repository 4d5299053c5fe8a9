/*
 * Declares the push contract: set up services for an application, follow a user service's login
 * state, pass on incoming intents, and register the device's push application.
 */
package com.bralevo.middle.push

import android.app.Application
import android.content.Context
import android.content.Intent
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.userservice.UserService

interface Push {

    companion object {
        const val PUSH_OPEN_ACTION = "com.bralevo.unified.PUSH_OPEN"
    }

    fun init(application: Application, middleLayer: MiddleLayer)

    fun subscribe(userService: UserService)

    fun onNewIntent(intent: Intent, context: Context)

    fun registerPushApplication(application: Application, middleLayer: MiddleLayer)
}
