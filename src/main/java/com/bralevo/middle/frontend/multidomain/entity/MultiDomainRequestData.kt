/*
 * Request payload with one fixed type string, serialized by Gson as `_type`.
 */
package com.bralevo.middle.frontend.multidomain.entity

import com.google.gson.annotations.SerializedName

class MultiDomainRequestData {
    @SerializedName("_type")
    private val type = "com.pt.casino.multidomain.configuration.GetClientDomainNamesRequest"

}
