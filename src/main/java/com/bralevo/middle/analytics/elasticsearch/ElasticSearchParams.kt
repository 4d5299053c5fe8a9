/*
 * Gson data holder for one Elasticsearch log record. Every field is nullable and starts as null;
 * @SerializedName fixes each JSON key, and @Expose keeps the field when Gson is built to exclude
 * fields without that annotation. With Gson's default settings, null fields are left out when
 * serializing, so unset properties produce no key.
 */
package com.bralevo.middle.analytics.elasticsearch

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ElasticSearchParams {

    @SerializedName("fatal")
    @Expose
    var fatal: Boolean? = null
    @SerializedName("serial")
    @Expose
    var serial: String? = null
    @SerializedName("details")
    @Expose
    var details: String? = null
    /**
     * Durations and times are Int, so Gson fails to parse a JSON number outside the Int range into
     * these fields.
     */
    @SerializedName("timeElapsed")
    @Expose
    var timeElapsed: Int? = null
    @SerializedName("level")
    @Expose
    var level: String? = null
    @SerializedName("flowId")
    @Expose
    var flowId: Int? = null
    @SerializedName("targetHost")
    @Expose
    var targetHost: String? = null
    @SerializedName("clientSessionId")
    @Expose
    var clientSessionId: String? = null
    @SerializedName("moduleCode")
    @Expose
    var moduleCode: String? = null
    @SerializedName("time")
    @Expose
    var time: Int? = null
    @SerializedName("clientVersion")
    @Expose
    var clientVersion: String? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("originId")
    @Expose
    var originId: String? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("timeCompleted")
    @Expose
    var timeCompleted: Int? = null
    @SerializedName("env")
    @Expose
    var env: String? = null
    @SerializedName("version")
    @Expose
    var version: Int? = null
    @SerializedName("targetIp")
    @Expose
    var targetIp: String? = null
    @SerializedName("origin")
    @Expose
    var origin: String? = null
}
