/*
 * Exception that carries the user errors from a Geocomply response message.
 */
package com.bralevo.middle.features.geocomply

import com.bralevo.middle.userservice.pas.messages.GeocomplyResponseMessage

class GeoComplyException(val errors: List<GeocomplyResponseMessage.UserError>) : Exception()
