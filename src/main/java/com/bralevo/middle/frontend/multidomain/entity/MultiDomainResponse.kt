/*
 * Response for the multidomain qualifier; TcpMessageHandler registers this class under QUALIFIER,
 * and Gson fills data from the message.
 */
package com.bralevo.middle.frontend.multidomain.entity

import com.google.gson.annotations.SerializedName
import com.bralevo.middle.frontend.entity.FEResponse

class MultiDomainResponse(qualifier: String, corelationId: String, @SerializedName("data") val data: MultiDomainResponseData) : FEResponse(qualifier, corelationId) {
    companion object {
        const val QUALIFIER = "com.pt.casino.multidomain"
    }

}
