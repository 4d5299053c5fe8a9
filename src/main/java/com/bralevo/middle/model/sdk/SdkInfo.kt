/*
 * Holds one SDK's configuration as read by Gson: keys, endpoint, retry and batching counts, event,
 * tag and parameter mappings, and optional nested development and production variants of the same
 * shape. key prefers the Android-specific key over the common one. getSdkInfoForBuildType picks
 * the nested variant that matches whether the running app is debuggable, and falls back to this
 * object when that variant is absent.
 */
package com.bralevo.middle.model.sdk

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.model.sdk.dysdk.PtOptimizerConfig

class SdkInfo(
    @SerializedName("name") val name: String?,
    @SerializedName("retry_attempts_count") val retryAttemptsCount: Int = 0,
    @SerializedName("events_bulk_count") val eventsBulkCount: Int = 0,
    @SerializedName("common_params") val commonParams: Map<String, EventParam>?,
    @SerializedName("apiKey") val apiKey: String?,
    @SerializedName("base_url") var baseUrl: String?,
    @SerializedName("playstore_key") val playstoreKey: String?,
    @SerializedName("key") val commonKey: String?,
    @SerializedName("key_android") val keyAndroid: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("secret") val secret: String?,
    @SerializedName("tagsEnabled") val tagsEnabled: Boolean = false,
    @SerializedName("host") val host: String? = null,
    @SerializedName("brandName") val brandName: String?,
    @SerializedName("port") val port: Int = 0,
    @SerializedName("ssl") val ssl: Boolean = false,
    @SerializedName("decodeBase64") val decodeBase64: Boolean = false,
    @SerializedName("gcm_sender_id") val gcmSenderId: String?,
    @SerializedName("push_data_keys") val pushDataKeys: Map<String, String>?,
    @SerializedName("development") val development: SdkInfo?,
    @SerializedName("production") val production: SdkInfo?,
    @SerializedName("events") val eventsMap: Map<String, String>?,
    @SerializedName("tags") val tags: Map<String, List<TagInfo>>?,
    @SerializedName("params") val params: Map<String, Map<String, EventParam>>?,
    @SerializedName("game_types") val gameTypes: Map<String, String>?,
    @SerializedName("screen_tags") val screenTags: Map<String, String>?,
    @SerializedName("pt_optimizer_config") val ptOptimizerConfig: PtOptimizerConfig?,
    @SerializedName("one_link") val oneLink: String?,
    @SerializedName("events_count_to_be_sent") val eventsThreshold: Int,
    @SerializedName("requires_push_permission") val requiresPushPermission: Boolean = false
) {

    // For example, keyAndroid "a" with commonKey "b" gives "a"; a null keyAndroid gives "b", which
    // may itself be null.
    val key: String?
        get() = if (keyAndroid != null) keyAndroid else commonKey

    fun getSdkInfoForBuildType(context: Context): SdkInfo {
        val flags = context.applicationInfo.flags
        // The bitwise test is true only when FLAG_DEBUGGABLE is set in the app's flags, as it is
        // for a debuggable build.
        return if (flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            // Only one level is resolved, so the chosen variant's own development and production
            // entries are never consulted.
            development ?: this
        } else {
            production ?: this
        }
    }
}
