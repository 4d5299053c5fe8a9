package com.bralevo.unified.html.ucip.model.receive.entity.error

import com.google.gson.annotations.SerializedName

/**
 * The "error" object of a UCIP error notification.
 */
class Error(
        @SerializedName("type") val type: ErrorType?,
        @SerializedName("message") val message: String?)
