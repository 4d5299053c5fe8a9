/*
 * True only when autoplay runs, the menu buttons show and no second game is launched.
 */
package com.bralevo.unified.game.gameswheel.view.manager

class WheelPredicate : Predicate<WheelState> {
    override fun apply(t: WheelState): Boolean {
        return t.autoplayInProgress && t.menuButtonsVisible && !t.secondGameLaunched
    }
}
