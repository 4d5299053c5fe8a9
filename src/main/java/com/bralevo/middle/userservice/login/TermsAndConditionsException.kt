/*
 * Signals that terms must be accepted, carrying the terms URL and an optional version reference.
 */
package com.bralevo.middle.userservice.login

class TermsAndConditionsException(val url: String, val versionReference: String? = null) : Throwable() {
    override val message: String
        get() = "User need to accept terms and condition $url"
}
