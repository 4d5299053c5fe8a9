/*
 * Base response envelope that Gson fills from the reply's qualifier and correlationId fields.
 */
package com.bralevo.middle.frontend.entity

import com.google.gson.annotations.SerializedName

open class FEResponse
    (@field:SerializedName("qualifier") val qualifier: String,
     @field:SerializedName("correlationId") val corelationId: String
)
