/*
 * Holds the settings for a table game: the chip and animation sections, bet limits, coin sizes per
 * currency, the count of additional table chips, the card-game flag and the game title. These are
 * filled through plain setters, as TableConfigurationParser does. Key lists the config field names
 * that parser reads. getVisibleCoinCount is the only derived value, combining the user's current
 * limits with the chips section.
 */
package com.bralevo.ngm.games.common.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;
import java.util.Map;

public class TableGameConfiguration extends GameConfiguration {

    /**
     * Stays null until setChips is called; getVisibleCoinCount dereferences it.
     */
    private Chips chips;
    private Animations animations;
    /**
     * Head limit whose alt limits hold any further config entries.
     */
    private GameLimitsInfo limits;
    /**
     * Maps a currency code to its coin sizes; aliased codes map to the list of the currency they
     * name.
     */
    private Map<String, List<Long>> currencyCoinSizes;
    private int showAdditionalTableChips;
    /**
     * Defaults to false when card_game is absent from the config.
     */
    private boolean cardGame;
    /**
     * Protected, unlike the other fields, so subclasses can set the title directly.
     */
    protected String gameTitle;

    public TableGameConfiguration() {
        // Every table configuration starts with the platform panel shown; a subclass or caller may
        // still turn it off.
        setShowPlatformPanel(true);
    }

    public Chips getChips() {
        return chips;
    }

    public void setChips(Chips value) {
        chips = value;
    }

    public Animations getAnimations() {
        return animations;
    }

    public void setAnimations(Animations value) {
        animations = value;
    }

    public GameLimitsInfo getLimits() {
        return limits;
    }

    public void setLimits(GameLimitsInfo value) {
        this.limits = value;
    }

    public Map<String, List<Long>> getCurrencyCoinSizes() {
        return currencyCoinSizes;
    }

    public void setCurrencyCoinSizes(Map<String, List<Long>> value) {
        this.currencyCoinSizes = value;
    }

    public int getShowAdditionalTableChips() {
        return showAdditionalTableChips;
    }

    public void setShowAdditionalTableChips(int value) {
        this.showAdditionalTableChips = value;
    }

    public boolean isCardGame() {
        return cardGame;
    }

    public void setCardGame(boolean value) {
        this.cardGame = value;
    }

