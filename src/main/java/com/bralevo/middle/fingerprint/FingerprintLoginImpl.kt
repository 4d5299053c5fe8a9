/*
 * Decides whether fingerprint login may be offered, used or set up, and stores the credentials it
 * needs. Each check combines the feature config in Repository, device support from
 * FingerprintManager, an in-memory allow flag and values persisted in Settings. Saving a login
 * encrypts the password through FingerprintManager and marks the credentials saved, while
 * disabling fingerprint clears those credentials and the login cookies. shouldLoginWithFingerprint
 * also requires the stored reauthentication timestamp to be within the licensee's period.
 */
package com.bralevo.middle.fingerprint

import com.bralevo.middle.cookie.Cookies
import com.bralevo.middle.data.Repository
import com.bralevo.middle.settings.Settings

/**
 * Fingerprint login
 */
class FingerprintLoginImpl(
    private val settings: Settings,
    private val repository: Repository,
    private val cookies: Cookies,
    private val fingerprintManager: FingerprintManager
) : FingerprintLogin {

    /**
     * In-memory only, so it is true again in each new instance and after resetFingerprintState;
     * isFingerprintSupported reads it.
     */
    private var isFingerprintAllowed = true

    /**
     * The assigned value counts only in the second branch: true when touch ID is enabled and
     * supported, and either web login is off or the field is true and the offer dialog was shown.
     */
    override var isFingerprintToggleSettingAllowed = false
        get() = (repository.featureConfig.isTouchIdEnabled
                && fingerprintManager.isFingerprintSupportedAndEnrolled
                && !repository.featureConfig.isWebLoginEnabled)
                || (repository.featureConfig.isTouchIdEnabled
                && fingerprintManager.isFingerprintSupportedAndEnrolled
                && field
                && settings.isFingerprintOfferDialogShown)

    override var saveAuthenticationTimestamp = true

    override fun onFingerprintNotNowAnswered() {
        // The counter persists in settings, and once it reaches a nonzero
        // touchIdNotShowAttemptsCount fingerprint is disabled. With a limit of 3, the third "Not
        // now" disables it and clears credentials and cookies; a limit of 0 never does.
        val notNowCount = settings.getCustomInt("fingerprintNotNowAnswersCount") + 1
        settings.setCustomInt("fingerprintNotNowAnswersCount", notNowCount)
        val showCount = repository.featureConfig.touchIdNotShowAttemptsCount
        if (showCount != 0 && notNowCount >= showCount) {
            setFingerprintEnabled(false)
        }
    }

    override fun resetFingerprintSetUp(resetFingerprintDialogShown: Boolean) {
        settings.setNeedOfferFingerprintLogin(true)
        // The default of true marks the offer dialog unshown, so it can appear again.
        settings.isFingerprintOfferDialogShown = !resetFingerprintDialogShown
        settings.setFingerprintEnabled(false)
        clearCredentials()
    }

    override fun setFingerprintEnabled(isEnabled: Boolean) {
        // Any explicit choice, on or off, stops further offers.
        settings.setNeedOfferFingerprintLogin(false)
        settings.setFingerprintEnabled(isEnabled)
        when (isEnabled) {
            false -> {
                clearCredentials()
                removeLoginCookies()
            }
            else -> {}
        }
    }

    override fun removeLoginCookies() {
        cookies.removeFingerprintLoginCookies()
    }

    override fun placeholderType(): String? =
        repository.configs.licenseeSettings.biometricAuthAlertUserPropertyType

    override fun saveNativeLoginTimestampIfRequired() {
        val loggedUserName = repository.userInfo.loginCredentials.userName
        // The time is saved only for a logged-in user whose name matches the stored login,
        // ignoring case, and while saveAuthenticationTimestamp is true.
        val shouldSaveAuthenticationTime = repository.userInfo.isLoggedIn()
                && loggedUserName.isNotEmpty()
                && loggedUserName.equals(
                    settings.getLogin(),
                    ignoreCase = true
                ) && saveAuthenticationTimestamp

        if (shouldSaveAuthenticationTime) {
            settings.setFingerprintReauthenticationTimeInMillis(System.currentTimeMillis())
        }
    }

    override fun setFingerprintAllowed(isAllowed: Boolean) {
        isFingerprintAllowed = isAllowed
    }

    override fun isFingerprintSupported(): Boolean {
        return repository.featureConfig.isTouchIdEnabled
                && fingerprintManager.isFingerprintSupportedAndEnrolled
                && isFingerprintAllowed
    }

    override fun isFingerprintEnable(): Boolean {
        return settings.isFingerprintEnabled
    }

    override fun shouldOfferFingerprint(): Boolean {
        return isFingerprintSupported()
                && !this.isFingerprintEnable()
                && settings.needOfferFingerprintLogin
    }

    override fun shouldLoginWithNativeFingerprint(): Boolean {
        return shouldLoginWithFingerprint() && !repository.featureConfig.isWebLoginEnabled
    }

    override fun shouldLoginWithFingerprint(): Boolean {
        return isFingerprintSupported()
                && isFingerprintEnable()
                && credentialsWasSaved()
                && !fingerprintManager.isFingerprintBlocked
                && !isReauthenticationRequired()
    }

    override fun shouldSaveCredentials(): Boolean {
        return isFingerprintSupported()
                && isFingerprintEnable()
                && !credentialsWasSaved()
    }

    override fun resetFingerprintState() {
        isFingerprintAllowed = true
        isFingerprintToggleSettingAllowed = false
    }

    override fun saveCredentials(login: String, password: String) {
        with(settings) {
            setLogin(login)
            setEncryptedPassword(fingerprintManager.encrypt(password))
            // Setting this flag makes shouldSaveCredentials false and lets
            // shouldLoginWithFingerprint pass its credential check.
            setCustomValue("credentialsSavedByFingerprint", true)
            // A missing player email is stored as an empty string.
            setEmail(repository.userInfo.playerInfoData?.email ?: "")
        }

        saveNativeLoginTimestampIfRequired()
    }

    override fun clearCredentials() {
        settings.removeValue("encryptedPassword")
        settings.removeValue("login")
        settings.removeValue("email")
        settings.setCustomValue("credentialsSavedByFingerprint", false)
    }

    override fun loginName(): String? {
        return settings.getLogin()
    }

    override fun email(): String? {
        return settings.getEmail()
    }

    override fun encryptedPassword(): String? {
        return settings.getEncryptedPassword()
    }

    /**
     * Is it the first time using fingerprint or credentials were already saved
     */
    private fun credentialsWasSaved() = settings.getCustomBool("credentialsSavedByFingerprint", false)

    /**
     * Re-authentication should happen
     */
    private fun isReauthenticationRequired(): Boolean {
        // The period is in seconds, and zero or less disables reauthentication. With a period of
        // 600 and a stored time T, reauthentication is required once now exceeds T + 600000 ms.
        val timeBetweenReauthentication =
            repository.licenseeSettings.touchIdReauthenticationPeriod
        val enabled = timeBetweenReauthentication > 0
        val fingerprintReauthenticationTimeInMillis =
            settings.getFingerprintReauthenticationTimeInMillis()

        val currentTimeMillis = System.currentTimeMillis()
        val delayExpired =
            currentTimeMillis > fingerprintReauthenticationTimeInMillis + timeBetweenReauthentication * 1000
        return enabled && delayExpired
    }
}
