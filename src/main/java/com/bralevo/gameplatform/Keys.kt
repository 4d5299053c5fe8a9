/*
 * Holds the JSON key strings for menu, close-game-page button and bottom panel settings; the
 * private constructor blocks instantiation.
 */
package com.bralevo.gameplatform

class Keys private constructor() {
    object Json {
        const val MENU_BUTTON_VISIBILITY: String = "menuButtonVisibility"
        const val MENU_BUTTON_ENABLE: String = "enableMenuButton"
        const val CLOSE_GAME_PAGE_BUTTON_VISIBILITY: String = "closeGamePageButtonVisibility"
        const val BOTOM_PANEL_VISIBILITY: String = "bottomPanelVisibility"
    }
}
