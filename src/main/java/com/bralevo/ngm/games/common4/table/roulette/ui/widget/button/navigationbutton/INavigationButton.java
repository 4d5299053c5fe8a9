/*
 * Contract for navigation buttons: disabling, visibility and switching to a back image.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton;

public interface INavigationButton {

    void setDisabled(boolean value);

    void setVisible(boolean visible);

    void setShowBack(boolean showBack);
}