    public int getVisibleCoinCount() {
        // Prefers the user's current coin sizes from game data and falls back to this
        // configuration's getCoinSizes when those limits are absent or empty; either count is
        // capped by the visible chip count. E.g. 10 user coin sizes with a cap of 7 returns 7,
        // while no user limits and 5 configured sizes returns 5.
        GameLimits gameLimits = GameContext.user().getGameData().getLimits();
        if (gameLimits != null
                && gameLimits.getCoinSizes() != null && gameLimits.getCoinSizes().size() > 0) {
            return Math.min(gameLimits.getCoinSizes().size(), getChips().getVisibleChipCount());
        } else {
            return Math.min(getCoinSizes().size(), getChips().getVisibleChipCount());
        }
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    /**
     * Chip display and drag settings; parser defaults are 7 visible chips, 5 golden chips per
     * stack, separator ratio 0.2, swipe supported and panel collapsed.
     */
    public static class Chips {

        private int visibleChipCount;
        private int goldenChipsInStack;
        private float separatorRatio;
        private float lowBetAlpha;
        /**
         * Offsets are IPoint2D values parsed by JMM.point2D, (0, 0) when absent.
         */
        private IPoint2D draggingChipOffset;
        private float draggingChipAlpha;
        private IPoint2D stackedChipOffset;
        private int holdDelay;
        /**
         * A float, but the parser always sets it to 10; Key has no entry for it.
         */
        private float startDraggingDelta;
        private boolean chipsPanelExpanded;
        private boolean swipeSupported;

        public int getVisibleChipCount() {
            return visibleChipCount;
        }

        public void setVisibleChipCount(int value) {
            visibleChipCount = value;
        }

        public int getGoldenChipsInStack() {
            return goldenChipsInStack;
        }

        public void setGoldenChipsInStack(int value) {
            goldenChipsInStack = value;
        }

        public float getSeparatorRatio() {
            return separatorRatio;
        }

        public void setSeparatorRatio(float value) {
            this.separatorRatio = value;
        }

        public float getLowBetAlpha() {
            return lowBetAlpha;
        }

        public void setLowBetAlpha(float value) {
            lowBetAlpha = value;
        }

        public IPoint2D getDraggingChipOffset() {
            return draggingChipOffset;
        }

        public void setDraggingChipOffset(IPoint2D value) {
            draggingChipOffset = value;
        }

        public float getDraggingChipAlpha() {
            return draggingChipAlpha;
        }

        public void setDraggingChipAlpha(float value) {
            draggingChipAlpha = value;
        }

        public IPoint2D getStackedChipOffset() {
            return stackedChipOffset;
        }

        public void setStackedChipOffset(IPoint2D value) {
            stackedChipOffset = value;
        }

        public float getStartDraggingDelta() {
            return startDraggingDelta;
        }

        public void setStartDraggingDelta(float value) {
            startDraggingDelta = value;
        }

        public int getHoldDelay() {
            return holdDelay;
        }

        public void setHoldDelay(int value) {
            holdDelay = value;
        }

        public boolean isSwipeSupported() {
            return swipeSupported;
        }

        public void setSwipeSupported(boolean value) {
            swipeSupported = value;
        }

        public boolean isChipsPanelExpanded() {
            return chipsPanelExpanded;
        }

        public void setChipsPanelExpanded(boolean chipsPanelExpanded) {
            this.chipsPanelExpanded = chipsPanelExpanded;
        }
    }

    /**
     * Animation timings, each defaulting to 500 in the parser, plus a bezier coefficient
     * defaulting to 0.
     */
    public static class Animations {

        private int chipHighlightDuration;
        private int chipsPanelToggleDuration;
        private int winPanelToggleDuration;
        private int chipsAnimationDuration;
        private float bezierCoefficient;

        public int getChipHighlightDuration() {
            return chipHighlightDuration;
        }

        public void setChipHighlightDuration(int value) {
            chipHighlightDuration = value;
        }

        public int getChipsPanelToggleDuration() {
            return chipsPanelToggleDuration;
        }

        public void setChipsPanelToggleDuration(int value) {
            chipsPanelToggleDuration = value;
        }

        public int getWinPanelToggleDuration() {
            return winPanelToggleDuration;
        }

        public void setWinPanelToggleDuration(int value) {
            winPanelToggleDuration = value;
        }

        public int getChipsAnimationDuration() {
            return chipsAnimationDuration;
        }

        public void setChipsAnimationDuration(int value) {
            chipsAnimationDuration = value;
        }

        public float getBezierCoefficient() {
            return bezierCoefficient;
        }

        public void setBezierCoefficient(float value) {
            bezierCoefficient = value;
        }
    }

    /**
     * Field names in the game config: chip and animation keys are read inside their section
     * objects, MIN and MAX inside each limits entry, and the rest at the top level.
     */
    public interface Key {

        //region [ANIMATIONS]
        String ANIMATIONS_SECTION = "animations";

        String CHIP_HIGHLIGHT_DURATION = "chip_highlight_duration";
        String CHIPS_PANEL_TOGGLE_DURATION = "chips_panel_toggle_duration";
        String WIN_PANEL_TOGGLE_DURATION = "win_panel_toggle_duration";
        String CHIPS_ANIMATION_DURATION = "chips_animation_duration";
        String BEZIER_COEFFICIENT = "bezier_coefficient";
        //endregion

        //region [CHIPS]
        String CHIPS_SECTION = "chips";

        /**
         * Also the cap that getVisibleCoinCount applies.
         */
        String VISIBLE_CHIP_COUNT = "visible_chip_count";
        String LOW_BET_ALPHA = "low_bet_alpha";
        String DRAGGING_CHIP_OFFSET = "dragging_chip_offset";
        String DRAGGING_CHIP_ALPHA = "dragging_chip_alpha";
        String STACKED_CHIP_OFFSET = "stacked_chip_offset";
        String HOLD_DELAY = "hold_delay";
        String SWIPE_SUPPORTED = "swipe_supported";
        String CHIPS_PANEL_EXPANDED = "chips_panel_expanded";
        //endregion

        //region [Limits]
        String MIN = "min";
        String MAX = "max";

        /**
         * An array of objects, each with min and max; the first one becomes the head limit.
         */
        String LIMITS = "limits";
        //endregion

        //region [CURRENCY COIN SIZES]
        String CURRENCY_COIN_SIZES = "currency_coin_sizes";
        String DEFAULT_CURRENCY_COIN_SIZES = "default";

        /**
         * Integer count read at the top level of the config, 0 when absent.
         */
        String SHOW_ADDITIONAL_TABLE_CHIPS = "show_additional_table_chips";
        //endregion

        String GAME_TITLE = "game.title";
    }

}
