/*
 * Declares golden-chip handling: refreshing available chips, reacting to a placed chip, removing
 * placed ones, and two popups that report back through a Runnable.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.controller;

import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;

public interface IGoldenChipsController extends IController {

    void updateAvailableGc();

    void onChipPlaced(ChipData region);

    void showConfirmPopup(String popupKey, Runnable onConfirmed);

    void showNoSuitableGcPopup(Runnable onClosed);

    void removePlacedGC();
}
