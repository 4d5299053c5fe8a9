/*
 * Correlation game info that groups several things into one object: display rows, a triggering
 * display, a configure component, optional prompt, bonus-mode and free-game-mode components, and a
 * won amount. Only configure carries @Required. The other fields stay null until their setters are
 * called. Getters and setters pass references straight through without copying.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.common.mathless.annotation.Required;
import com.bralevo.casino.common.types.game.common.mathless.response.components.ConfigureComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.PromptComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetBonusModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;

import java.util.List;

public class MathlessInitGameInfo extends AbstractCorrelationGameInfo {

    /**
     * Both display lists are stored by reference. Later changes to a list the caller passed in
     * show up here and in toString.
     */
    private List<MathlessDisplayRow> display;
    private List<MathlessDisplayRow> triggeringDisplay;
    @Required
    private ConfigureComponent configure;
    private PromptComponent prompt;
    private SetBonusModeComponent setBonusMode;
    private SetFreegameModeComponent setFreegameMode;
    /**
     * The field is boxed, so null (no amount given) is distinct from a won amount of 0.
     */
    private Long gameWon;

    public List<MathlessDisplayRow> getDisplay() {
        return display;
    }

    public void setDisplay(List<MathlessDisplayRow> display) {
        this.display = display;
    }

    public List<MathlessDisplayRow> getTriggeringDisplay() {
        return triggeringDisplay;
    }

    public void setTriggeringDisplay(List<MathlessDisplayRow> triggeringDisplay) {
        this.triggeringDisplay = triggeringDisplay;
    }

    public ConfigureComponent getConfigure() {
        return configure;
    }

    public void setConfigure(ConfigureComponent configure) {
        this.configure = configure;
    }

    public PromptComponent getPrompt() {
        return prompt;
    }

    public void setPrompt(PromptComponent prompt) {
        this.prompt = prompt;
    }

    public SetBonusModeComponent getSetBonusMode() {
        return setBonusMode;
    }

    public void setSetBonusMode(SetBonusModeComponent setBonusMode) {
        this.setBonusMode = setBonusMode;
    }

    public SetFreegameModeComponent getSetFreegameMode() {
        return setFreegameMode;
    }

    public void setSetFreegameMode(SetFreegameModeComponent setFreegameMode) {
        this.setFreegameMode = setFreegameMode;
    }

    public Long getGameWon() {
        return gameWon;
    }

    public void setGameWon(Long gameWon) {
        this.gameWon = gameWon;
    }

    /**
     * Prints every field in declaration order and includes nothing from the parent.
     */
    @Override
    public String toString() {
        return "MathlessInitGameInfo{" +
                "display=" + display +
                ", triggeringDisplay=" + triggeringDisplay +
                ", configure=" + configure +
                ", prompt=" + prompt +
                ", setBonusMode=" + setBonusMode +
                ", setFreegameMode=" + setFreegameMode +
                ", gameWon=" + gameWon +
                '}';
    }
}
