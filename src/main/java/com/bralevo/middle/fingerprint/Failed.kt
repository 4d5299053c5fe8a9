package com.bralevo.middle.fingerprint

/**
 * We failed to decrypt secret data
 */
object Failed : DecryptResult()
