/*
 * Decrypt result carrying the plaintext recovered after a successful fingerprint match.
 */
package com.bralevo.middle.fingerprint

class Success(val text: String) : DecryptResult()
