/*
 * Draws a stack of chips for a bet as one cached image. setBet copies the bet, splits its regular
 * amount into coin denominations and collects the golden chip values; only then does update build
 * or reuse a canvas, because createCanvas reads those lists. Canvases live in a static map shared
 * by all stacks and keyed by the count limits, the regular amount and the golden values, so stacks
 * with equal bets reuse one image until clearCache is called. paint scales the cached image from
 * the original chip size to the current chip size.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouletteChipStack extends ChipStack {

    protected static final String KEY_MAX_RC_COUNT = "chips.max_rc_count";
    protected static final String KEY_MAX_GC_COUNT = "chips.max_gc_count";

    protected static final int DEFAULT_MAX_RC = 15;
    protected static final int DEFAULT_MAX_GC = 5;

    /**
     * Shared by every stack; entries are never removed except by clearCache.
     */
    protected static final Map<String, G2D> cachesMap = new HashMap<String, G2D>();

    protected BetUnit betUnit;

    protected String cacheKey;
    protected List<Long> coinSizes;
    protected G2D g2dCache;
    protected int maxRcCount = DEFAULT_MAX_RC;
    protected int maxGcCount = DEFAULT_MAX_GC;

    public static void clearCache() {
        cachesMap.clear();
    }

    /**
     * Bets are compared by cache key, so a bet with the same regular amount and the same golden
     * values counts as unchanged and returns false without redrawing.
     */
    public boolean setBet(BetUnit betUnit) {
        boolean updated = hasDifferentBet(betUnit);
        if (updated) {
            this.betUnit = betUnit != null ? betUnit.createCopy() : null;
            goldenChips.clear();
            regularValue = 0;
            if (betUnit != null) {
                regularValue = betUnit.getRegularBet();
                if (betUnit.getGcValues() != null) {
                    goldenChips.addAll(betUnit.getGcValues());
                }
            }
            // The chip lists have to be filled before update, because a new canvas is drawn from
            // them.
            roundUp(regularChips);
            update();
        }
        return updated;
    }

    public boolean hasDifferentBet(BetUnit betUnit) {
        String cacheKey = getCacheKey(betUnit);
        // Two null keys count as equal, so passing null to a stack without a bet reports no
        // change.
        return cacheKey == null ? this.cacheKey != null : !cacheKey.equals(this.cacheKey);
    }

    protected void roundUp(List<Long> regularChips) {
        // If the game's coin sizes cannot express the whole amount, the breakdown is redone with
        // all supported sizes; that second result replaces the first even if it also leaves a
        // remainder.
        int remainder = roundUp(regularChips, getCoinSizes(), regularValue);
        if (remainder > 0) {
            List<Long> allSizes = getAllSupportedCoinSizes();
            roundUp(regularChips, allSizes, regularValue);
        }
    }

    /**
     * Greedy breakdown that walks the sizes from last to first, so an ascending list yields the
     * largest coins first: 37 with sizes [1, 5, 10] gives 10, 10, 10, 5, 1, 1 and returns 0. The
     * while loop runs at most once per size, because the full fit is subtracted at once. The cap
     * limits only how many chips are added, not what is subtracted: 200 with sizes [10] and a cap
     * of 15 adds 15 chips and returns 0.
     */
    protected int roundUp(List<Long> regularChips, List<Long> coinSizes, long amount) {
        regularChips.clear();
        long remain = amount;
        for (int i = coinSizes.size() - 1; i >= 0; --i) {
            long coinSize = coinSizes.get(i);
            while (remain >= coinSize) {
                int fit = (int) (remain / coinSize);
                remain -= fit * coinSize;
                if (fit > maxRcCount) {
                    fit = maxRcCount;
                }
                for (int j = 0; j < fit; ++j) {
                    regularChips.add(coinSize);
                }
            }
        }
        return (int) remain;
    }

    protected List<Long> getCoinSizes() {
        // Fetched from the game on first use and then reused by this stack.
        if (coinSizes == null) {
            coinSizes = RouletteGame.getCoinSizes();
        }
        return coinSizes;
    }

    protected List<Long> getAllSupportedCoinSizes() {
        return RouletteGame.getSupportedCoinSizes();
    }

    public BetUnit getBetUnit() {
        return betUnit;
    }

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);

        // Both limits are optional in the node and keep their defaults of 15 and 5 when they are
        // absent.
        if (node.contains(KEY_MAX_RC_COUNT)) {
            maxRcCount = node.getInt(KEY_MAX_RC_COUNT);
        }
        if (node.contains(KEY_MAX_GC_COUNT)) {
            maxGcCount = node.getInt(KEY_MAX_GC_COUNT);
        }
    }

    @Override
    protected void update() {
        // Without an actual bet the key and the canvas are cleared, and paint then draws nothing.
        if (betUnit != null && betUnit.hasBet()) {
            cacheKey = getCacheKey(betUnit);
            setMinSize(origChipSize);
            g2dCache = getCanvas(cacheKey);
        } else {
            cacheKey = null;
            g2dCache = null;
        }
    }

    protected String getCacheKey(BetUnit betUnit) {
        String key = null;
        if (betUnit != null) {
            List<Long> goldenChips = betUnit.getGcValues();
            String gcKey = goldenChips != null ? goldenChips.toString() : "null";
            // Example key "15|5|37|[100, 500]"; the limits are included so stacks with different
            // limits never share an image.
            key = maxRcCount + "|" + maxGcCount + "|" + betUnit.getRegularBet() + "|" + gcKey;
        }
        return key;
    }

    protected G2D getCanvas(String key) {
        // On a cache miss the canvas is drawn from this stack's current chip lists and stored for
        // later lookups.
        G2D canvas = cachesMap.get(key);
        if (canvas == null) {
            canvas = createCanvas();
            cachesMap.put(key, canvas);
        }
        return canvas;
    }

    protected G2D createCanvas() {
        // Only the last maxRcCount regular entries and the last maxGcCount golden entries are
        // drawn. Golden chips are drawn after the regular ones, so they land on top. Example: a 50
        // by 50 chip, offset (0, -4), 3 regular and 1 golden chip give a step count of 3, a canvas
        // of 50 by 62, and chips drawn at y 12, 8, 4 and 0.
        int regularChipsSize = regularChips.size();
        regularChipsSize = Math.min(regularChipsSize, maxRcCount);

        int gChipsSize = goldenChips.size();
        gChipsSize = Math.min(gChipsSize, maxGcCount);

        IPoint2D chipOffset = config.getChips().getStackedChipOffset();
        float gCount = regularChipsSize + gChipsSize - 1;
        IPoint2D canvasSize = new Point2D(origChipSize.x() + Math.abs(chipOffset.x()) * gCount,
                                          origChipSize.y() + Math.abs(chipOffset.y()) * gCount);
        // For a negative offset the first chip starts at the far edge, so later chips step back
        // toward the origin and stay inside the canvas.
        IPoint2D chipPos = new Point2D(chipOffset.x() < 0 ? canvasSize.x() - origChipSize.x() : 0,
                                       chipOffset.y() < 0 ? canvasSize.y() - origChipSize.y() : 0);
        G2DCanvas canvas = G2D.createCache((int) canvasSize.x(), (int) canvasSize.y());

        int chipCount;
        if (regularChipsSize > 0) {
            chipCount = regularChips.size();
            // Index of the first regular chip that is drawn; earlier entries are skipped.
            int regularLimit = chipCount - regularChipsSize;
            for (int i = regularLimit; i < chipCount; ++i) {
                long chipValue = regularChips.get(i);
                Slice slice = getChipSlice(chipValue);
                drawChip(canvas, slice, chipPos, chipOffset, i - regularLimit);
            }
        }
        if (gChipsSize > 0) {
            chipCount = goldenChips.size();
            int goldenLimit = chipCount - gChipsSize;
            for (int i = goldenLimit; i < chipCount; ++i) {
                long chipValue = goldenChips.get(i);
                Slice slice = getGoldenChipSlice(chipValue);
                // Golden step indices continue after the last regular step so both groups form one
                // column.
                drawChip(canvas, slice, chipPos, chipOffset, regularChipsSize + i - goldenLimit);
            }
        }

        return canvas;
    }

    protected Slice getChipSlice(long chipValue) {
        return RouletteChip.getSlice(chipValue);
    }

    protected Slice getGoldenChipSlice(long chipValue) {
        return RouletteGoldenChip.getSlice(chipValue);
    }

    protected void drawChip(G2D canvas, Slice slice, IPoint2D pos, IPoint2D offset, int stepIndex) {
        // Each slice is drawn at its own size, offset by stepIndex steps from the base position.
        canvas.drawSlice(slice, pos.x() + stepIndex * offset.x(), pos.y() + stepIndex * offset.y(),
                         slice.width(), slice.height());
    }

    @Override
    public void paint(G2D g) {
        if (g2dCache != null) {
            IPoint2D chipOffset = config.getChips().getStackedChipOffset();
            IPoint2D goldChipSize = getChipSize();
            float dx = (width() - goldChipSize.x()) / 2;
            float dy = (height() - goldChipSize.y()) / 2;
            float x = dx;
            float y = dy;
            float width = g2dCache.width() * goldChipSize.x() / origChipSize.x();
            float height = g2dCache.height() * goldChipSize.y() / origChipSize.y();
            if (chipOffset.x() < 0) {
                x += goldChipSize.x() - width;
            }
            if (chipOffset.y() < 0) {
                y += goldChipSize.y() - height;
            }

            g.drawImage(g2dCache.getImage(), x, y, width, height);
        }
    }

}
