/*
 * Declares what a game menu asks its host for: the listener and value provider, switch states,
 * free-spin and golden-chip counts, the button config, and a subject signalling visibility
 * updates.
 */
package com.bralevo.unified.commons.menu

import rx.subjects.PublishSubject

interface GameMenuCommunicator {
    val menuItemActionListener: MenuItemActionListener?

    val menuItemValueProvider: MenuItemValueProvider?

    fun gameMenuFooterEnabled(): Boolean

    fun isSoundEnabled(): Boolean

    fun isLeftHandMode(): Boolean

    fun isServerTimeEnabled(): Boolean

    fun hasMoneyToBring(): Boolean

    fun isRealMode(): Boolean

    val freeSpinsCount: Int

    val goldenChipsCount: Int


    val gameMenuButtonsConfig: GameMenuButtonsConfig?

    val updateMenuButtonsVisibilitySubject: PublishSubject<String>

    fun canShowLoginTimer(): Boolean
}
