/*
 * Contract for encrypting strings and decrypting them with a separately obtained cipher that the
 * caller can authorize first.
 */
package com.bralevo.middle.fingerprint.keystore

import javax.crypto.Cipher

interface FingerprintKeyStore {
    fun encrypt(secretData: String): String
    fun decrypt(encryptedData: String, decryptCipher: Cipher): String?
    fun createDecryptCipher(): Cipher?
}
