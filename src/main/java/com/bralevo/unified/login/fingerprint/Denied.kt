/*
 * Singleton answer meaning the user refused fingerprint login when it was offered.
 */
package com.bralevo.unified.login.fingerprint

object Denied: OfferFingerprintResult()
