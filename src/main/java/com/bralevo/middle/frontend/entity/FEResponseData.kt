/*
 * Response payload holding code, errorCode and message, which Gson fills from the same JSON names.
 */
package com.bralevo.middle.frontend.entity

import com.google.gson.annotations.SerializedName

open class FEResponseData
    (@field:SerializedName("code") val code: Int,@field:SerializedName("errorCode") val errorCode: Int,@field:SerializedName("message") val message: String
)
