/*
 * Holds the SDK's process-wide state and turns app calls into push server requests. init must run
 * first, because it sets the time zone, ids, device id and the PushMessageService that later calls
 * dereference with !!; calling them earlier throws. Registration first obtains a Firebase token,
 * caches it in memory and then sends it, while tag, location and opened-notification calls reuse
 * the stored device id. The application id is also saved to shared preferences so that onNewIntent
 * can match incoming notifications against it.
 */
package com.bralevo.middle.push.ezpush.sdk

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.text.TextUtils

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.bralevo.middle.push.ezpush.EzPushService
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.TimeZone

object EzPushSDK {

    private var pushMessageService: PushMessageService? = null
    private var hwid: String? = null
    /**
     * Cached registration token; once it is non-empty, later registrations skip the Firebase
     * lookup for the life of the process.
     */
    private var token: String? = null
    private var timeZone: Int = 0

    private var applicationId: String? = null
    private var senderId: String? = null

    private val TAG = EzPushService.EZ_PUSH_TAG

    const val LAST_STORED_APPLICATION_ID = "lastStoredApplicationId"

    /**
     * The raw offset ignores daylight saving, so for UTC+2 it is 7,200,000 ms, which is sent as
     * 7200.
     */
    fun init(context: Context, applicationId: String, senderId: String, baseUrl: String) {
        // raw offset in seconds
        timeZone = (TimeZone.getDefault().rawOffset) / 1000
        this.applicationId = applicationId
        this.senderId = senderId
        hwid = AndroidUtils.getAndroidDeviceId(context)
        pushMessageService = PushMessageService(baseUrl)

        // Persisted so that getEzPushApplicationId still returns it after a process restart; apply
        // writes it asynchronously.
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences
                .edit()
                .putString(LAST_STORED_APPLICATION_ID, applicationId)
                .apply()
    }

    private fun observeGsmRegistrationId(context: Context): Single<String> {
        return Single.fromCallable<String> {
            // If Play Services is absent or the lookup throws, the token stays missing, and the
            // Single ends in error before any registration request is sent.
            if (TextUtils.isEmpty(token)) {
                val apiAvailability = GoogleApiAvailability.getInstance()
                if (apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    try {
                        val instanceID = FirebaseInstanceId.getInstance()
                        token = instanceID.token
                        Logger.i(TAG, "GCM Registration Token: $token")
                    } catch (e: Exception) {
                        Logger.e(e)
                    }
                } else {
                    Logger.i(TAG, "GooglePlayServices not available")
                }
            }
            token
        }
                .flatMap {
                    if (TextUtils.isEmpty(it)) {
                        Single.error<String>(Throwable("Registration id not available"))
                    } else {
                        Single.just(it)
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Register device id to push server
     */
    fun registerDevice(context: Context, userName: String?, lang: String?): Completable {
        // fromSingle drops the server response, so the Completable only completes or fails; the
        // token lookup and request run on io once subscribed.
        return Completable.fromSingle(observeGsmRegistrationId(context)
                .flatMap {
                    pushMessageService!!
                            .registerDevice(it, hwid, applicationId, timeZone, lang, userName)
                })
    }

    fun updateUserTags(tags: List<UpdateUserTags.Tag>): Completable {
        // Unlike registerDevice there is no subscribeOn here, so the request runs on whichever
        // thread subscribes.
        return Completable.fromSingle(pushMessageService!!.updateUserTags(tags, hwid, applicationId))
    }

    fun onNewIntent(intent: Intent, context: Context?) {
        if (intent.extras != null) {
            val nid = intent.extras?.getString("nid", null)
            val appCode = intent.extras?.getString("applicationId", null)

            // Only intents that carry both extras, with an application id matching the stored one
            // while ignoring case, are reported; the send is fire-and-forget on io, and errors are
            // only logged.
            if (nid != null && appCode != null && appCode.equals(getEzPushApplicationId(context), true)) {
                pushMessageService!!.sendNotificationOpenedRequest(appCode, nid, hwid)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ }, { Logger.e(it) })
            }
        }
    }

    fun updateLocation(longitude: Double, latitude: Double): Completable {
        return Completable.fromSingle(pushMessageService!!.updateLocation(longitude, latitude, hwid))
    }

    fun getEzPushApplicationId(context: Context?): String {
        // Returns an empty string when init has never stored an id.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_STORED_APPLICATION_ID, "") ?: ""
    }
}
