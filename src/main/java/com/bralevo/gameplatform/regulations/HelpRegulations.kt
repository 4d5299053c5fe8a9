/*
 * Builds the help regulations string by appending a comma-led list of key:'value' pairs to a base
 * string from the caller. Values come from the lobby (licensee, brand, language) and from the game
 * config (game code, supported orientation). Regulations.getRegulationsString passes the
 * regulation response's help text as the base.
 */
package com.bralevo.gameplatform.regulations

import android.content.Context
import android.text.TextUtils

import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.NCGamePlatform

object HelpRegulations {

    fun get(context: Context, gameConfig: GameConfig, baseHelpRegulationString: String): String {

        val rulesBuilder = StringBuilder()
        // The leading comma joins the appended pairs onto the end of the base string.
        rulesBuilder.append(",")

        // Falls back to the device locale's language when the lobby returns null.
        val lobbyLanguage = NCGamePlatform.get().lobby.getLanguage(true)?: context.resources.configuration.locale.language

        val licenseeName = NCGamePlatform.get().lobby.licenseeName
        // Licensee and brand are skipped when null or empty, so the key is left out rather than
        // sent empty.
        if (!TextUtils.isEmpty(licenseeName)) {
            rulesBuilder.append("licenseeName:")
                    .append("'").append(licenseeName).append("'").append(",")
        }

        val brandName = NCGamePlatform.get().lobby.brandName
        if (!TextUtils.isEmpty(brandName)) {
            rulesBuilder.append("brandName:")
                    .append("'").append(brandName).append("'").append(",")
        }

        rulesBuilder.append("gameCode:").append("'").append(gameConfig.settings.gameCode).append("'").append(",")
                .append("language:").append("'").append(lobbyLanguage).append("'").append(",")

        // The defaults mean landscape only, and the when below overrides them. For example,
        // orientation 2 yields
        // isLandscapeSupported:true,isPortraitSupported:true,dualModeSupported:true, while 7
        // yields false,true,false.
        var isLandscapeSupported = true
        var isPortraitSupported = false
        var isDualModeSupported = false

        // orientations 2 and 4 support both modes, 7 is portrait only, anything else is landscape only
        when (gameConfig.settings.supportedOrientation) {
            2, 4 -> {
                isPortraitSupported = true
                isDualModeSupported = true
            }
            7 -> {
                isPortraitSupported = true
                isLandscapeSupported = false
            }
        }

        // The last pair has no trailing comma, which closes the list.
        rulesBuilder.append("isLandscapeSupported:").append(isLandscapeSupported).append(",")
                .append("isPortraitSupported:").append(isPortraitSupported).append(",")
                .append("dualModeSupported:").append(isDualModeSupported)


        return baseHelpRegulationString + rulesBuilder.toString()
    }

}
