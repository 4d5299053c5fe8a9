/*
 * Envelope that Gson writes for each request: a qualifier, a correlation id and an untyped data
 * payload.
 */
package com.bralevo.middle.frontend.entity

import com.google.gson.annotations.SerializedName

open class BaseRequest
    (@field:SerializedName("qualifier") val qualifier: String,
     @field:SerializedName("correlationId") val correlationId: String,
     @field:SerializedName("data") val data: Any
)
