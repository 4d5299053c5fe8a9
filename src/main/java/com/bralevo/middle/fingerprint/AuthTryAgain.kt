package com.bralevo.middle.fingerprint

/**
 * Auth was failed, you have to try again
 */
object AuthTryAgain : FingerprintAuthResult()
