/*
 * Callbacks reporting whether a live game runs and whether dialogs may show.
 */
package com.bralevo.unified.commons

interface IMSEngagementMessagesListener {
    fun isLiveGameLaunched(): Boolean
    fun canShowDialog(): Boolean
}
