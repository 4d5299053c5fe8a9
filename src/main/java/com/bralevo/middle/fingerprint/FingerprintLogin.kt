package com.bralevo.middle.fingerprint

/**
 * Fingerprint login
 */
interface FingerprintLogin {
    /**
     * Indicates if it is allowed to auth via fingerprint
     */
    var isFingerprintToggleSettingAllowed: Boolean

    /**
     * Should we save authentication time
     * If it is set it to true - it means that we must save a successful login authentication time.
     */
    var saveAuthenticationTimestamp: Boolean

    /**
     * Should be called when the "Not now" clicked on the fingerprint login offer dialog
     * We need to track this action as we can limit its appearing
     */
    fun onFingerprintNotNowAnswered()

    /**
     * Should offer fingerprint login dialog be shown?
     * It is about if it is allowed to offer to use fingerprint for your next logins or not
     */
    fun shouldOfferFingerprint(): Boolean

    /**
     * Should we login the user via fingerprint?
     * Indicates if we have user a choice to login via fingerprint and we have saved credentials
     */
    fun shouldLoginWithFingerprint(): Boolean

    /**
     * Same as shouldLoginWithFingerprint, but false when web login is enabled.
     */
    fun shouldLoginWithNativeFingerprint(): Boolean

    /**
     * Returns true if it is possible to login via fingerprint.
     */
    fun isFingerprintSupported(): Boolean

    /**
     * Is fingerprint login currently enabled
     */
    fun isFingerprintEnable(): Boolean

    /**
     * Reset the state of the fingerprint setup
     */
    fun resetFingerprintState()

    /**
     * Remove all app states related to the fingerprint setup
     * @param resetFingerprintDialogShown Should the state of "Fingerprint dialog was shown" be reset
     */
    fun resetFingerprintSetUp(resetFingerprintDialogShown: Boolean = true)

    /**
     * If a fingerprint must be permanently disabled server side,
     * we set this value to false and it won't be avaiable to the user anymore
     */
    fun setFingerprintAllowed(isAllowed: Boolean)

    /**
     * Sets the current fingerprint enabled state as enabled or disabled
     */
    fun setFingerprintEnabled(isEnabled: Boolean)

    /**
     * Encrypts the password and saves credentials to settings
     */
    fun saveCredentials(login: String, password: String)

    /**
     * Clears the login and password for fingerprint login
     */
    fun clearCredentials()

    /**
     * Should the credentials be saved for fingerprint login
     */
    fun shouldSaveCredentials(): Boolean

    /**
     * Remove fingerprint login related cookies
     */
    fun removeLoginCookies()

    /**
     * Returns the biometric alert user property type from licensee settings; null when not
     * configured.
     */
    fun placeholderType(): String?

    fun saveNativeLoginTimestampIfRequired()

    /**
     * Get login name for fingerprint login
     */
    fun loginName(): String?

    /**
     * Get email address for fingerprint login
     */
    fun email(): String?

    /**
     * Get the password, encrypted with the private key from fingerprint
     */
    fun encryptedPassword(): String?
}
