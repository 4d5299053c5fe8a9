/*
 * Contract for a button exposing its view and its enabled and visible flags.
 */
package com.bralevo.gameplatform.overlay.view.game

import android.view.View

interface IRegulationButton {
    var enabled: Boolean
    var visible: Boolean
    val view: View
}
