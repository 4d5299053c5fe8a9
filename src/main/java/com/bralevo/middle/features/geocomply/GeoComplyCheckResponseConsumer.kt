/*
 * Turns a server reply about the user's location check into completion or failure of an RxJava
 * Completable. A positive next-check delay in the reply schedules the next check through the
 * shared helper and completes at once. Otherwise the code either shows a location progress dialog
 * or runs a GeoComply client whose geopacket is sent to the server for validation. Server user
 * errors become a GeoComplyException. The schedule time and startSchedule live on helper.helper,
 * so this consumer and the scheduler work from the same state.
 */
package com.bralevo.middle.features.geocomply

import android.content.Context
import com.geocomply.client.Error
import com.geocomply.client.GeoComplyClient
import com.geocomply.client.GeoComplyClientDeviceConfigListener
import com.geocomply.client.GeoComplyClientListener
import com.geocomply.client.IGeoComplyClient
import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

/**
 * Consumes one GeocomplyResponseMessage per accept call and reports the outcome on the emitter it
 * was built with.
 */
class GeoComplyCheckResponseConsumer(val helper: GeoComplyCheckOnSubscribe, private val emitter: CompletableEmitter) : Consumer<GeocomplyResponseMessage> {
    override fun accept(response: GeocomplyResponseMessage) {
        Logger.d("check - request to PAS success")
        val geoComplyData = response.getGeoComplyData()
        // The geolocation path needs both no user errors and GeoComply data; an error-free reply
        // without data falls through to plain completion below.
        if (response.userErrors == null && geoComplyData != null) {
            val nextCheckIn = geoComplyData.nextCheckIn
            // A null or non-positive delay means a fresh geolocation is required.
            if (nextCheckIn != null && nextCheckIn > 0) {
                Logger.d("check - next check in ${nextCheckIn}")
                // The delay is added to current epoch milliseconds, e.g. now 1000000 plus a delay
                // of 60000 gives 1060000 as the next check time.
                helper.helper.nextGeolocationCheckTime = System.currentTimeMillis() + nextCheckIn
                helper.helper.startSchedule()
                emitter.onComplete()
            } else {
                Logger.d("check - GeoComplyRequired")
                if (helper.showDialogOnGeocomplyRequested) {
                    helper.helper.showLocationProgressDialog("", helper.helper.lastActivity)
                } else {
                    // The last activity is cast to Context, so it must be set before this branch
                    // runs.
                    val geoComplyClient = GeoComplyClient(helper.helper.lastActivity as Context)
                    geoComplyClient.setEventListener(object : GeoComplyClientListener {
                        override fun onGeolocationAvailable(geopacket: String?) {
                            try {
                                Logger.d("check - GeoComply success")
                                // The geopacket goes back to the server with the transaction id
                                // from the original reply; any exception here, including a null
                                // packet, reaches the catch below.
                                val message = helper.helper.userService.sendValidateLocation(transactionId = geoComplyData.transactionId, geopacket = geopacket!!)
                                val userErrors = message.userErrors?.userErrors
                                if (userErrors != null && !userErrors.isEmpty()) {
                                    if (!userErrors.isEmpty()) {
                                        emitter.onError(GeoComplyException(userErrors))
                                    }
                                } else {
                                    Logger.d("check - next check in ${geoComplyData.nextCheckIn}")
                                    // The next check time uses the delay from the first reply, not
                                    // from the validation reply.
                                    helper.helper.nextGeolocationCheckTime = System.currentTimeMillis() + geoComplyData.nextCheckIn!!
                                    helper.helper.startSchedule()
                                    emitter.onComplete()
                                }
                            } catch (throwable: Throwable) {
                                emitter.onError(throwable)
                            }
                        }

                        override fun onGeolocationFailed(error: Error?, packet: String?) {
                            // Code 608: fetch a new license from PAS and request geolocation again
                            if (error!!.code == 608) {
                                // The 608 path asks the server for a new license, sets it and
                                // requests again, so the emitter is signalled only by a later
                                // callback.
                                geoComplyClient.setLicense(helper.helper.userService.sendValidateLocation(error = error.code).getGeoComplyData()?.license)
                                geoComplyClient.requestGeolocation()
                            } else {
                                try {
                                    // Any other error code is reported to the server, and its user
                                    // errors, or an empty list, become the exception.
                                    emitter.onError(GeoComplyException(helper.helper.userService.sendValidateLocation(error = error.code).userErrors?.userErrors
                                        ?: listOf()))
                                } catch (throwable: Throwable) {
                                    emitter.onError(throwable)
                                }
                            }
                        }
                    })
                    geoComplyClient.setDeviceConfigEventListener(object : GeoComplyClientDeviceConfigListener {
                        override fun onLocationServicesDisabled(locationServiceTypes: Set<IGeoComplyClient.LocationServiceType>?): Boolean {
                            // Disabled location services fail the Completable with a localized
                            // message.
                            emitter.onError(Exception(I18N.get("LOBBY_GEOCOMPLY_ALERT_USER_FORBID_GEOLOCATION")))
                            return true
                        }
                    })
                    // The user id, license, reason and transaction id are all set before
                    // requestGeolocation starts the check.
                    geoComplyClient.userId = helper.helper.userService.userState.userId
                    geoComplyClient.setLicense(geoComplyData.license)
                    geoComplyClient.geolocationReason = "regulationRequiredCheck"
                    geoComplyClient.customFields.put("transactionId", geoComplyData.transactionId!!)
                    geoComplyClient.requestGeolocation()
                    // The license is left out of the log.
                    Logger.d("""geoComplyClient.userId = ${helper.helper.userService.userState.userId}
                                geoComplyClient.setLicense(<hidden>)
                                geoComplyClient.geolocationReason = "regulationRequiredCheck"
                                geoComplyClient.customFields.put("transactionId", ${geoComplyData.transactionId!!})""")
                }
            }
        } else if (response.userErrors?.userErrors != null) {
            // User errors without GeoComply data fail the Completable.
            emitter.onError(GeoComplyException(response.userErrors!!.userErrors!!))
        } else {
            emitter.onComplete()
        }
    }
}
