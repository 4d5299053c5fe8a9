/*
 * Wraps one SharedPreferences file in a process-wide singleton that reads and writes typed app
 * settings under fixed keys. Callers get the shared object through instance(context), which opens
 * the file once, on first use. Each getter returns the stored value or a hard-coded default, and
 * each setter writes one key. Some setters use commit(), which writes synchronously and blocks the
 * calling thread, while others use apply(), which updates memory at once and writes to disk in the
 * background. A few methods take the key from the caller, so game sizes and generic flags share
 * the file with the named keys.
 */
package com.bralevo.unified.commons.utils

import android.content.Context
import android.content.SharedPreferences

class AppPreferences protected constructor() {

    companion object {
        private var sInstance: AppPreferences? = null
        const val BLACKJACK_NEVER_OFFER_INSURANCE = "blackjackNeverOfferInsurance"
        const val BLACKJACK_DONT_SHOW_INSTRUCTIONS = "blackjackDontShowInstructions"
        const val QUICK_PLAY = "quick_play"
        const val FINGERPRINT = "fingerprint"
        const val USE_SERVERTIME = "servertime"
        const val MUSIC_ENABLED = "musicEnabled"
        const val SOUND_ENABLED = "soundEnabled"
        const val NUMBER_OF_BC3D_TUTORIAL_SHOWINGS = "numberOfBC3DTutorialShowings"
        private const val APP_LANGUAGE = "appLanguage"
        private const val LANGUAGE_WAS_CHOSEN = "languageWasChosen"
        protected const val PREFS = "com.bralevo.nativecasino"
        protected const val VERSION_NAME = "versionName"
        private const val LOCATION_COUNTRY = "locationCountry"
        private const val IS_FIRST_LOGIN = "isfirstlogin"
        private const val FACEBOOK_USER_ID_LIST = "facebook_username_list"
        private const val SPLASH_VIDEO_URL = "splashVideoUrl"
        private const val NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS = "numberOfBjTutorialShowings"
        private const val IS_PFR_ALLOWED = "isPFRAllowed"
        private const val WHITE_LIST_WAS_CHECKED = "whiteListWasChecked"
        private const val USER_NAME = "username"
        private const val INSTALLER_CONFIG_JSON = "INSTALLER_CONFIG_JSON"

        /**
         * Synchronized so that two threads racing on first use cannot each create an instance;
         * later calls return the first instance whatever context they pass.
         */
        @Synchronized
        fun instance(context: Context): AppPreferences {
            if (sInstance == null) {
                sInstance = AppPreferences(context)
            }
            return sInstance as AppPreferences
        }
    }

    private var prefs: SharedPreferences? = null

