/*
 * Map step between the location lookup and the response consumer of a check. The message that
 * sendValidateLocation returns becomes the item that consumer receives.
 */
package com.bralevo.middle.features.geocomply

import android.location.Location

import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage
import com.bralevo.unified.utils.Logger

import io.reactivex.functions.Function

/**
 * Maps the found location to a validation request; longitude is passed before latitude, in the
 * order sendValidateLocation takes them.
 */
internal class ValidateLocationFunction(private val check: GeoComplyCheckOnSubscribe) : Function<Location, GeocomplyResponseMessage> {
    /**
     * If sendValidateLocation throws, map turns the exception into an error of the stream.
     */
    override fun apply(location: Location): GeocomplyResponseMessage {
        Logger.d("check - location success" )
        return with(location){ check.helper.userService.sendValidateLocation(longitude, latitude) }
    }
}
