/*
 * Singleton answer meaning the user agreed to enable fingerprint login.
 */
package com.bralevo.unified.login.fingerprint

object Accepted: OfferFingerprintResult()
