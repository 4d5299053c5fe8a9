package com.bralevo.unified.html.platform

/**
 * Platform notifications about game status and/or game parameters
 */
interface ClientPlatform {
    /**
     *  called when "OnGameReady()"  - "0060" message arrives
     */
    fun showGameReady()

    /**
     * progress of opening game, called when "0301" message arrives
     * @param percent in percents
     */
    fun showGameLoadingProgress(percent: Int)

    /**
     * called when game was requested for opening "0037"
     */
    fun onLaunchGame(gameId: String)

    /**
     * called, when autoplay "0302" message arrives
     */
    fun onAutoPlay(isAutoPlayStart: Boolean)

    /**
     * called when busy state "0303" message arrives
     */
    fun onGameBusy(isBusy: Boolean)

    /**
     * opens specified page by provided "0030" message
     */
    fun showPage(pageType: String)

    /**
     * called when "0010" ('play for real') message arrives
     */
    fun onPlayForReal()

    /**
     * called from javascript API when window id was changed
     */
    fun saveWindowId(windowId: String?)

    /**
     * called, when "Logout" message arrives
     */
    fun onGameLogOut()

    /**
     * called from javascript API when platform data was requested
     */
    fun onGetAllLocalStorageValuesRequest(frameName: String?)

    /**
     * called, when a local storage value is sent by "0203" message
     */
    fun setLocalStorageValue(key: String?, value: String?)

    /**
     * called when "0064" message arrives
     */
    fun onGameReadyTakeMessage()

    /**
     * called, when "Prompt Reload" message arrives
     */
    fun onGamePromptReload()

}
