/*
 * Picks the regulation implementation for the lobby's configured regulation type and serializes
 * the regulation response for the game. createRegulation maps each RegulationType to an
 * AbstractRegulation subclass. getRegulationsString then takes such a regulation and merges
 * several values into a copy of the lobby's regulation response: the lobby currency data, the
 * regulation's jackpot ticker availability and the help regulations string. It returns that copy's
 * toString. Both methods read their inputs from NCGamePlatform.get().lobby at the moment they are
 * called.
 */
package com.bralevo.gameplatform.regulations

import android.content.Context

import com.bralevo.gameplatform.GameConfig
import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import com.bralevo.gameplatform.regulations.type.dk.DKRegulation
import com.bralevo.gameplatform.regulations.type.es.SpainRegulation
import com.bralevo.gameplatform.regulations.type.fi.FIRegulation
import com.bralevo.gameplatform.regulations.type.it.ItalianRegulation
import com.bralevo.gameplatform.regulations.type.mock.MockRegulation
import com.bralevo.gameplatform.regulations.type.pl.PolandRegulation
import com.bralevo.gameplatform.regulations.type.prt.PortugalRegulation
import com.bralevo.gameplatform.regulations.type.sk.SlovakiaRegulation
import com.bralevo.gameplatform.regulations.type.uk.UKRegulation
import com.bralevo.unified.commons.model.CurrencyFormat
import com.bralevo.unified.commons.model.GameCurrencyFormat
import com.bralevo.unified.commons.model.RegulationConfig
import com.bralevo.unified.commons.model.RegulationType

object Regulations {

    fun createRegulation(context: Context, componentProvider: ComponentProvider): AbstractRegulation<*> {

        val regulationConfig: RegulationConfig = NCGamePlatform.get().lobby.regulationConfig
        val licenseeSettings = NCGamePlatform.get().lobby.licenseeSettings
        val regulationResponse = NCGamePlatform.get().lobby.regulationResponse

        // UK and MX share UKRegulation, and COM and any unlisted type fall back to MockRegulation.
        // The PL, FI, DK and mock branches are built without the componentProvider.
        when (regulationConfig.type) {
            RegulationType.UK, RegulationType.MX -> return UKRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse, componentProvider)
            RegulationType.ES -> return SpainRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse, componentProvider)
            RegulationType.PL -> return PolandRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse)
            RegulationType.FI -> return FIRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse)
            RegulationType.PT -> return PortugalRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse, componentProvider)
            RegulationType.DK -> return DKRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse)
            RegulationType.IT -> return ItalianRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse, componentProvider)
            RegulationType.SK -> return SlovakiaRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse, componentProvider)
            RegulationType.COM -> return MockRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse)
            else -> return MockRegulation(context, regulationConfig.type, licenseeSettings, regulationResponse)
        }
    }

    fun getRegulationsString(context: Context, gameConfig: GameConfig, regulation: AbstractRegulation<*>): String {

        val regulationResponse = NCGamePlatform.get().lobby.regulationResponse
        // The response's own help text is the base that HelpRegulations extends.
        val helpRegulations = HelpRegulations.get(context, gameConfig, regulationResponse.helpRegulations)
        val jackpotTickersAvailable = regulation.jackpotTickersAvailable()
        val currencyFormat = buildGameCurrencyFormat(NCGamePlatform.get().lobby.currencyFormat, NCGamePlatform.get().lobby.currencySign)

        // Currency is not a copy parameter here; it is set on the new instance on the next line.
        val newRegulationResponse = regulationResponse.copy(currencyFormat = currencyFormat, jackpotTickersAvailable = jackpotTickersAvailable, helpRegulations = helpRegulations)
        newRegulationResponse.currency = NCGamePlatform.get().lobby.currencyCode

        // The returned format is whatever the response type's toString produces.
        return newRegulationResponse.toString()
    }
    /**
     * Maps the lobby CurrencyFormat to a GameCurrencyFormat, turning the separators into strings
     * and passing currencySign as both of the last two arguments. A symbol separated by a space
     * gives " " as currencySymbolLocation; otherwise it gives "".
     */
    private fun buildGameCurrencyFormat(lobbyFormat: CurrencyFormat, currencySign: String): GameCurrencyFormat {

        val currencySymbolLocation: String
        if (lobbyFormat.isSymbolSeparatedWithSpace) {
            currencySymbolLocation = " "
        } else {
            currencySymbolLocation = ""
        }
        return GameCurrencyFormat(lobbyFormat.decimalSeparator.toString(),
                lobbyFormat.fractions,
                lobbyFormat.groupSeparator.toString(),
                lobbyFormat.isSymbolPrefix,
                currencySymbolLocation,
                currencySign,
                currencySign)
    }

}
