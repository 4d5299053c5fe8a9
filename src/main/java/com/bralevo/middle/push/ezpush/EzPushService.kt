/*
 * Connects the app's push layer to EzPushSDK. activate reads the keys for the current build type
 * and initialises the SDK. Only after that succeeds do updateUserIdentity and onNewIntent forward
 * anything to the SDK. When the identity changes, one background chain registers the device, then
 * sends the tags built by getTags, then sends the current location. The isInited flag is the only
 * state the methods share, so activate must run first or every later call does nothing.
 */
package com.bralevo.middle.push.ezpush

import android.content.Context
import android.content.Intent
import android.location.Location
import android.text.TextUtils
import com.bralevo.middle.R
import com.bralevo.middle.language.LanguageManager
import com.bralevo.middle.location.LocationService
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.network.NetworkConfiguration
import com.bralevo.middle.push.PushService
import com.bralevo.middle.push.ezpush.sdk.EzPushSDK
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.middle.ums.message.data.PlayerInfo
import com.bralevo.unified.commons.model.UserInfo
import com.bralevo.unified.utils.Logger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class EzPushService(context: Context, sdkInfo: SdkInfo, private val networkConfiguration: NetworkConfiguration,
                    private val languageManager: LanguageManager, private val locationService: LocationService,
                    private val userInfo: UserInfo) : PushService(context, sdkInfo) {
    /**
     * Set only by a successful activate. It stays false when any key is blank, which turns the
     * other overrides into no-ops.
     */
    private var isInited = false

    override fun activate() {
        val sdkInfoForBuildType = sdkInfo.getSdkInfoForBuildType(context)
        val applicationId: String?
        applicationId = if (context.resources.getBoolean(R.bool.is_google_play_build)) {
            sdkInfoForBuildType.playstoreKey
        } else {
            sdkInfoForBuildType.key
        }
        val senderId = sdkInfoForBuildType.id
        val baseUrl = sdkInfoForBuildType.baseUrl
        // All three values must be non-blank. Otherwise the SDK is never initialised and only an
        // error is logged.
        if (applicationId.isNullOrBlank() || senderId.isNullOrBlank() || baseUrl.isNullOrBlank()) {
            Logger.e(EZ_PUSH_TAG, "Some of EzPush necessary params are absent: applicationId - " + applicationId +
                    ", senderId - " + senderId + "baseUrl - " + baseUrl)
            return
        }
        EzPushSDK.init(context, applicationId, senderId, baseUrl)
        isInited = true
    }

    override fun destroy() {
        //Nothing to destroy
    }

    override fun updateUserIdentity(identity: String) {
        Logger.d(EZ_PUSH_TAG, "updateUserIdentity")
        if (!isInited) {
            return
        }
        // Each step starts only after the previous one completes: register, then tags, then
        // location. onErrorComplete turns a failure at any step into a silent completion, so the
        // later steps are skipped without notice.
        EzPushSDK.registerDevice(context, identity, languageManager.getLanguageForEzPush(context))
                .andThen(EzPushSDK.updateUserTags(getTags(userInfo.playerInfoData, identity)))
                .andThen(Single.defer { Single.just(locationService.getLocation().blockingGet()) }
                        .subscribeOn(Schedulers.io()))
                .flatMapCompletable { location: Location -> EzPushSDK.updateLocation(location.longitude, location.latitude) }
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
    }

    override fun onLogOut() {
        //Nothing to handle here
    }

    override fun onNewIntent(intent: Intent, context: Context) {
        if (!isInited) {
            return
        }
        EzPushSDK.onNewIntent(intent, context)
    }

    /**
     * Player fields come first, one tag for each PlayerInfo value that is non-blank. They are
     * skipped entirely when playerInfoData is null, while the casino and language tags are always
     * added.
     */
    private fun getTags(playerInfoData: GetPlayerInfoData?, userId: String): List<UpdateUserTags.Tag> {
        val tags = ArrayList<UpdateUserTags.Tag>()
        if (playerInfoData != null) {
            for (playerInfo in PlayerInfo.values()) {
                val value = playerInfo.getValue(playerInfoData)
                if (!value.isNullOrBlank()) {
                    val name = playerInfo.infoName
                    tags.add(UpdateUserTags.Tag(name, value))
                }
            }
        }
        val casinoName = networkConfiguration.casinoName
        tags.add(UpdateUserTags.Tag("casino", casinoName))
        tags.add(UpdateUserTags.Tag("language", languageManager.getLocalizedLanguage(context).isoCode))
        // The suffix tag needs the resource flag and an identity of at least 8 characters. For
        // "1234567890" it sends "34567890"; shorter identities send no such tag.
        if (context.resources.getBoolean(R.bool.sendoptimoveid) && !TextUtils.isEmpty(userId) && userId.length >= 8) {
            val optimoveId = userId.substring(userId.length - 8)
            tags.add(UpdateUserTags.Tag("optimoveid", optimoveId))
        }
        return tags
    }
    companion object {
        var EZ_PUSH_TAG = "EzPush"
    }
}
