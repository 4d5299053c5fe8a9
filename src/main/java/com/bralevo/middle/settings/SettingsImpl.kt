/*
 * Persists app settings in a private SharedPreferences file and announces each successful write to
 * listeners by its key. Getters read the file directly on the calling thread, each with its own
 * default for an absent key. Every setter builds a small callable that commits one value and
 * passes it to changeSetting, which runs the commit on the io scheduler and emits the key on the
 * main thread. Construction also fills the repository's about info from the package data, and two
 * in-memory maps hold main screen filter and sort state that is never written to the file.
 */
package com.bralevo.middle.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.bralevo.middle.R
import com.bralevo.middle.data.Repository
import com.bralevo.middle.lobby.model.AboutInfo
import com.bralevo.nativeclient.game.CoreBuildConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Callable

class SettingsImpl(
	private val context: Context,
	private val repository: Repository
) :
	Settings {

	/**
	 * Every named setting and every custom key share this one file, so a custom key with the same
	 * name as a named setting reads and overwrites that setting.
	 */
	private val settingsPreferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
	/**
	 * Emits the key of each committed change; as a PublishSubject it keeps no history, so a
	 * subscriber only sees writes that finish after it subscribes.
	 */
	private val publishSubject = PublishSubject.create<String>()
	private var mainScreenFiltersState: MutableMap<String, Boolean>
	private var mainScreenSortState: MutableMap<String, Boolean>

	/**
	 * Runs at construction, so repository.aboutInfo is filled before getAboutInfo can be called on
	 * this instance.
	 */
	init {
		getPackageInfo(context)
		mainScreenFiltersState = LinkedHashMap()
		mainScreenSortState = LinkedHashMap()
	}

	private fun getPackageInfo(context: Context) {
		try {
			val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			// A null versionName becomes an empty string.
			val versionName = packageInfo.versionName.orEmpty()
			val versionCode = packageInfo.versionCode
			// Build timestamp
			val buildTime = 1627042030440L
			val date = Date(buildTime)
			// Formatting uses the device's default locale and time zone, so the same timestamp can
			// give a different day on different devices.
			val dateFormat = SimpleDateFormat("dd/MM/yyyy")
			val formattedDate = dateFormat.format(date)
			val versions = CoreBuildConfig.VERSIONS
			repository.aboutInfo = AboutInfo(versionName, versionCode, "", formattedDate, versions)
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
		}
	}

	/**
	 * With no types every key is passed through; for example, observeChanges("isSoundEnabled")
	 * emits only after setSoundEnabled commits, and ignores every other key.
	 */
	override fun observeChanges(vararg types: String): Observable<String> = if (types.isEmpty()) {
		publishSubject
	} else {
		publishSubject.filter { type -> types.any { it == type } }
	}

	/**
	 * Emits a single empty string, built on an io thread and delivered on the main thread.
	 */
	override fun checkForUpdates(): Observable<String> {
		return Observable.defer<String> {
			return@defer Observable.just("")
		}.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
	}

	/**
	 * Wraps whatever repository.aboutInfo holds at call time, not at subscription time.
	 */
	override fun getAboutInfo(): Single<AboutInfo> {
		return Single.just(repository.aboutInfo)
	}

	/**
	 * Clears the closed flag on each launch, so isAppConfigureButtonClosed reads false until it is
	 * closed again.
	 */
	override fun onAppLaunched() {
		changeSetting(booleanSettingChange("isAppConfigureButtonClosed", false))
	}

	/**
	 * Reads true until setFirstLaunch has stored a value.
	 */
	override fun isFirstLaunch(): Boolean = settingsPreferences.getBoolean("isFirstLaunch", true)
	override fun setFirstLaunch(firstLaunch: Boolean) {
		changeSetting(booleanSettingChange("isFirstLaunch", firstLaunch))
	}

	override fun getNotificationPermissionDialogShown(): Boolean {
		return settingsPreferences.getBoolean("NOTIFICATION_PERMISSION_DIALOG_SHOWN", false)
	}

	override fun setNotificationPermissionDialogShown(shown: Boolean) {
		changeSetting(booleanSettingChange("NOTIFICATION_PERMISSION_DIALOG_SHOWN", shown))
	}

	override fun getAgeVerified(): Boolean {
		return settingsPreferences.getBoolean("ageVerified", false)
	}

	override fun setAgeVerified(isAgeVerified: Boolean) {
		changeSetting(booleanSettingChange("ageVerified", isAgeVerified))
	}

	override fun getGdprVerified(): Boolean {
		return settingsPreferences.getBoolean("gdprVerified", false)
	}

	override fun setGdprVerified(isGdprVerified: Boolean) {
		changeSetting(booleanSettingChange("gdprVerified", isGdprVerified))
	}

	/**
	 * These maps live only in this instance and are handed out by reference, so a caller changing
	 * the returned map changes the stored state directly, and all of it is gone once the instance
	 * is recreated.
	 */
	override fun getMainScreenFiltersState(): MutableMap<String, Boolean> = mainScreenFiltersState
	override fun setMainScreenFiltersState(mainScreenFiltersState: MutableMap<String, Boolean>) {
		this.mainScreenFiltersState = mainScreenFiltersState
	}

	override fun getMainScreenSortState(): MutableMap<String, Boolean> = mainScreenSortState
	override fun setMainScreenSortState(mainScreenSortState: MutableMap<String, Boolean>) {
		this.mainScreenSortState = mainScreenSortState
	}

	override fun getNeedOfferFingerprintLogin(): Boolean {
		return settingsPreferences.getBoolean("showFingerprintDialog", true)
	}

	override fun setNeedOfferFingerprintLogin(needOfferFingerprintLogin: Boolean) {
		changeSetting(booleanSettingChange("showFingerprintDialog", needOfferFingerprintLogin))
	}

	override fun isFingerprintOfferDialogShown(): Boolean {
		return settingsPreferences.getBoolean("fingerprintOfferDialogShown", false)
	}

	override fun setFingerprintOfferDialogShown(isShown: Boolean) {
		changeSetting(booleanSettingChange("fingerprintOfferDialogShown", isShown))
	}

	override fun isFingerprintEnabled(): Boolean {
		return settingsPreferences.getBoolean("isFingerprintEnabled", false)
	}

	override fun setFingerprintEnabled(isFingerprintEnabled: Boolean) {
		changeSetting(booleanSettingChange("isFingerprintEnabled", isFingerprintEnabled))
	}

	/**
	 * 0 means no expiration has been stored.
	 */
	override fun getFingerprintDisabledExpirationTimeInMillis(): Long {
		return settingsPreferences.getLong("fingerprintDisabledExpiration", 0)
	}

	override fun setFingerprintDisabledExpirationTimeInMillis(timeMillis: Long) {
		changeSetting(longSettingChange("fingerprintDisabledExpiration", timeMillis))
	}

	override fun getFingerprintReauthenticationTimeInMillis(): Long {
		return settingsPreferences.getLong("fingerprintReauthenticationTimestamp", 0)
	}

	override fun setFingerprintReauthenticationTimeInMillis(timeMillis: Long) {
		changeSetting(longSettingChange("fingerprintReauthenticationTimestamp", timeMillis))
	}

	/**
	 * Setters commit on an io thread later, so a getter called straight after its setter can still
	 * return the old value.
	 */
	override fun getEncryptedPassword(): String {
		return settingsPreferences.getString("encryptedPassword", "") ?: ""
	}

	override fun setEncryptedPassword(value: String) {
		changeSetting(stringSettingChange("encryptedPassword", value))
	}

	override fun getLogin(): String {
		return settingsPreferences.getString("login", "") ?: ""
	}

	override fun setLogin(value: String) {
		changeSetting(stringSettingChange("login", value))
	}

	override fun getEmail(): String {
		return settingsPreferences.getString("email", "") ?: ""
	}

	override fun setEmail(value: String) {
		changeSetting(stringSettingChange("email", value))
	}

	override fun isSoundEnabled(): Boolean = settingsPreferences.getBoolean("isSoundEnabled", true)
	override fun setSoundEnabled(enable: Boolean) {
		changeSetting(booleanSettingChange("isSoundEnabled", enable))
	}

	override fun getSavedUserName(): String = settingsPreferences.getString("userName", "") ?: ""
	override fun setSavedUserName(value: String) {
		// The remember-me flag is read synchronously, so the name is dropped unless remember-me
		// was already enabled and committed when this runs.
		if (isRememberMeEnabled()) {
			changeSetting(stringSettingChange("userName", value))
		}
	}

	override fun isServerTimeEnabled(): Boolean {
		// If the key was never written, the default comes from the repository's licensee
		// configuration each time this is called.
		return settingsPreferences.getBoolean(
			"isServerTimeEnabled",
			repository.configs.licenseeSettings.isServerTimeEnabledByDefault
		)
	}

	override fun setServerTimeEnabled(enabled: Boolean) {
		changeSetting(booleanSettingChange("isServerTimeEnabled", enabled))
	}

	override fun getLoginTimer(): String {
		return settingsPreferences.getString("loginTimer", "") ?: ""
	}

	override fun setLoginTimer(value: String) {
		changeSetting(stringSettingChange("loginTimer", value))
	}

	override fun isGameAdvisorTemporaryHidden(): Boolean {
		return settingsPreferences.getBoolean("isGameAdvisorTemporaryHidden", false)
	}

	override fun setGameAdvisorTemporaryHidden(hidden: Boolean) {
		changeSetting(booleanSettingChange("isGameAdvisorTemporaryHidden", hidden))
	}

	override fun isRememberMeEnabled(): Boolean {
		return settingsPreferences.getBoolean("isRememberMeEnabled", false)
	}

	override fun setRememberMeEnabled(enabled: Boolean) {
		// Turning remember-me off also blanks the stored user name; each write is its own task and
		// emits its own key.
		if (!enabled) {
			changeSetting(stringSettingChange("userName", ""))
		}
		changeSetting(booleanSettingChange("isRememberMeEnabled", enabled))
	}

	override fun isQuickGameSwitchingTooltipShown(): Boolean {
		return settingsPreferences.getBoolean("isQuickGameSwitchingTooltipShown", false)
	}

	override fun setQuickGameSwitchingTooltipShown(shown: Boolean) {
		changeSetting(booleanSettingChange("isQuickGameSwitchingTooltipShown", shown))
	}

	override fun getCurrentLayout(): String = settingsPreferences.getString("currentLayout", "") ?: ""
	override fun setCurrentLayout(value: String) {
		changeSetting(stringSettingChange("currentLayout", value))
	}

	/**
	 * Returns null when no value is stored, and storing null through putString removes the key.
	 */
	override fun getCreferer(): String? = settingsPreferences.getString("creferer", null)
	override fun setCreferer(creferer: String?) {
		changeSetting(stringSettingChange("creferer", creferer))
	}

	override fun isAppConfigureButtonClosed(): Boolean {
		return settingsPreferences.getBoolean("isAppConfigureButtonClosed", false)
	}

	override fun setAppConfigureButtonClosed(isClosed: Boolean) {
		changeSetting(booleanSettingChange("isAppConfigureButtonClosed", isClosed))
	}

	override fun isLeftHanded(): Boolean {
		return settingsPreferences.getBoolean("isLeftHanded", false)
	}

	override fun setLeftHanded(isLeftHanded: Boolean) {
		changeSetting(booleanSettingChange("isLeftHanded", isLeftHanded))
	}

	/**
	 * The custom setters and getters use the caller's key exactly as given; an absent key gives
	 * null for strings and string sets and 0 for ints.
	 */
	override fun setCustomValue(key: String, value: String) {
		changeSetting(stringSettingChange(key, value))
	}

	override fun getCustomString(key: String): String? {
		return settingsPreferences.getString(key, null)
	}

	override fun setCustomValue(key: String, value: Boolean) {
		changeSetting(booleanSettingChange(key, value))
	}

	override fun getCustomBool(key: String, defaultValue: Boolean): Boolean {
		return settingsPreferences.getBoolean(key, defaultValue)
	}

	override fun setCustomInt(key: String, value: Int) {
		changeSetting(intSettingChange(key, value))
	}

	override fun getCustomInt(key: String): Int {
		return settingsPreferences.getInt(key, 0)
	}

	override fun setCustomStringSet(key: String, value: Set<String>) {
		changeSetting(stringSetSettingChange(key, value))
	}

	/**
	 * Unlike the setters, this writes with apply on the calling thread and emits nothing, so
	 * observers are not told of the removal.
	 */
	override fun removeValue(key: String) {
		settingsPreferences.edit()
			.remove(key)
			.apply()
	}

	override fun getCustomStringSet(key: String): Set<String>? {
		return settingsPreferences.getStringSet(key, null)
	}

	override fun isWifiUpdateOnly(): Boolean {
		return settingsPreferences.getBoolean("wifi_update_only", false)
	}

	override fun setWifiUpdateOnly(wifiUpdateOnly: Boolean) {
		changeSetting(booleanSettingChange("wifi_update_only", wifiUpdateOnly))
	}

	override fun getGameLimit(): Int {
		// -1 is returned until a limit is stored.
		return settingsPreferences.getInt("game_limit", -1)
	}

	override fun setGameLimit(gameLimit: Int) {
		changeSetting(intSettingChange("game_limit", gameLimit))
	}

	override fun getAutoRemovingStatus(): Boolean {
		// Both auto-removal getters take their default from repository.gamesAutoremovalConfig
		// while the key is unset.
		return settingsPreferences.getBoolean(
			"autoPeriodEnable",
			repository.gamesAutoremovalConfig.defaultStatus
		)
	}

	override fun setAutoRemovingStatus(status: Boolean) {
		changeSetting(booleanSettingChange("autoPeriodEnable", status))
	}

	override fun getAutoRemovingPeriod(): Int {
		return settingsPreferences.getInt(
			"autoPeriodRemove",
			repository.gamesAutoremovalConfig.defaultValue
		)
	}

	override fun setAutoRemovingPeriod(value: Int) {
		changeSetting(intSettingChange("autoPeriodRemove", value))
	}

	override fun getFavoritesEnabled(): Boolean =
		repository.isConfigInitialized && repository.featureConfig.isFavoritesEnabled
	override fun getOpenCategoryFeatureSupported(): Boolean =
		context.resources.getBoolean(R.bool.openCategoryFeature)

	/**
	 * The commit runs on an io thread and its result arrives on the main thread; the key is
	 * emitted only when commit returned true and someone is subscribed, so a failed write stays
	 * silent.
	 */
	private fun changeSetting(changeAction: SettingChangeCallable) {
		Single.fromCallable(changeAction)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { result ->
				if (result && publishSubject.hasObservers()) {
					// changeAction carries its key so it can be emitted here once the write has
					// finished.
					publishSubject.onNext(changeAction.key)
				}
			}
	}

	/**
	 * Each factory captures key and value in a callable that puts one entry and commits it
	 * synchronously, returning commit's success flag.
	 */
	private fun booleanSettingChange(key: String, value: Boolean): SettingChangeCallable {
		return object : SettingChangeCallable(key) {
			override fun call(): Boolean {
				return settingsPreferences.edit().putBoolean(key, value).commit()
			}
		}
	}

	private fun intSettingChange(key: String, value: Int): SettingChangeCallable {
		return object : SettingChangeCallable(key) {
			override fun call(): Boolean {
				return settingsPreferences.edit().putInt(key, value).commit()
			}
		}
	}

	private fun longSettingChange(key: String, value: Long): SettingChangeCallable {
		return object : SettingChangeCallable(key) {
			override fun call(): Boolean {
				return settingsPreferences.edit().putLong(key, value).commit()
			}
		}
	}

	@Suppress("unused")
	private fun floatSettingChange(key: String, value: Float): SettingChangeCallable {
		return object : SettingChangeCallable(key) {
			override fun call(): Boolean {
				return settingsPreferences.edit().putFloat(key, value).commit()
			}
		}
	}

	/**
	 * Accepts null, which makes the commit remove the key.
	 */
	private fun stringSettingChange(key: String, value: String?): SettingChangeCallable {
		return object : SettingChangeCallable(key) {
			override fun call(): Boolean {
				return settingsPreferences.edit().putString(key, value).commit()
			}
		}
	}

	private fun stringSetSettingChange(key: String, value: Set<String>): SettingChangeCallable {
		return object : SettingChangeCallable(key) {
			override fun call(): Boolean {
				return settingsPreferences.edit().putStringSet(key, value).commit()
			}
		}
	}

	/**
	 * Pairs the write with the key it touches so that changeSetting can publish that key after
	 * call returns.
	 */
	private abstract class SettingChangeCallable(val key: String) : Callable<Boolean>
}
