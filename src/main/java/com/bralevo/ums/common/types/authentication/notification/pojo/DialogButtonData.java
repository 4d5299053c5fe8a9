/*
 * Describes one dialog button: its id, text and type, three lists of strings, and action, game
 * code, promo code and gamesuite values. It implements IData and has only the implicit no-argument
 * constructor, so every field starts null and is filled through setters.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class DialogButtonData implements IData {

    private static final long serialVersionUID = 1L;

    private String buttonId;
    private String buttonText;
    private String buttonType;
    /**
     * The three list fields keep the very reference the setter receives, with no copy, so later
     * changes to the caller's list show up here and getters hand back that same list.
     */
    private List<String> openUrls;
    private List<String> runHTCMDs;
    private List<String> bonusTemplates;
    /**
     * Free-form String; no set of allowed actions is checked here.
     */
    private String action;
    private String gameCode;
    private String promoCode;
    private String gamesuite;

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public List<String> getOpenUrls() {
        return openUrls;
    }

    public void setOpenUrls(List<String> openUrls) {
        this.openUrls = openUrls;
    }

    public List<String> getRunHTCMDs() {
        return runHTCMDs;
    }

    public void setRunHTCMDs(List<String> runHTCMDs) {
        this.runHTCMDs = runHTCMDs;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Bonus templates are declared before action, but their accessors come after promoCode;
     * toString follows the declaration order, not the accessor order.
     */
    public List<String> getBonusTemplates() {
        return bonusTemplates;
    }

    public void setBonusTemplates(List<String> bonusTemplates) {
        this.bonusTemplates = bonusTemplates;
    }

    public String getGamesuite() {
        return gamesuite;
    }

    public void setGamesuite(String gamesuite) {
        this.gamesuite = gamesuite;
    }

    /**
     * Lists print through their own toString, so a null list shows as null and an empty one
     * usually as [].
     */
    @Override
    public String toString() {
        return "DialogButtonData [" +
                "buttonId=" + buttonId +
                ", buttonText=" + buttonText +
                ", buttonType=" + buttonType +
                ", openUrls=" + openUrls +
                ", runHTCMDs=" + runHTCMDs +
                ", bonusTemplates=" + bonusTemplates +
                ", action=" + action +
                ", gameCode=" + gameCode +
                ", promoCode=" + promoCode +
                ", gamesuite=" + gamesuite +
                "]";
    }
}
