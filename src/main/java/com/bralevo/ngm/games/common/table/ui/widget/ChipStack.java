/*
 * Shows a pile of chips for an amount. The regular value is broken down greedily into configured
 * coin sizes, and golden chips are kept as an explicit list whose last entry is the top chip.
 * update renders every regular chip and up to a configured number of the last golden chips into an
 * offscreen cache at the original chip size, each shifted by an offset given as a fraction of chip
 * size. paint scales that cache to fit the widget. getChipPosition repeats the same geometry in
 * scene coordinates. Changes made with redraw false appear only after updateView.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChipStack extends Pane {

    protected TableGameConfiguration config = GameContext.config(); 

    /**
     * Always derived from regularValue by organize, never edited directly.
     */
    protected List<Long> regularChips = new ArrayList<Long>();
    protected List<Long> goldenChips = new ArrayList<Long>();

    protected long regularValue;
    protected long goldenValue;
    
    /**
     * Null whenever the stack is empty, which makes paint draw nothing extra.
     */
    private G2D g2dCache;
    
    /**
     * Field initialisers run before the constructor body, so this size exists before the
     * constructor's first setRegularValue triggers update.
     */
    protected IPoint2D origChipSize = getOrigChipSize();
    
    public ChipStack() {
        this(0);
    }

    public ChipStack(long value) {
        setRegularValue(value, true);
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        setRegularValue(props.getInt("value", 0), true);
    }
    
    /**
     * The breakdown is always recomputed; only the redraw is optional.
     */
    public void setRegularValue(long value, boolean redraw) {
        regularValue = value;
        organize();
        if (redraw) {
            updateView();
        }
    }

    public long getRegularValue() {
        return regularValue;
    }
    
    public long getGoldenValue() {
        return goldenValue;
    }
    
    public long getValue() {
        return regularValue + goldenValue;
    }

    public void addRegular(long value, boolean redraw) {
        setRegularValue(regularValue + value, redraw);
    }

    /**
     * Appends a single golden chip of that value on top of the stack and adds it to the golden
     * total.
     */
    public void addGolden(long value, boolean redraw) {
        goldenChips.add(value);
        goldenValue += value;
        if (redraw) {
            updateView();
        }
    }
    
    public void addChip(Chip chip, boolean redraw) {
        if (chip instanceof GoldenChip) {
            addGolden(chip.getValue(), redraw);
        } else {
            addRegular(chip.getValue(), redraw);
        }
    }
    
    /**
     * Replaces the golden list; a null collection leaves it empty with a zero total.
     */
    public void setGoldenChips(Collection<Long> chips, boolean redraw) {
        goldenChips.clear();
        goldenValue = 0;
        addGoldenChips(chips, redraw);
    }
    
    public void addGoldenChips(Collection<Long> chips, boolean redraw) {
        if (chips == null) {
            return;
        }
        goldenChips.addAll(chips);
        for (long chip : chips) {
            goldenValue += chip;
        }
        if (redraw) {
            updateView();
        }
    }

    public void removeGoldenChip(Collection<Long> amount, boolean redraw) {
        if (amount == null) {
            return;
        }
        // Removes one matching entry per given value and subtracts each value once.
        for (Long value : amount) {
            goldenChips.remove(value);
            goldenValue -= value;
        }
        if (redraw) {
            updateView();
        }
    }

    /**
     * Always redraws, and update then drops the cache because both lists are empty.
     */
    public void clear() {
        setRegularValue(0, false);
        goldenChips.clear();
        goldenValue = 0;
        updateView();
    }

    public void updateView() {
        update();
    }

    protected void organize() {
        getChips(regularValue, regularChips);
    }
    
    /**
     * The cache grows by one offset step per extra chip. With a 100x100 chip, offset (0,-0.1) and
     * 5 chips, the cache is 100 wide and 100+100*0.1*4 = 140 high. A negative offset puts chip 0
     * at y 40 and chip 4 at y 0, so the stack rises upward.
     */
    protected void update() {
        if (regularChips.isEmpty() && goldenChips.isEmpty()) {
            g2dCache = null;
            return;
        }
        
        float offsetX = config.getChips().getStackedChipOffset().x();
        float offsetY = config.getChips().getStackedChipOffset().y();

        float stackedW = origChipSize.x() + origChipSize.x() * Math.abs(offsetX) * (getSize() - 1);
        float stackedH = origChipSize.y() + origChipSize.y() * Math.abs(offsetY) * (getSize() - 1);
        
        setMinSize(origChipSize);
        
        g2dCache = G2D.createCache((int)stackedW, (int)stackedH);
        
        float pivotX = offsetX < 0 ? stackedW - origChipSize.x() : 0;
        float pivotY = offsetY < 0 ? stackedH - origChipSize.y() : 0;
        
        for (int i = 0; i < regularChips.size(); i++) {
            long chipVal = regularChips.get(i);
            Slice regChip = Chip.getSlice(chipVal);
            // Regular values that are not configured coin sizes, such as the remainder from
            // getChips, are drawn with the first coin size's image.
            if (regChip == null || !GameContext.config().getCoinSizes().contains(chipVal)) {
                regChip = Chip.getSlice(GameContext.limits().getCoinSizes().get(0));
            }
            if (regChip != null) {
                g2dCache.drawSlice(regChip, pivotX + origChipSize.x() * offsetX * i, 
                        pivotY + origChipSize.y() * offsetY * i, 
                        regChip.width(), regChip.height());
            }
        }
        
        // Only the last golden chips are drawn, and their index continues after the regular chips
        // so they sit on top. For example, 3 regular chips and 5 golden chips with a limit of 2
        // draw golden entries 3 and 4 at stack positions 3 and 4.
        int numVisibleGold = Math.min(goldenChips.size(), config.getChips().getGoldenChipsInStack());
        
        int startFromGoldenIndex = Math.max(goldenChips.size() - numVisibleGold, 0); 
        int stackIndex = regularChips.size();
        for (int i = startFromGoldenIndex; i < goldenChips.size(); i++) {
            long chipVal = goldenChips.get(i);
            Slice goldenChip = GoldenChip.getSlice(chipVal);
            if (goldenChip == null) {
                Logger.error("[ChipStack] Cannot find slice for golden chip: " + goldenChips.get(i));
            } else {
                g2dCache.drawSlice(goldenChip, pivotX + origChipSize.x() * offsetX * stackIndex, 
                        pivotY + origChipSize.y() * offsetY * stackIndex, 
                        goldenChip.width(), goldenChip.height());
            }
            
            stackIndex++;
        }
    }
    
    /**
     * Fits one chip in the widget, centres it, and scales the cache by the same factor. For
     * example, a 100x200 widget with a square chip gives a 100x100 chip at y 50; a 140-high cache
     * scales to 140, and with a negative y offset it is drawn at 50+100-140 = 10, so the base chip
     * stays centred.
     */
    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        if (g2dCache != null) {
            IPoint2D offset = config.getChips().getStackedChipOffset();
            
            IPoint2D stackSize = getChipSize();
            
            float pivotX = (width() - stackSize.x()) / 2;
            float pivotY = (height() - stackSize.y()) / 2;
            
            float w = g2dCache.width() * stackSize.x() / origChipSize.x();
            float h = g2dCache.height() * stackSize.y() / origChipSize.y();
            
            if (offset.x() < 0) {
                pivotX = pivotX + stackSize.x() - w;
            }
            if (offset.y() < 0) {
                pivotY = pivotY + stackSize.y() - h;
            }
            
            g2d.drawImage(g2dCache.getImage(), pivotX, pivotY, w, h);
        }
    }
 
    /**
     * The first configured coin's slice size is the reference for all stack geometry.
     */
    protected IPoint2D getOrigChipSize() {
        return Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();
    }
    
    protected float getChipRatio() {
        return origChipSize != null ? origChipSize.x() / origChipSize.y() : 0;
    }
    
    /**
     * Fits the chip's aspect ratio inside the widget. For example, a 200x100 widget with ratio 1
     * gives rw 200 > 100, so the chip is 100x100.
     */
    public IPoint2D getChipSize() {
        float w = width();
        float h = height();
        float rw = w / getChipRatio();
        if (rw > h) {
            w = h * getChipRatio();
        } else {
            h = rw;
        }
        return new Point2D(w, h);
    }

    /**
     * Returns the scene position of the top-left of the chip at chipIndex. Chip 0 sits at the
     * centred slot, which matches where paint draws the base chip for either offset sign.
     */
    public IPoint2D getChipPosition(int chipIndex) {
        IPoint2D offset = config.getChips().getStackedChipOffset();
        IPoint2D stackSize = getChipSize();
        IPoint2D pivot = new Point2D((width() - stackSize.x()) / 2, (height() - stackSize.y()) / 2);
        // The offset is a fraction of the chip size, as in drawing.
        return localToScene(pivot.x() + stackSize.x() * offset.x() * chipIndex,
                pivot.y() + stackSize.y() * offset.y() * chipIndex);
    }

    public IPoint2D getNextChipPosition() {
        // The slot one past the last visible chip, where a newly added chip would be drawn.
        return getChipPosition(getSize());
    }

    /**
     * Returns Point2D.ZERO for an empty stack instead of a slot position.
     */
    public IPoint2D getTopChipPosition() {
        if (regularChips.isEmpty() && goldenChips.isEmpty()) {
            return Point2D.ZERO;
        }
        return getChipPosition(getSize() - 1);
    }

    /**
     * Builds a new widget each call. A golden chip is preferred because golden chips are drawn
     * above regular ones, and its amount 0 keeps the count label hidden.
     */
    public Chip getTopChip() {
        if (!goldenChips.isEmpty()) {
            return new GoldenChip(goldenChips.get(goldenChips.size() - 1), 0);
        }
        if (!regularChips.isEmpty()) {
            return new Chip(regularChips.get(regularChips.size() - 1));
        }
        return null;
    }

    /**
     * Counts only the golden chips that update draws, so positions match the picture.
     */
    public int getSize() {
        int numVisibleGolden = Math.min(goldenChips.size(), config.getChips().getGoldenChipsInStack());
        return regularChips.size() + numVisibleGolden;
    }

    /**
     * Returns a copy, so callers cannot change the stack's list.
     */
    public List<Long> getGoldenChips() {
        if (goldenChips.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<Long>(goldenChips);
    }

    /**
     * Fills the given list after clearing it, or a new list if null. Coin sizes are taken from
     * last to first, each as many times as it fits. With sizes [1,5,25], 37 gives 25,5,5,1,1; with
     * [5,25], 37 gives 25,5,5 plus a leftover chip of 2.
     */
    public static List<Long> getChips(long value, List<Long> chips) {
        if (chips == null) {
            chips = new ArrayList<Long>();
        } else {
            chips.clear();
        }
        
        if (value == 0) {
            return chips;
        }
        
        for (int i = ((TableGameConfiguration) GameContext.config()).getCoinSizes().size() - 1; i >= 0; i--) {
            final long chip = ((TableGameConfiguration) GameContext.config()).getCoinSizes().get(i);
            while (value >= chip) {
                chips.add(chip);
                value -= chip;
            }
        }

        // Remainder that no coin size covers is added as a single chip
        if (value > 0) {
            chips.add(value);
        }

        return chips;
    }

}
