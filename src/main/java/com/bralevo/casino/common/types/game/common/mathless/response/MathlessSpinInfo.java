/*
 * Correlation game info that holds display rows together with optional parts: a win component, a
 * list of anticipation integers, a prompt, and components for entering bonus mode, entering
 * free-game mode or returning to normal mode. Only display carries @Required. Every field is null
 * until it is set, and setters store the given references as they are.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.common.mathless.annotation.Required;
import com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.PromptComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.ReturnNormalModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetBonusModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;

import java.util.List;

public class MathlessSpinInfo extends AbstractCorrelationGameInfo {

    @Required
    private List<MathlessDisplayRow> display;
    private MathlessWonComponent won;
    /**
     * The list is stored as given with no check, so it may be null or contain null elements.
     */
    private List<Integer> anticipation;
    private SetBonusModeComponent setBonusMode;
    private PromptComponent prompt;
    private SetFreegameModeComponent setFreegameMode;
    /**
     * The field is named returnToNormalMode, though its type is ReturnNormalModeComponent. Its
     * accessors follow the field name.
     */
    private ReturnNormalModeComponent returnToNormalMode;

    /**
     * Leaves every field null.
     */
    public MathlessSpinInfo() {
    }

    public List<MathlessDisplayRow> getDisplay() {
        return display;
    }

    /**
     * Stores the caller's list itself, so later edits to that list change this object.
     */
    public void setDisplay(List<MathlessDisplayRow> display) {
        this.display = display;
    }

    public MathlessWonComponent getWon() {
        return won;
    }

    public void setWon(MathlessWonComponent won) {
        this.won = won;
    }

    public List<Integer> getAnticipation() {
        return anticipation;
    }

    public void setAnticipation(List<Integer> anticipation) {
        this.anticipation = anticipation;
    }

    public SetBonusModeComponent getSetBonusMode() {
        return setBonusMode;
    }

    public void setSetBonusMode(SetBonusModeComponent setBonusMode) {
        this.setBonusMode = setBonusMode;
    }

    public PromptComponent getPrompt() {
        return prompt;
    }

    public void setPrompt(PromptComponent prompt) {
        this.prompt = prompt;
    }

    public SetFreegameModeComponent getSetFreegameMode() {
        return setFreegameMode;
    }

    public void setSetFreegameMode(SetFreegameModeComponent setFreegameMode) {
        this.setFreegameMode = setFreegameMode;
    }

    public ReturnNormalModeComponent getReturnToNormalMode() {
        return returnToNormalMode;
    }

    public void setReturnToNormalMode(ReturnNormalModeComponent returnToNormalMode) {
        this.returnToNormalMode = returnToNormalMode;
    }

    /**
     * Fields are printed in declaration order, and inherited state is left out.
     */
    @Override
    public String toString() {
        return "MathlessSpinInfo{" +
                "display=" + display +
                ", won=" + won +
                ", anticipation=" + anticipation +
                ", setBonusMode=" + setBonusMode +
                ", prompt=" + prompt +
                ", setFreegameMode=" + setFreegameMode +
                ", returnToNormalMode=" + returnToNormalMode +
                '}';
    }
}
