/*
 * Holds a Facebook SDK CallbackManager, forwards activity results to it, and sends named analytics
 * events tagged with the home screen name. init must run before onActivityResult, because the
 * manager starts as null and is dereferenced with !!. getInstance builds an instance by reflection
 * from a class name and returns null when the lookup or construction fails.
 */
package com.bralevo.middle.userservice.facebook

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.Analytics
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.utils.Logger
import java.lang.reflect.InvocationTargetException
import rx.Single

class Facebook(private val analytics: Analytics, protected var middleLayer: MiddleLayer) {
    var callbackManager: CallbackManager? = null

    fun init() {
        callbackManager = CallbackManager.Factory.create()
    }

    fun doLogin(activity: Activity): Single<FacebookLoginResult> {
        return Single.error(Throwable("Not implemented"))
    }

    fun doRegistration(activity: Activity): Single<FacebookLoginResult> {
        return Single.error(Throwable("Not implemented"))
    }

    fun sendFacebookEvent(eventName: String?) {
        // A null eventName fails here with a NullPointerException before any event is sent.
        val event = Events.just(eventName!!)
        event.withFields(mapOf("screenName" to HOME_SCREEN))
        analytics.sendEvent(event)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    class FacebookLoginResult(val userName: String, val sessionToken: String) {

    }

    companion object {
        private val HOME_SCREEN = "Home Screen"


        @JvmStatic
        fun getInstance(className: String, analytics: Analytics?, middleLayer: IMiddleLayer?): Facebook? {

            try {
                // The named class needs a public constructor whose parameter types are exactly
                // Analytics and MiddleLayer, and middleLayer must be a MiddleLayer at runtime.
                val facebookClass = Class.forName(className)
                val instance = facebookClass.getConstructor(Analytics::class.java, MiddleLayer::class.java).newInstance(analytics, middleLayer)
                return instance as Facebook
            } catch (e: ClassNotFoundException) {
                Logger.e(e)
            } catch (e: NoSuchMethodException) {
                Logger.e(e)
            } catch (e: IllegalAccessException) {
                Logger.e(e)
            } catch (e: InstantiationException) {
                Logger.e(e)
            } catch (e: InvocationTargetException) {
                Logger.e(e)
            }

            // This is reached only after one of the listed reflection failures has been logged.
            return null
        }
    }
}
