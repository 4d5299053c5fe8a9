/*
 * Holds table-game settings: animation timings, chip behaviour, coin-size lists keyed by string,
 * default limits, a card-game flag and a title. setup passes this object to
 * TableConfigurationParser.parse to be filled from a configuration node. Until setup or the
 * setters fill them, the fields keep Java defaults: null, 0 or false. The nested Chips and
 * Animations classes are plain value holders that group related settings. getVisibleCoinCount
 * combines the chip settings with the current user's game limits to decide how many coins to show.
 */
package com.bralevo.ngm.games.common4.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;
import java.util.Map;

public class TableGameConfiguration extends GameConfiguration {

    /**
     * Both grouped settings objects stay null until set, so getVisibleCoinCount depends on chips
     * having been populated by setup or setChips first.
     */
    private Animations animations;
    private Chips chips;

    /**
     * Stored and returned unchanged as an int, with no range check here.
     */
    private int showAdditionalTableChips;

    /**
     * The setter keeps the given map reference and the getter returns it as is, so changes a
     * caller makes through the getter are seen by every other reader.
     */
    private Map<String, List<Long>> currencyCoinSizes;

    private GameLimitsInfo limits;

    private boolean cardGame;

    /**
     * Protected so subclasses can read or assign the title directly, bypassing the accessors.
     */
    protected String gameTitle;

    public TableGameConfiguration() {
        // Table games start with the platform panel shown; this runs at construction, before setup
        // parses any node.
        setShowPlatformPanel(true);
    }

    @Override
    public void setup(JMObject<JMNode> gameNode) {
        // A fresh parser is built per call and fills this same instance, not a new configuration
        // object.
        TableConfigurationParser parser = new TableConfigurationParser(gameNode);
        parser.parse(this);
    }

    /**
     * Chip display and interaction settings: counts, offsets, alpha values, a drag threshold, a
     * hold delay, and swipe and panel-expanded flags. Offsets are kept as the IPoint2D instances
     * passed in, not copies.
     */
    public static class Chips {
        private int visibleChipCount;
        private int goldenChipsInStack;
        private float separatorRatio;
        private float lowBetAlpha;
        private IPoint2D draggingChipOffset;
        private float draggingChipAlpha;
        private IPoint2D stackedChipOffset;
        private float startDraggingDelta;
        private int holdDelay;

        private boolean swipeSupported;

        private boolean chipsPanelExpanded;

        public int getVisibleChipCount() {
            return visibleChipCount;
        }

        public void setVisibleChipCount(int visibleChipCount) {
            this.visibleChipCount = visibleChipCount;
        }

        public int getGoldenChipsInStack() {
            return goldenChipsInStack;
        }

        public void setGoldenChipsInStack(int goldenChipsInStack) {
            this.goldenChipsInStack = goldenChipsInStack;
        }

        public float getSeparatorRatio() {
            return separatorRatio;
        }

        public void setSeparatorRatio(float separatorRatio) {
            this.separatorRatio = separatorRatio;
        }

        public float getLowBetAlpha() {
            return lowBetAlpha;
        }

        public void setLowBetAlpha(float lowBetAlpha) {
            this.lowBetAlpha = lowBetAlpha;
        }

        public IPoint2D getDraggingChipOffset() {
            return draggingChipOffset;
        }

        public void setDraggingChipOffset(IPoint2D draggingChipOffset) {
            this.draggingChipOffset = draggingChipOffset;
        }

        public float getDraggingChipAlpha() {
            return draggingChipAlpha;
        }

        public void setDraggingChipAlpha(float draggingChipAlpha) {
            this.draggingChipAlpha = draggingChipAlpha;
        }

        public IPoint2D getStackedChipOffset() {
            return stackedChipOffset;
        }

        public void setStackedChipOffset(IPoint2D stackedChipOffset) {
            this.stackedChipOffset = stackedChipOffset;
        }

        public float getStartDraggingDelta() {
            return startDraggingDelta;
        }

