/*
 * Result of the mode dialog: the chosen mode and whether a choice was made.
 */
package com.bralevo.unified.commons.dialogs.italy

class ModeChooseEvent(@param:ItalyModel.ItalyMode val chosenMode: Int, private val notChosen: Boolean) {

    val isModeChosen: Boolean
        get() = !notChosen
}
