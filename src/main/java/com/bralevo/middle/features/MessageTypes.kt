/*
 * Holds fully qualified message type names as string constants inside a companion object named
 * Action, so callers can write either MessageTypes.COM_... or MessageTypes.Action.COM_.... Each
 * value is a const val and therefore a compile-time constant, which lets it serve as a when branch
 * label or an annotation argument. The enclosing class has no members of its own.
 */
package com.bralevo.middle.features

class MessageTypes {

    companion object Action {
        const val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_CASHIER = "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier"
        const val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_GAME = "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame"

        /**
         * Request and response names for client options form a pair that differ only in their last
         * segment.
         */
        const val COM_PT_CASINO_GAME_SUITE_OPTIONS_REQUEST =
            "com.pt.casino.client.integration.gamesuite.options.GetClientOptionsRequest"
        const val COM_PT_CASINO_GAME_SUITE_OPTIONS_RESPONSE =
            "com.pt.casino.client.integration.gamesuite.options.GetClientOptionsResponse"
        const val COM_PT_CASINO_GAME_OPEN_GAME =
            "com.pt.casino.client.integration.gamesuite.OpenGameNotification"
        const val COM_PT_CASINO_GAME_SUITE_CLOSE =
            "com.pt.casino.client.integration.gamesuite.CloseGameSuiteClientNotification"

        const val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_URL =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl"
        /**
         * The constant name and its string differ in wording; only the string exists at runtime,
         * so renaming the constant leaves the value unchanged.
         */
        const val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_KRISE_SHOP =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameFeatureShop"
        const val COM_PT_CASINO_PLATFORM_PLAYERMESSAGE_DIALOG_BUTTON_ACTION_OPEN_KRISE_MAP =
            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameSuiteMap"
    }
}
