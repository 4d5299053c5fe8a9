package com.bralevo.middle.fingerprint

/**
 * Fingerprint authentication result
 */
sealed class FingerprintAuthResult
