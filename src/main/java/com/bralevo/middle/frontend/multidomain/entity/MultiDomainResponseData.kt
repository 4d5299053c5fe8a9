/*
 * Response payload that adds the `superdomains` list to the base code, errorCode and message
 * fields.
 */
package com.bralevo.middle.frontend.multidomain.entity

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.frontend.entity.FEResponseData

class MultiDomainResponseData(code: Int, errorCode: Int, message: String, superDomains: List<String>?) : FEResponseData(code, errorCode, message) {
    @SerializedName("superdomains")
    val superDomains = superDomains ?: mutableListOf<String>()
}
