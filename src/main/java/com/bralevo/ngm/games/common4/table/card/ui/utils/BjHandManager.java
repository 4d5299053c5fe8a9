/*
 * Supplies HandManager with the "left_hand" boolean from the game settings as its hand property;
 * all other behaviour comes from the base class.
 */
package com.bralevo.ngm.games.common4.table.card.ui.utils;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.HandManager;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class BjHandManager extends HandManager {

    @Override
    protected BooleanProperty getHandProperty() {
        return BjGame.settings().getProperty("left_hand");
    }
}
