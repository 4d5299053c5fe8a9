package com.bralevo.middle.fingerprint

/**
 * Auth was failed
 */
object AuthFailed : FingerprintAuthResult()
