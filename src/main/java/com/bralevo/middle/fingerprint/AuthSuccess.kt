package com.bralevo.middle.fingerprint

/**
 * Auth was succeed
 */
data class AuthSuccess(val text: String) : FingerprintAuthResult()
