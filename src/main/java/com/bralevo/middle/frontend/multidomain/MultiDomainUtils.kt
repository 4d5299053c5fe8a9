/*
 * Substitutes a chosen domain for the placeholder in a URL.
 */
package com.bralevo.middle.frontend.multidomain

import com.bralevo.unified.utils.Logger

import java.net.URLDecoder

object MultiDomainUtils {
    const val DOMAIN_PLACEHOLDER = "[superdomain]"

    fun replaceWithDomain(address: String, domain: String): String {
        // The address is URL-decoded first; if decoding fails, the result is an empty string.
        val decodedAddress = try {
            URLDecoder.decode(address, "utf-8")
        } catch (e: Exception) {
            Logger.e("MultiDomainUtils: address:$address can not be decoded to utf-8")
            ""
        }
        return decodedAddress.replace(DOMAIN_PLACEHOLDER, domain)
    }
}
