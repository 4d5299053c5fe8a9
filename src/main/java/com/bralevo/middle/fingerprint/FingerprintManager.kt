package com.bralevo.middle.fingerprint

import rx.Observable

/**
 * Platform biometric access and the key used to protect the saved password.
 */
interface FingerprintManager {
    /**
     * Is fingerprint blocked and we should only use a password for auth
     */
    val isFingerprintBlocked: Boolean

    /**
     * Is fingerprint supported and has a fingerprint enrolled by the user that can be scanned
     */
    val isFingerprintSupportedAndEnrolled: Boolean

    /**
     * Encrypt data
     * @param secretData Secret data to encrypt
     * @return encrypted data
     */
    fun encrypt(secretData: String): String

    /**
     * Decrypt data
     * @param encryptedData Encrypted data to decrypt
     * @return decrypted data
     */
    fun decrypt(encryptedData: String): Observable<DecryptResult>
}