        public void setStartDraggingDelta(float startDraggingDelta) {
            this.startDraggingDelta = startDraggingDelta;
        }

        public int getHoldDelay() {
            return holdDelay;
        }

        public void setHoldDelay(int holdDelay) {
            this.holdDelay = holdDelay;
        }

        public boolean isSwipeSupported() {
            return swipeSupported;
        }

        public void setSwipeSupported(boolean swipeSupported) {
            this.swipeSupported = swipeSupported;
        }

        public boolean isChipsPanelExpanded() {
            return chipsPanelExpanded;
        }

        public void setChipsPanelExpanded(boolean chipsPanelExpanded) {
            this.chipsPanelExpanded = chipsPanelExpanded;
        }

    }

    /**
     * Integer durations for chip and panel animations plus a float bezier coefficient; the class
     * only stores the numbers and applies no units or bounds.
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

        public void setChipHighlightDuration(int chipHighlightDuration) {
            this.chipHighlightDuration = chipHighlightDuration;
        }

        public int getChipsPanelToggleDuration() {
            return chipsPanelToggleDuration;
        }

        public void setChipsPanelToggleDuration(int chipsPanelToggleDuration) {
            this.chipsPanelToggleDuration = chipsPanelToggleDuration;
        }

        public int getWinPanelToggleDuration() {
            return winPanelToggleDuration;
        }

        public void setWinPanelToggleDuration(int winPanelToggleDuration) {
            this.winPanelToggleDuration = winPanelToggleDuration;
        }

        public int getChipsAnimationDuration() {
            return chipsAnimationDuration;
        }

        public void setChipsAnimationDuration(int chipsAnimationDuration) {
            this.chipsAnimationDuration = chipsAnimationDuration;
        }

        public float getBezierCoefficient() {
            return bezierCoefficient;
        }

        public void setBezierCoefficient(float bezierCoefficient) {
            this.bezierCoefficient = bezierCoefficient;
        }
    }

    /**
     * Returns null until chips have been set.
     */
    public Chips getChips() {
        return chips;
    }

    public void setChips(Chips chips) {
        this.chips = chips;
    }

    public Animations getAnimations() {
        return animations;
    }

    public void setAnimations(Animations animations) {
        this.animations = animations;
    }

    public GameLimitsInfo getLimits() {
        return limits;
    }

    public void setLimits(GameLimitsInfo limits) {
        this.limits = limits;
    }

    public Map<String, List<Long>> getCurrencyCoinSizes() {
        return currencyCoinSizes;
    }

    public void setCurrencyCoinSizes(Map<String, List<Long>> currencyCoinSizes) {
        this.currencyCoinSizes = currencyCoinSizes;
    }

    public int getShowAdditionalTableChips() {
        return showAdditionalTableChips;
    }

    public void setShowAdditionalTableChips(int showAdditionalTableChips) {
        this.showAdditionalTableChips = showAdditionalTableChips;
    }

    public boolean isCardGame() {
        return cardGame;
    }

    public void setCardGame(boolean cardGame) {
        this.cardGame = cardGame;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    /**
     * The chip setting caps the number of visible coins. The user's game limits take priority when
     * they list at least one coin size; otherwise the configuration's own coin sizes are used. For
     * example, 8 coin sizes with a visibleChipCount of 6 give 6, while 4 coin sizes give 4.
     * getChips() must be non-null, and in the fallback branch getCoinSizes() must return a list.
     */
    public int getVisibleCoinCount() {
        GameLimits limits = GameContext.user().getGameData().getLimits();
        // Null limits, null coin sizes or an empty list all fall through to the configuration's
        // coin sizes.
        if (limits != null && limits.getCoinSizes() != null && limits.getCoinSizes().size() > 0) {
            return Math.min(limits.getCoinSizes().size(), getChips().getVisibleChipCount());
        } else {
            return Math.min(getCoinSizes().size(), getChips().getVisibleChipCount());
        }
    }

}
