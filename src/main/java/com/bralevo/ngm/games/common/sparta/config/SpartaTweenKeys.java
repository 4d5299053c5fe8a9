/*
 * Holds the names of the tween animation resources used for the Sparta win effects, one string per
 * effect. The parser fills every field from the "tween_keys" section, and a missing entry gets its
 * Key string as the value. SpartaLineWinPanel passes winAmountText to Resources.getAnimation to
 * build its popup tween.
 */
package com.bralevo.ngm.games.common.sparta.config;

public class SpartaTweenKeys {

    private String winSymbol;
    private String lineSymbol;
    private String totalWinSymbol;
    private String winAmountText;
    private String anticipation;
    private String freeGamesTrigger;

    public String getWinSymbol() {
        return winSymbol;
    }

    public void setWinSymbol(String winSymbol) {
        this.winSymbol = winSymbol;
    }

    public String getLineSymbol() {
        return lineSymbol;
    }

    public void setLineSymbol(String lineSymbol) {
        this.lineSymbol = lineSymbol;
    }

    public String getTotalWinSymbol() {
        return totalWinSymbol;
    }

    public void setTotalWinSymbol(String totalWinSymbol) {
        this.totalWinSymbol = totalWinSymbol;
    }

    public String getWinAmountText() {
        return winAmountText;
    }

    public void setWinAmountText(String winAmountText) {
        this.winAmountText = winAmountText;
    }

    public String getAnticipation() {
        return anticipation;
    }

    public void setAnticipation(String anticipation) {
        this.anticipation = anticipation;
    }

    public String getFreeGamesTrigger() {
        return freeGamesTrigger;
    }

    public void setFreeGamesTrigger(String freeGamesTrigger) {
        this.freeGamesTrigger = freeGamesTrigger;
    }

    /**
     * Entry names inside the "tween_keys" section, also used as fallback values when an entry is
     * absent.
     */
    public interface Key {
        String WIN_SYMBOL = "win_symbol";
        String LINE_SYMBOL = "line_symbol";
        String TOTAL_WIN_SYMBOL = "total_win_symbol";
        String WIN_AMOUNT_TEXT = "win_amount_text";
        String ANTICIPATION = "anticipation_animation";
        String FREE_GAMES_TRIGGER = "free_games_trigger";
    }
}
