package com.bralevo.gameplatform.regulations.common

/**
 * Regulation listener interface methods interface
 */
interface RegulationListener {

    /**
     * Method called to exit from game
     */
    fun exitToLobby()

}
