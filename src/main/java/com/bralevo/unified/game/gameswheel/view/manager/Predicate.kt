/*
 * Generic single-method boolean test on a value of type T.
 */
package com.bralevo.unified.game.gameswheel.view.manager

interface Predicate<T> {
    fun apply(t: T): Boolean
}
