package com.bralevo.gameplatform.regulations.feature.realitycheck

/**
 * Reality check interface mehods definition.
 */
interface IRealityCheck {

    /**
     * Method invoked when real check is activated
     */
    fun activate()

    /**
     * Method invoked when real check is deactivated
     */
    fun deactivate(isActivityFinishing: Boolean)

    /**
     * Method invoked when real check continue button is clicked
     */
    fun realityCheckContinueClicked(dialogId: String)

    /**
     * Method invoked when real check stop button clicked
     */
    fun realityCheckStopClicked(dialogId: String)
}
