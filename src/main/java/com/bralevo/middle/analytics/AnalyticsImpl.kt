/*
 * Collects app analytics and sends them to the SDK trackers named in the licensee SDK config,
 * which init builds into the shared TrackersHub. Until init finishes, events and screen tags are
 * queued in memory and also stored as a JSON list in private SharedPreferences. Init then reloads
 * that list and replays it through sendEvent. Events passed to sendEvent after init first get any
 * missing common placeholders filled from the user session, licensee config, device and app
 * package. Start times can also be kept per event name and read back, and the URL and web view
 * calls pass straight to the hub.
 */
package com.bralevo.middle.analytics

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.appdynamics.AppDynamicsTracker
import com.bralevo.middle.analytics.appsflyer.AppsFlyerTracker
import com.bralevo.middle.analytics.dysdk.DyApiTracker
import com.bralevo.middle.analytics.elasticsearch.ElasticSearchTracker
import com.bralevo.middle.analytics.gts.GoogleTagManagerTracker
import com.bralevo.middle.analytics.localytics.LocalyticsTracker
import com.bralevo.middle.analytics.mexos.MexosAppsFlyerTracker
import com.bralevo.middle.analytics.pt.BralevoTracker
import com.bralevo.middle.analytics.urbanairship.UrbanAirshipTracker
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.analytics.AnalyticsEvent
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.Logger
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class AnalyticsImpl(
    private val context: Application,
    private val settings: Settings,
    private var middleLayer: MiddleLayer
) : Analytics {

    /**
     * Hub that all sends go through; init empties and refills it each time it runs.
     */
    override val tracker = TrackersHub()
    /**
     * Queue for events arriving before init; sendSavedEvents replaces it with the list reloaded
     * from preferences.
     */
    private var savedEvents: MutableList<AnalyticsEvent> = CopyOnWriteArrayList()
    private val mPrefs: SharedPreferences
    /**
     * Keyed by event name, so a second save for the same name overwrites the first time.
     */
    private val eventsStartTime: MutableMap<String, Long>
    /**
     * Decides whether calls go to the hub or to the queue; it is false again for the whole of a
     * re-init.
     */
    private var isInitialized = false
    /**
     * Updated on every tagScreen call, even before init.
     */
    override var lastTaggedScreen: AnalyticsEvent? = null

    init {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        eventsStartTime = HashMap()
    }

    override fun logEvent(sdkName: String?, eventType: String, event: String) {
        super.logEvent(sdkName, eventType, event)
    }

    /**
     * Must run before events reach any tracker and may be called again. The flag is set only after
     * tracker.init, so sendSavedEvents forwards the replayed events instead of queueing them
     * again.
     */
    override fun init() {
        val config = middleLayer.repository.requireLicenseeSdkConfig()
        tracker.clearTrackers()
        isInitialized = false

        for (item in config.values) {
            val name = item.name
            when {
                // Most names match case-insensitively, but ElasticSearch, app_dynamics and
                // BralevoAnalytics below need an exact match; config names not matched here add
                // no tracker.
                LOCALYTICS.equals(name, true) -> {
                    tracker.addTracker(LocalyticsTracker(item, middleLayer.userService))
                }
                DYSDK.equals(name, true) -> {
                    tracker.addTracker(DyApiTracker(item, middleLayer.promotions))
                }
                MEXOS_APPSFLYER.equals(name, true) -> {
                    tracker.addTracker(MexosAppsFlyerTracker(middleLayer, item))
                }
                APPSFLYER.equals(name, true) -> {
                    tracker.addTracker(AppsFlyerTracker(middleLayer, item))
                }
                // Both this name and Xtremepush are matched but add no tracker.
                OTHER_LEVELS.equals(name, true) -> {

                }
                GOOGLE_TAG_MANAGER.equals(name, true) -> {
                    tracker.addTracker(GoogleTagManagerTracker(item))
                }
                URBAN_AIRSHIP.equals(name, true) -> {
                    tracker.addTracker(UrbanAirshipTracker(item))
                }
                XTREME_PUSH.equals(name, true) -> {

                }
                ELASTIC_SEARCH == name -> {
                    tracker.addTracker(ElasticSearchTracker(item, middleLayer.okHttpClient))
                }
                APP_DYNAMICS == name -> {
                    tracker.addTracker(AppDynamicsTracker(item))
                }
                BRALEVO_ANALYTICS == name -> {
                    tracker.addTracker(
                        BralevoTracker(
                            item, middleLayer.okHttpClient,
                            mPrefs, middleLayer.userService
                        )
                    )
                }
            }
        }
        tracker.init(context)
        isInitialized = true
        sendSavedEvents()
    }

    /**
     * When initialized, the first "on_sign_in" action (any case) also sends "on_first_login" once,
     * without added placeholders and ahead of the sign-in event. The stored setting then turns
     * false, so later sign-ins skip it.
     */
    override fun sendEvent(event: AnalyticsEvent) {
            if (isInitialized) {
                if ("on_sign_in".equals(event.action, true)) {
                    if (settings.getCustomBool(IS_FIRST_LOGIN, true)) {
                        tracker.sendEvent(Events.just("on_first_login"))
                        settings.setCustomValue(IS_FIRST_LOGIN, false)
                    }
                }
                addNecessaryParams(event)
                tracker.sendEvent(event)
            } else {
                saveEvent(event)
            }
    }

    /**
     * Fills placeholders only for keys the caller did not set. A key present with a null value
     * counts as set and is left alone.
     */
    private fun addNecessaryParams(event: AnalyticsEvent) {
        val placeholders = event.placeholders as MutableMap<String, String?>

        // The value lambda runs only when the key is absent, so lookups are skipped for
        // caller-supplied keys; a null result is still added.
        fun replaceIfMissing(key: String, getValue: () -> String?) {
            if (!placeholders.containsKey(key)) {
                event.withPlaceholder(key, getValue())
            }
        }

        // The username is added only when non-empty, so an empty or null name leaves the key
        // absent.
        if (!placeholders.containsKey("{username}")) {
            val userName = middleLayer.repository.userInfo.loginCredentials.userName
            if (!TextUtils.isEmpty(userName)) {
                event.withPlaceholder("{username}", userName)
            } else {
                placeholders.remove("{username}")
            }
        }

        // Built from repository.userInfo, whereas {mode} below uses userService.userState and says
        // "guest" rather than "anonymous".
        replaceIfMissing("{playMode}") {
            if (middleLayer.repository.userInfo.isLoggedIn()) "real"
            else "anonymous"
        }
        replaceIfMissing("{originId}") {
            middleLayer.repository.licenseeEnvironmentConfig.casinoName
        }
        replaceIfMissing("{serial}") {
            middleLayer.network.networkConfiguration.deviceId
        }
        // Semicolon-joined, e.g. osName A, osVersion 14 and deviceType B give "A;14;B".
        replaceIfMissing("{env}") {
            val networkConfiguration = middleLayer.network.networkConfiguration
            "${networkConfiguration.osName};${networkConfiguration.osVersion};${networkConfiguration.deviceType}"
        }
        replaceIfMissing("{clientVersion}") {
            middleLayer.repository.aboutInfo?.versionName
        }
        replaceIfMissing("{clientSessionId}") {
            middleLayer.repository.clientSessionId
        }
        // Formatted as versionName.versionCode, e.g. "2.3" and 45 give "2.3.45". If the package
        // lookup fails, the trace is printed and the key stays absent.
        if (!placeholders.containsKey("{app_version}")) {
            try {
                event.withPlaceholder("{app_version}", getAppVersion(context))
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        // Only ORIENTATION_LANDSCAPE gives "landscape"; every other value, undefined included,
        // gives "portrait".
        replaceIfMissing("{orientation}") {
            getDeviceOrientation(context)
        }
        replaceIfMissing("{network}") {
            AndroidUtils.getNetworkType(context)
        }
        replaceIfMissing("{device_type}") {
            AndroidUtils.getDeviceType()
        }
        replaceIfMissing("{device_resolution}") {
            AndroidUtils.getResolution(context)
        }

        replaceIfMissing("{device_model}") {
            Build.MODEL
        }
        // Skipped when the current country code is blank.
        if (!placeholders.containsKey("{country_code}") && middleLayer.repository.currentCountryCode.isNotBlank()) {
            event.withPlaceholder("{country_code}", middleLayer.repository.currentCountryCode)
        }
        // Skipped until the game layer is initialized, since the count comes from game management.
        if (!placeholders.containsKey("{installed_games_number}") && middleLayer.gameLayer.isInitialized) {
            event.withPlaceholder(
                "{installed_games_number}",
                middleLayer.gameManagement.getDownloadedGames().size.toString()
            )
        }
        replaceIfMissing("{favorites_games_number}") {
            middleLayer.gamesRepository.favoritesCount.toString()
        }
        replaceIfMissing("{playerid}") {
            playerId
        }
        replaceIfMissing("{clientPlatform}") {
            middleLayer.repository.licenseeEnvironmentConfig.clientPlatform
        }
        replaceIfMissing("{casino}") {
            middleLayer.repository.licenseeEnvironmentConfig.casinoName
        }
        replaceIfMissing("{language}") {
            I18N.get().currentLocale
        }
        // The time is taken when the event is sent, not when it was created, so replayed events
        // get their replay time.
        replaceIfMissing("{timeStamp}") {
            System.currentTimeMillis().toString()
        }
        replaceIfMissing("{mode}") {
            if (!middleLayer.userService.userState.isLoggedIn) "guest"
            else "real"
        }

        // Both ID keys get the customer id, and only when it is non-empty.
        val customerId = tracker.userData.customerId
        if (!customerId.isNullOrEmpty()) {
            replaceIfMissing("{customerID}") {
                tracker.userData.customerId
            }
            replaceIfMissing("{userId}") {
                tracker.userData.customerId
            }
        }
    }


    private val playerId: String
        get() = middleLayer.userService.userState.userId


    /**
     * A screen tagged before init is queued with the events and later replayed through sendEvent,
     * not tagScreen.
     */
    override fun tagScreen(screen: AnalyticsEvent) {
        lastTaggedScreen = screen
        if (isInitialized) {
            tracker.tagScreen(screen)
        } else {
            saveEvent(screen)
        }
    }

    /**
     * Acts the same as sendEvent, which itself queues the event when not initialized.
     */
    override fun trySendEvent(event: AnalyticsEvent) {
        if (isInitialized) {
            sendEvent(event)
        } else {
            saveEvent(event)
        }
    }

    /**
     * URL ids with no mapped event send nothing; the URL, even if null, goes in the {url}
     * placeholder.
     */
    override fun sendUrlEvent(urlId: String, url: String?) {
        val event = eventTypeForUrlId(urlId)
        if (event != null) {
            sendEvent(Events.just(event).withPlaceholder("{url}", url))
        }
    }

    @AnalyticsEvent.AnalyticsEventType
    private fun eventTypeForUrlId(urlId: String): String? {
            for (urlType in UrlType.values()) {
                if (urlType.id().equals(urlId, true)) {
                    return when (urlType) {
                        UrlType.DEPOSIT -> "deposit_opened"
                        UrlType.WITHDRAW -> "withdraw_opened"
                        UrlType.REGISTRATION -> "registration_opened"
                        UrlType.PROMOTIONS -> "promotions_opened"
                        UrlType.TRANSACTIONS -> "transaction_history_opened"
                        else -> continue
                    }
                }
            }
            return null
    }

    override fun replaceUrlParameters(urlId: String, url: String): String {
        return tracker.replaceUrlParameters(urlId, url)
    }

    override fun getSpecificDataToInjectToWebView(urlId: String): String {
        return tracker.getSpecificDataToInjectToWebView(urlId)
    }

    override fun sendPendingEvents() {
        tracker.sendPendingEvents()
    }

    override fun saveEvents() {
        tracker.saveEvents()
    }

    /**
     * Each call rewrites the whole queue as one JSON array, so the stored copy always mirrors the
     * in-memory list; apply writes asynchronously.
     */
    private fun saveEvent(event: AnalyticsEvent) {
        savedEvents.add(event)
        if (mPrefs != null) {
            val json = Gson().toJson(savedEvents)
            mPrefs.edit().putString(SAVED_EVENTS_KEY, json).apply()
        }
    }

    /**
     * Starts from an empty list and reloads the stored copy, which already holds everything
     * saveEvent queued. If reading or parsing throws, the error is logged, nothing is replayed and
     * the stored key is not removed.
     */
    private fun sendSavedEvents() {
        savedEvents = CopyOnWriteArrayList()
        try {
            if (mPrefs != null) {
                // When nothing is stored, the fallback is an empty JSON object rather than a list.
                val string = mPrefs.getString(SAVED_EVENTS_KEY, JSONObject().toString())
                val savedEventsType = object : TypeToken<List<AnalyticsEvent>>() {}.type
                savedEvents = CopyOnWriteArrayList(Gson().fromJson<List<AnalyticsEvent>>(string, savedEventsType))
                mPrefs.edit().remove(SAVED_EVENTS_KEY).apply()
            }
        } catch (e: Exception) {
            Logger.e(e.message)
        }
        if (savedEvents.isNotEmpty()) {
            // Replays through sendEvent, so each replayed event gets the common placeholders.
            for (analyticsEvent in savedEvents) {
                sendEvent(analyticsEvent)
            }
        }
        savedEvents.clear()
    }

    override fun saveEventStartTime(eventName: String, time: Long) {
            eventsStartTime[eventName] = time
    }

    /**
     * Returns the stored start time and forgets it, or null when none was saved for that name.
     */
    override fun removeEventStartTime(eventName: String): Long? {
        return try {
            eventsStartTime.remove(eventName)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * Names below are compared with the name of each SDK config item in init.
     */
    companion object {
        // Trackers
        private const val LOCALYTICS = "Localytics"
        private const val ELASTIC_SEARCH = "ElasticSearch"
        private const val URBAN_AIRSHIP = "UrbanAirship"
        private const val XTREME_PUSH = "Xtremepush"
        private const val BRANCH = "Branch"
        private const val APPSFLYER = "AppsFlyer"
        private const val MEXOS_APPSFLYER = "Mexos AppsFlyer"
        private const val DYSDK = "DYSDK"
        const val OTHER_LEVELS = "OtherLevels"
        /**
         * A config item named "Firebase" creates the Google Tag Manager tracker.
         */
        private const val GOOGLE_TAG_MANAGER = "Firebase"
        private const val APP_DYNAMICS = "app_dynamics"
        private const val BRALEVO_ANALYTICS = "BralevoAnalytics"
        private const val CASINO_ANALYTICS = "CasinoAnalytics"

        private const val PREFS = "analytics_prefs"
        private const val SAVED_EVENTS_KEY = "saved_events_key"
        /**
         * Settings key for the one-time first-login event; it defaults to true when unset.
         */
        private const val IS_FIRST_LOGIN = "first_login"

        /**
         * The exception is caught where the {app_version} placeholder is filled.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        private fun getAppVersion(context: Context): String {
            val versionCode = context.packageManager.getPackageInfo(
                context.packageName, 0
            ).versionCode.toString()
            val versionName =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
            return String.format("%s.%s", versionName, versionCode)
        }

        private fun getDeviceOrientation(context: Context): String {
            val orientation = context.resources.configuration.orientation
            return if (orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
        }
    }
}
