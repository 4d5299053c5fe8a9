package com.bralevo.unified.commons.game

/**
 * Regulation flags for a game session; all start disabled, and minSpinDurationMilliseconds starts
 * at 0.
 */
class GameRegulationConfig {
    /**
     * Controls whether to show users local computer time displayed on the regulation clock
     */
    var isShowLocalTime = false

    /**
     * Controls whether to show close FSB button allowing user to stop free spins, displayed instead of Stop button
     */
    var isCloseFsbButtonEnabled = false

    /**
     * Processed in conjunction with stopButtonEnabled, turboModeEnabled, turboMode
     */
    var isSpinStopDisabled = false

    /**
     * Sets minimal duration of spin animation. If the value is greater than 0, this value will be the minimal time of spin animation. If it is 0, then no such restrictions have been set.
     */
    var minSpinDurationMilliseconds: Long = 0

    /**
     * Controls whether the spins to be played by the player will be played in Turbo mode
     */
    var isTurboMode = false

    /**
     * Controls whether to show Turbo button allowing user to switch Turbo automatically when the game starts. Processed in conjunction with spinStopDisabled, stopButtonEnabled, turboMode
     */
    var isTurboModeEnabled = false

    /**
     * Controls whether to show user name on the regulation panel
     */
    @get:JvmName("showUserName")
    var showUserName = false

    /**
     * Controls whether to show Stop button allowing user to immediately stop spin animation. Processed in conjunction with spinStopDisabled, turboModeEnabled, turboMode
     */
    @get:JvmName("stopButtonEnabled")
    var stopButtonEnabled = false

}
