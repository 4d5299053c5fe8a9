/*
 * Singleton answer meaning the user put off the fingerprint offer for now.
 */
package com.bralevo.unified.login.fingerprint

object NotNow: OfferFingerprintResult()
