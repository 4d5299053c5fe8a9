/*
 * Holds a player's login fields and tokens, and resolves the player's jurisdiction string to a
 * RegulationType through a fixed code map. Lookups lowercase with Locale.ROOT, and a null, blank
 * or unmapped jurisdiction resolves to COM. Extra named tokens sit in a private map that reset
 * clears with the login fields.
 */
package com.bralevo.unified.commons.model

import java.util.Locale

class LoginCredentials {
    var loginName: String = ""
    var password: String = ""
    var passToken: String = ""
    var umsToken: String = ""
    var secretKey: String = ""

    // regulated
    var playerJurisdictions: String? = ""

    /**
     * Keys are lowercase two-letter codes, and "gb" yields UK.
     */
    val jurisdictionToRegulationMapping = mapOf(
            "gb" to RegulationType.UK,
            "cz" to RegulationType.CZ,
            "dk" to RegulationType.DK,
            "es" to RegulationType.ES,
            "it" to RegulationType.IT,
            "mx" to RegulationType.MX,
            "pl" to RegulationType.PL,
            "pt" to RegulationType.PT,
            "ro" to RegulationType.RO,
            "sk" to RegulationType.SK
    )

    var casinoAuthToken: String = ""
    var umsAuthToken: String = ""

    var externalToken: String = ""
    var userName: String = ""
    var userHashId: String = ""
    var currencyId: String = ""
    var loginTime: String = ""

    val regulationTypeByJurisdiction: RegulationType
        get() = when {
                // A null lookup falls through the elvis to COM. For example, "GB" lowercases to
                // "gb" and maps to UK, while "fr" is unmapped and gives COM.
                playerJurisdictions == null -> null
                isEmptyOrUnknownJurisdiction -> RegulationType.COM
                else -> jurisdictionToRegulationMapping[playerJurisdictions!!.toLowerCase(Locale.ROOT)]
            } ?: RegulationType.COM

    /**
     * True for null, blank or unmapped codes, so COM is chosen without a map lookup.
     */
    val isEmptyOrUnknownJurisdiction: Boolean
        get() = playerJurisdictions?.let {
            it.isBlank() || !jurisdictionToRegulationMapping.containsKey(it.toLowerCase(Locale.ROOT))
        } ?: true


    private val customTokens: MutableMap<String, String> = HashMap()

    /**
     * A repeated name replaces its earlier token, and getCustomToken returns null for names never
     * added.
     */
    fun addCustomToken(name: String, token: String) {
        customTokens[name] = token
    }

    fun addCustomTokens(tokens: MutableMap<String, String>) {
        customTokens.putAll(tokens)
    }

    fun getCustomToken(name: String): String? {
        return customTokens[name]
    }

    fun reset() {
        this.loginName = ""
        this.password = ""
        this.passToken = ""
        this.umsToken = ""
        this.secretKey = ""
        this.casinoAuthToken = ""
        this.umsAuthToken = ""
        this.userName = ""
        this.userHashId = ""
        this.currencyId = ""
        this.loginTime = ""
        // An empty jurisdiction makes regulationTypeByJurisdiction return COM after reset.
        this.playerJurisdictions = ""

        this.customTokens.clear()
    }
}
