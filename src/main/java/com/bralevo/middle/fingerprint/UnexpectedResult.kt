/*
 * Decrypt result for a missing cipher or a failed decryption.
 */
package com.bralevo.middle.fingerprint

object UnexpectedResult : DecryptResult()
