/*
 * Gson-mapped token description by name, service type and system id, with string constants naming
 * the token types and an annotation tying String values to them.
 */
package com.bralevo.middle.model.config

import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName

class TokenInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("service_type")
    val serviceType: String,
    @SerializedName("system_id")
    val systemId: String
) {

    companion object {
        const val POP_TOKEN = "POP"
        const val LIVE_GAMEPLAY_TOKEN = "Live"
        const val LIVE_2_GAMEPLAY_TOKEN = "Live2"
        const val CASINO_GAMEPLAY_TOKEN = "Casino"
        const val HTML5_GAMEPLAY_TOKEN = "HTML5"
        const val WEB_CHAT_TOKEN = "WebChat"
        const val CASINO_CASHIER_TOKEN = "Cashier"
        const val CASINO_SECRET_TOKEN = "Secret"
    }

    @StringDef(
        POP_TOKEN,
        LIVE_GAMEPLAY_TOKEN,
        LIVE_2_GAMEPLAY_TOKEN,
        CASINO_GAMEPLAY_TOKEN,
        HTML5_GAMEPLAY_TOKEN,
        WEB_CHAT_TOKEN,
        CASINO_CASHIER_TOKEN
    )
    /**
     * RUNTIME retention keeps the annotation readable through reflection, not only during lint's
     * source checks.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TokenType
}
