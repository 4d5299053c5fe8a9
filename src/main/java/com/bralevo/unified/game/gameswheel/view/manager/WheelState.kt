/*
 * Mutable flags that WheelPredicate reads to decide wheel visibility.
 */
package com.bralevo.unified.game.gameswheel.view.manager

class WheelState {
    var autoplayInProgress: Boolean = false
    var menuButtonsVisible: Boolean = false
    var secondGameLaunched: Boolean = false
}
