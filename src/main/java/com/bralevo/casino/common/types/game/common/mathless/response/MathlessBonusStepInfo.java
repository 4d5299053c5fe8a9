/*
 * Correlation game info that carries one optional free-game mode component.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;

public class MathlessBonusStepInfo extends AbstractCorrelationGameInfo {

    private SetFreegameModeComponent setFreegameMode;

    public SetFreegameModeComponent getSetFreegameMode() {
        return setFreegameMode;
    }

    public void setSetFreegameMode(SetFreegameModeComponent setFreegameMode) {
        this.setFreegameMode = setFreegameMode;
    }

    @Override
    public String toString() {
        // Only setFreegameMode is printed, under the label BonusStepInfo. Nothing from
        // AbstractCorrelationGameInfo appears in the text.
        return "BonusStepInfo{" +
                "setFreegameMode=" + setFreegameMode +
                '}';
    }
}
