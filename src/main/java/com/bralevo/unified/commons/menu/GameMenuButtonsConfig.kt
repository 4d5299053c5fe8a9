/*
 * Decides which game-menu buttons are shown. It combines flags fixed in the constructor, mutable
 * feature flags, a list of custom buttons and a set of forbidden button ids. Settings, statistics
 * and tutorial visibility are worked out on each read by scanning the custom buttons, so these
 * getters only reflect buttons already passed to setCustomButtons.
 */
package com.bralevo.unified.commons.menu

class GameMenuButtonsConfig(
    private val showSettings: Boolean,
    val isShowHelp: Boolean,
    val paytableCaption: String
) {

    var isLeftRightHandSupported: Boolean = false
    var isServerTimeEnabled: Boolean = false
    var isShowGameTour: Boolean = false
    var isShowGoldenChips: Boolean = false
    var isShowFreeSpins: Boolean = false
    var isShowGameAdvisor: Boolean = false
    var isShowBonusMoney: Boolean = false
    var isShowRealMoney: Boolean = false

    val customButtons = ArrayList<GameMenuCustomButton>()
    val forbiddenButtons = HashSet<String>()

    /**
     * True if the constructor flag is set or a custom button has id "settings", because
     * idForMessengerAction prefixes "user_button_" to give "user_button_settings".
     */
    val isShowSettings: Boolean
        get() = showSettings || hasButtonWithId(SETTINGS)

    val isShowStatistics: Boolean
        get() = hasButtonWithId(STATISTICS)

    val isShowTutorial: Boolean
        get() = hasButtonWithId(TUTORIAL)

    /**
     * Replaces the contents rather than appending, and keeps the same list object, so a list got
     * earlier from getCustomButtonList shows the new buttons.
     */
    fun setCustomButtons(customButtons: List<GameMenuCustomButton>) {
        this.customButtons.clear()
        this.customButtons.addAll(customButtons)
    }

    fun setForbiddenButtons(forbiddenButtons: Set<String>) {
        this.forbiddenButtons.clear()
        this.forbiddenButtons.addAll(forbiddenButtons)
    }

    fun getForbiddenButtonSet(): Set<String> {
        return forbiddenButtons
    }

    fun getCustomButtonList(): List<GameMenuCustomButton> {
        return customButtons
    }

    /**
     * Linear scan over the custom buttons. A button parsed without an id yields "user_button_null"
     * and so matches none of the constants.
     */
    private fun hasButtonWithId(id: String): Boolean {
        for (button in customButtons) {
            if (button.idForMessengerAction == id) {
                return true
            }
        }
        return false
    }

    companion object {
        const val SETTINGS = "user_button_settings"
        const val STATISTICS = "user_button_statistic"
        const val TUTORIAL = "user_button_tutorial"
    }
}
