/*
 * Pairs a view and a presenter for a per-game menu dialog: the presenter hears about creation,
 * each button tap and dismissal, and answers by switching layouts, filling in jackpot, lines and
 * favourite state, applying a style or closing the dialog.
 */
package com.bralevo.unified.dialogs.dropdown

import com.bralevo.middle.model.config.lobby.style.Style

interface DropDownContract {

    interface View {
        fun switchToInstalledView(isFunModeAvailable: Boolean)
        fun switchToUninstalledView()
        fun setFavourite(isFavourite: Boolean, style: Style)
        fun showGameJackpot(jackpot: String)
        fun showGameLines(lines: String)
        fun dismissDialog()
        fun applyStyle(style: Style)
    }

    interface Presenter {
        fun onViewCreated()
        fun onInstallClick()
        fun onPlayForFunClick()
        fun onPlayForRealClick()
        fun onFavoritesClick()
        fun onGameInfoClick()
        fun onCloseClick()
        fun onDismiss()
    }
}