    private constructor(context: Context) : this() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        prefs = context.getSharedPreferences(PREFS, 0)
    }

    fun saveUserName(userName: String?) {
        prefs!!.edit().putString(USER_NAME, userName).commit()
    }

    fun getUserName(): String? {
        return prefs!!.getString(USER_NAME, null)
    }

    fun wasWhiteListChecked(): Boolean {
        return prefs!!.getBoolean(WHITE_LIST_WAS_CHECKED, false)
    }

    fun whiteListWasChecked() {
        prefs!!.edit().putBoolean(WHITE_LIST_WAS_CHECKED, true).commit()
    }

    fun isPFRAllowed(): Boolean {
        return prefs!!.getBoolean(IS_PFR_ALLOWED, true)
    }

    fun setPFRAllowed(isAllowed: Boolean) {
        prefs!!.edit().putBoolean(IS_PFR_ALLOWED, isAllowed).commit()
    }

    /**
     * Counts how often the tutorial was offered. Each call below the limit of 3 stores the
     * incremented count and returns true, so the first three calls return true and every later
     * call returns false. For example, a stored 2 becomes 3 and returns true, and the next call
     * sees 3 and returns false; resetBlackjackPrefs puts the count back to 0.
     */
    fun needToShowBjTutorial(): Boolean {
        var showings = prefs!!.getInt(NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS, 0)
        if (showings >= 3) {
            return false
        }
        showings++
        prefs!!.edit().putInt(NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS, showings).commit()
        return true
    }

    fun enableSounds(isEnabled: Boolean) {
        prefs!!.edit().putBoolean(SOUND_ENABLED, isEnabled).commit()
    }

    fun isSoundEnabled(): Boolean {
        return prefs!!.getBoolean(SOUND_ENABLED, true)
    }

    fun enableMusic(isEnabled: Boolean) {
        prefs!!.edit().putBoolean(MUSIC_ENABLED, isEnabled).commit()
    }

    fun isMusicEnabled(): Boolean {
        return prefs!!.getBoolean(MUSIC_ENABLED, true)
    }

    fun setBlackjackNeverOfferInsurance(isEnabled: Boolean) {
        prefs!!.edit().putBoolean(BLACKJACK_NEVER_OFFER_INSURANCE, isEnabled).commit()
    }

    fun isNeverOfferInsurance(): Boolean {
        return prefs!!.getBoolean(BLACKJACK_NEVER_OFFER_INSURANCE, false)
    }

    fun isUseServerTime(): Boolean {
        return prefs!!.getBoolean(USE_SERVERTIME, true)
    }

    fun setUseServerTime(isUse: Boolean) {
        prefs!!.edit().putBoolean(USE_SERVERTIME, isUse).commit()
    }

    /**
     * Generic flag access for callers that pass their own key, such as the public constants above;
     * the default applies only when the key was never written.
     */
    fun isEnabled(key: String?, defaultValue: Boolean): Boolean {
        return prefs!!.getBoolean(key, defaultValue)
    }

    fun enable(preferenceKey: String?, isEnabled: Boolean) {
        prefs!!.edit().putBoolean(preferenceKey, isEnabled).commit()
    }

    fun setAppLanguage(language: String?) {
        prefs!!.edit().putString(APP_LANGUAGE, language).apply()
    }

    fun languageWasChosen() {
        prefs!!.edit().putBoolean(LANGUAGE_WAS_CHOSEN, true).apply()
    }

    fun wasLanguageChosen(): Boolean {
        return prefs!!.getBoolean(LANGUAGE_WAS_CHOSEN, false)
    }

    fun addFacebookUserId(userId: String) {
        // The set returned by getStringSet must not be modified, so a copy is stored
        val set = HashSet(prefs!!.getStringSet(FACEBOOK_USER_ID_LIST, HashSet())!!)
        set.add(userId)
        prefs!!.edit().putStringSet(FACEBOOK_USER_ID_LIST, set).apply()
    }

    /**
     * The game id itself is the key, so it shares the file with the named keys; an id that was
     * never stored reads back as 0.
     */
    fun putGameSize(gameId: String?, size: Long) {
        prefs!!.edit().putLong(gameId, size).apply()
    }

    fun getGameSize(gameId: String?): Long {
        return prefs!!.getLong(gameId, 0L)
    }

    /**
     * Reads the stored set without copying it, since the set is only queried; an empty set is the
     * default when no id was ever added.
     */
    fun isFacebookUserExist(userId: String?): Boolean {
        val set = prefs!!.getStringSet(FACEBOOK_USER_ID_LIST, HashSet())
        return set!!.contains(userId)
    }

    fun countryWasDefined(country: String?) {
        prefs!!.edit().putString(LOCATION_COUNTRY, country).apply()
    }

    fun getLocationCountry(): String? {
        return prefs!!.getString(LOCATION_COUNTRY, null)
    }

    /**
     * Stores the version as name(code), so 2.1 and 45 give 2.1(45). It returns whether this
     * differs from the value stored before: the first run, when nothing is stored and the read
     * falls back to the default, and every change of version return true, while a repeat call with
     * the same values returns false.
     */
    fun saveNewVersionNumber(versionName: String?, versionCode: Int): Boolean {
        val newVersionName = String.format("%s(%d)", versionName, versionCode)
        val oldVersion = prefs!!.getString(VERSION_NAME, "")
        prefs!!.edit().putString(VERSION_NAME, newVersionName).commit()
        return oldVersion != newVersionName
    }

    fun isFirstLogin(): Boolean {
        return prefs!!.getBoolean(IS_FIRST_LOGIN, true)
    }

    fun onFirstLogin() {
        prefs!!.edit().putBoolean(IS_FIRST_LOGIN, false).apply()
    }

    fun resetBlackjackPrefs() {
        prefs!!.edit().putInt(NUMBER_OF_BLACKJACK_TUTORIAL_SHOWINGS, 0).apply()
    }

    fun resetBC3DPrefs() {
        prefs!!.edit().putInt(NUMBER_OF_BC3D_TUTORIAL_SHOWINGS, 0).apply()
    }

    /**
     * Returns an empty string rather than null when nothing was stored.
     */
    fun getSplashVideoUrl(): String? {
        return prefs!!.getString(SPLASH_VIDEO_URL, "")
    }

    fun setSplashVideoUrl(url: String?) {
        prefs!!.edit().putString(SPLASH_VIDEO_URL, url).apply()
    }

    fun saveInstallerConfigJson(installerConfigJson: String?) {
        prefs!!.edit().putString(INSTALLER_CONFIG_JSON, installerConfigJson).apply()
    }

    fun getInstallerConfigJson(): String? {
        return prefs!!.getString(INSTALLER_CONFIG_JSON, null)
    }
}
