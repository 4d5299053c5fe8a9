/*
 * Splits the integration protocol by direction. Receiver has 25 callbacks whose names match the 25
 * g2w identifiers in the constants. Transmitter has 7 methods matching the 7 w2g identifiers.
 */
package com.bralevo.unified.html.ucip

interface UniversalClientIntegrationProtocol {

    /**
     * Most callbacks take no arguments. A few carry payload values, such as progress, page id and
     * url, or options maps that may be null.
     */
    interface Receiver {
        fun loadingStartNotification()

        fun gameReadyNotification()

        fun loadingProgressNotification(progress: Int)

        fun loadingEndNotification()

        fun pauseNotification()

        fun openPageCommand(pageId: String, url: String)

        fun customActionCommand()

        fun soundUpdateNotification(isMute: Boolean)

        fun switchGameCommand(gameCode: String, options: Map<String, String>?)

        fun errorNotification()

        fun closeGameCommand()

        fun gameChangeNotification(gameCode: String, options: Map<String, String>?)

        fun uiStateNotification(isBusy: Boolean)

        fun playForRealCommand()

        fun balanceUpdateNotification()

        /**
         * The request has the same shape as Transmitter.initializationResponse, which answers with
         * a version and a feature list.
         */
        fun initializationRequest(version: String, features: List<String>)

        fun betUpdateNotification()

        fun bettingPeriodStartNotification()

        fun bettingPeriodEndNotification()

        fun autoPlayStartNotification()

        fun autoPlayEndNotification()

        fun gameRoundStartNotification()

        fun gameRoundEndNotification()

        fun closeGameResponse()

        fun closeGameErrorResponse()
    }

    interface Transmitter {
        fun initializationResponse(version: String, features: List<String>)

        /**
         * Unlike the received sound update, which carries only a mute flag, the sent one also
         * carries the volume.
         */
        fun soundUpdateNotification(volume: Int, isMute: Boolean)

        fun visibilityChangeNotification(isVisible: Boolean)

        fun refreshBalanceCommand()

        fun pauseCommand(isPause: Boolean)

        fun interruptGamePlayCommand()

        fun closeGameRequest()

    }
}
