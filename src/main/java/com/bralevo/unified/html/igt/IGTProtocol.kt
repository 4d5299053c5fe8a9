package com.bralevo.unified.html.igt

/**
 * IGT protocol between client and HTML
 */
interface IGTProtocol {
    /**
     * The messages received from the Platform and executed by the game
     */
    interface Receiver {
        /**
         * The HTML5 page is ready for comuniation with transmittere
         */
        fun gameInit()

        /**
         * The bet was placed and animation processing was started
         */
        fun wagerStarted()

        /**
         * The bet animation was finished
         */
        fun wagerComplete()

        /**
         * if the sound is enabled/disabled on the html side
         */
        fun audioEnabled(isEnabled: Boolean)

        /**
         * close the game. No more communication via webview is possible
         */
        fun closeGame()

        /**
         * Called when there is no enough money on the current balance to place a bet
         */
        fun insufficientFunds()
    }

    /**
     * The messages sent to the HTML5 page as JSON over JsTransmitter
     */
    interface Transmitter {
        /**
         * The game has received the new balance for displaying on the screen
         */
        fun balanceUpdated(balance: Long)

        /**
         * Toggles the sound in html.
         */
        fun toggleSound()

    }
}
