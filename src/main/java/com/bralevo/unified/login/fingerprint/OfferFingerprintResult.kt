/*
 * Closed set of answers to the fingerprint setup offer; callers compare the singleton instances by
 * identity.
 */
package com.bralevo.unified.login.fingerprint

sealed class OfferFingerprintResult
