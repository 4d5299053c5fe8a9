package com.bralevo.middle.fingerprint

/**
 * The result of a decryption of a secret data
 */
sealed class DecryptResult
