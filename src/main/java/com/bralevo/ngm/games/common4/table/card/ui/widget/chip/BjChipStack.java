/*
 * Draws a bet as a stack of chip images that is rendered once into a shared canvas. setBet copies
 * the BetUnit, turns its regular amount into chip values through ChipsSorter.roundUpChips and
 * keeps its golden chip values as a list. update then builds a cache key and fetches or creates
 * the prerendered canvas from a static map shared by every instance. paint scales that canvas from
 * the original chip size to the current one, centred the same way getChipPosition centres a chip.
 * Stacks with equal keys share one image until clearCache empties the map, and updateBetUnit
 * refreshes the chip lists without touching the cache.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.chip;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.ui.utils.ChipsSorter;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BjChipStack extends ChipStack {

    /**
     * Keyed by getCacheKey, so every stack with the same limits and the same bet reuses one
     * rendered canvas.
     */
    protected static final Map<String, G2D> cachesMap = new HashMap<String, G2D>();
    protected static final String GOLDEN_CHIP_PREFIX = "golden_chips.";
    protected static final String CHIP_PREFIX = "chips.";
    protected static final String KEY_MAX_RC_COUNT = CHIP_PREFIX + "max_rc_count";
    protected static final int DEFAULT_MAX_RC = 15;
    protected static final String KEY_MAX_GC_COUNT = CHIP_PREFIX + "max_gc_count";
    protected static final int DEFAULT_MAX_GC = 5;

    /**
     * The most regular chips and the most golden chips drawn in one stack; config keys can
     * override these defaults.
     */
    protected int maxRcCount = DEFAULT_MAX_RC;
    protected int maxGcCount = DEFAULT_MAX_GC;
    protected G2D chipsCache;

    protected BetUnit betUnit;
    protected String cacheKey;

    public static void clearCache() {
        cachesMap.clear();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_MAX_RC_COUNT)) {
            maxRcCount = cfg.getInt(KEY_MAX_RC_COUNT);
        }

        if (cfg.contains(KEY_MAX_GC_COUNT)) {
            maxGcCount = cfg.getInt(KEY_MAX_GC_COUNT);
        }
    }

    public boolean setBet(BetUnit betUnit) {
        // Returns false and changes nothing when the new bet gives the same cache key as the one
        // already shown.
        if (!hasDifferentBet(betUnit)) {
            return false;
        }

        // The stored copy is what update checks and what getBetUnit returns.
        this.betUnit = betUnit != null ? betUnit.createCopy() : null;

        goldenChips.clear();
        regularValue = 0L;
        if (betUnit != null) {
            regularValue = betUnit.getRegularBet();
            if (betUnit.getGcValues() != null) {
                goldenChips.addAll(betUnit.getGcValues());
            }
        }

        regularChips = ChipsSorter.roundUpChips(regularValue);
        update();
        return true;
    }

    public boolean hasDifferentBet(BetUnit betUnit) {
        String cacheKey = getCacheKey(betUnit);
        // A null bet counts as different only when the stack currently shows something.
        if (cacheKey == null) {
            return this.cacheKey != null;
        }
        else {
            return !cacheKey.equals(this.cacheKey);
        }
    }

    protected String getCacheKey(BetUnit betUnit) {
        if (betUnit == null) {
            return null;
        }

        List<Long> gcValues = betUnit.getGcValues();
        String gcCacheKey = gcValues != null ? gcValues.toString() : "null";
        // For limits 15 and 5, a regular bet of 250 and golden values [100, 500], the key is
        // "15|5|250|[100, 500]". The limits are part of the key because they change the drawn
        // image.
        return maxRcCount + "|" + maxGcCount + "|" + betUnit.getRegularBet() + "|" +
                gcCacheKey;
    }

    public void updateBetUnit(BetUnit betUnit) {
        // Unlike setBet, this does not call update, so cacheKey and chipsCache keep the previous
        // rendering until update runs.
        this.betUnit = betUnit != null ? betUnit.createCopy() : null;

        goldenChips.clear();
        goldenValue = 0L;
        regularValue = 0L;

        if (betUnit != null) {
            regularValue = betUnit.getRegularBet();
            if (betUnit.getGcValues() != null) {
                addGoldenChips(betUnit.getGcValues(), false);
            }
        }

        regularChips = ChipsSorter.roundUpChips(regularValue);
    }

    @Override
    protected void update() {
        // No bet or an empty bet clears the key and the canvas. paint then draws nothing, and
        // hasDifferentBet treats the stack as empty.
        if (betUnit == null || !betUnit.hasBet()) {
            cacheKey = null;
            chipsCache = null;
            return;
        }

        cacheKey = getCacheKey(betUnit);
        setMinSize(origChipSize);
        chipsCache = getChipsCache(cacheKey);
    }
    
    @Override
    public IPoint2D getChipPosition(int index) {
        // The chip index times the stacked offset, scaled by the ratio of the current chip size to
        // the original, is added to the centred chip corner. With offset (0, -4) at half size,
        // index 3 moves -6 in y.
        IPoint2D chipOffset = config.getChips().getStackedChipOffset();
        float xOffset = chipOffset.x() * index;
        float yOffset = chipOffset.y() * index;

        IPoint2D size = getChipSize();
        float scaleX = size.x() / origChipSize.x();
        float scaleY = size.y() / origChipSize.y();
        return localToScene(
                ((width() - size.x()) / 2) + xOffset * scaleX,
                ((height() - size.y()) / 2) + yOffset * scaleY
        );
    }

    protected G2D getChipsCache(String cacheKey) {
        G2D cache = cachesMap.get(cacheKey);
        // The canvas is built from the chip lists held now, so they must match the key; setBet
        // fills them before it calls update.
        if (cache == null) {
            cache = createChipsCache(regularChips, goldenChips, maxRcCount, maxGcCount);
            cachesMap.put(cacheKey, cache);
        }
        return cache;
    }

    protected G2D createChipsCache(List<Long> regularChips, List<Long> goldenChips, int maxRcCount, int maxGcCount) {
        int regularChipsCount = regularChips.size();
        int regularChipCountToShow = Math.min(regularChipsCount, maxRcCount);

        int goldenChipCount = goldenChips.size();
        int goldenChipCountToShow = Math.min(goldenChipCount, maxGcCount);

        IPoint2D chipOffset = BjGame.config().getChips().getStackedChipOffset();
        // The canvas is sized for the first coin size in the game limits.
        IPoint2D chipSize = Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();

        // Number of offset steps between the first and the last drawn chip; 15 regular and 2
        // golden chips give 16.
        int maxViewedChipCount = regularChipCountToShow + goldenChipCountToShow - 1;
        IPoint2D totalSize = new Point2D(
                chipSize.x() + Math.abs(chipOffset.x()) * maxViewedChipCount,
                chipSize.y() + Math.abs(chipOffset.y()) * maxViewedChipCount);

        // With a negative offset the first chip starts at the far edge, and later chips step back
        // toward zero. Offset y -4, 16 steps and a chip height of 60 give a canvas 124 high with
        // anchor y 64.
        IPoint2D anchorPoint = new Point2D(
                chipOffset.x() < 0 ? totalSize.x() - chipSize.x() : 0,
                chipOffset.y() < 0 ? totalSize.y() - chipSize.y() : 0
        );

        G2DCanvas cache = G2D.createCache((int) totalSize.x(), (int) totalSize.y());

        // only the topmost chips up to the limit are drawn, golden chips above regular ones
        int startChipViewIndex;
        if (regularChipCountToShow > 0) {
            // With 20 regular chips and a limit of 15, drawing starts at index 5, and those chips
            // take positions 0 to 14.
            startChipViewIndex = regularChipsCount - regularChipCountToShow;
            for (int i = startChipViewIndex; i < regularChips.size(); i++) {
                Slice slice2d = getChipSlice(regularChips.get(i), false);
                drawChip(cache, slice2d, anchorPoint, chipOffset, i - startChipViewIndex);
            }
        }
        if (goldenChipCountToShow > 0) {
            startChipViewIndex = goldenChipCount - goldenChipCountToShow;
            for (int i = startChipViewIndex; i < goldenChips.size(); i++) {
                Slice slice1d = getChipSlice(goldenChips.get(i), true);
                // Golden chip positions continue after the last regular position.
                drawChip(cache, slice1d, anchorPoint, chipOffset, regularChipCountToShow + i - startChipViewIndex);
            }
        }
        return cache;
    }

    protected void drawChip(G2D cache, Slice slice, IPoint2D anchorPoint, IPoint2D chipOffset, int index) {
        cache.drawSlice(slice,
                anchorPoint.x() + chipOffset.x() * index,
                anchorPoint.y() + chipOffset.y() * index,
                slice.width(),
                slice.height());
    }

    protected Slice getChipSlice(long value, boolean isGolden) {
        String prefix = isGolden ? GOLDEN_CHIP_PREFIX : CHIP_PREFIX;
        // The resource name is the prefix followed by the chip value.
        Slice slice = Resources.slice(prefix + value);
        if (slice == null) {
            Logger.error("[BjChipStack] Cannot find slice for chip with value " + value + 
                    "; golden: " + isGolden);
            // A missing image is logged and replaced by the error slice so that drawing can
            // continue.
            slice = Chip.getErrorSlice();
        }
        return slice;
    }

    @Override
    public Chip getTopChip() {
        // Golden chips are drawn last, so they are checked first. The last element of each list is
        // the top chip, and null means the stack is empty.
        if (!goldenChips.isEmpty()) {
            return new RouletteGoldenChip((long) goldenChips.get(goldenChips.size() - 1), 0);
        }
        else if (!regularChips.isEmpty()) {
            return new Chip(regularChips.get(regularChips.size() - 1));
        }
        return null;
    }

    @Override
    public void paint(G2D g) {
        if (chipsCache == null) {
            return;
        }

        IPoint2D chipOffset = config.getChips().getStackedChipOffset();

        IPoint2D size = getChipSize();
        float anchorX1 = (width() - size.x()) / 2;
        float anchorY1 = (float) ((height() - size.y()) / 2);

        // The canvas was drawn at the original chip size, so it is scaled by the same ratio as the
        // chip.
        float width = chipsCache.width() * size.x() / origChipSize.x();
        float height = chipsCache.height() * size.y() / origChipSize.y();

        // Mirrors the anchor rule of createChipsCache: with a negative offset the canvas is
        // shifted so that its bottom chip still lands on the centred chip corner.
        float anchorX = chipOffset.x() < 0 ? anchorX1 + size.x() - width : anchorX1;
        float anchorY = chipOffset.y() < 0 ? anchorY1 + size.y() - height : anchorY1;

        g.drawImage(chipsCache.getImage(), anchorX, anchorY, width, height);
    }
    
    public BetUnit getBetUnit() {
        return betUnit;
    }

}
