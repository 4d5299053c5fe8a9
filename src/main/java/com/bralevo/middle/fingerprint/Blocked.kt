package com.bralevo.middle.fingerprint

/**
 * We got blocked for a number of tries as we present the wrong finger
 */
object Blocked : DecryptResult()
