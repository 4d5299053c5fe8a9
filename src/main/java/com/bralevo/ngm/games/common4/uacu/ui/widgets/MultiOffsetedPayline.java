/*
 * Payline that reads extra layout settings from its JMM config: per-index offset pairs, a flipped
 * flag, one line offset array per slot and an angle pattern. The constructor runs the parsers
 * after the superclass has read the config, and parseLineOffsets relies on getSlots() already
 * returning the slots. Missing settings fall back to defaults: no "offsets" array leaves offsets
 * null, line offsets become [0.5, 0.5] per slot, flipped becomes false and the angle pattern comes
 * from the "default" provider entry.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatterns;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.IAnglePattern;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MultiOffsetedPayline extends Payline {

    /**
     * jmm parameters
     */
    private static final String LINE_OFFSETS = "line-offsets",
    ANGLE_PATTERN = "angle-pattern", FLIPPED = "flipped";

    protected ArrayList<IPoint2D> offsets;

    protected IAnglePattern anglePattern;
    protected List<FloatArray> lineOffsets;
    protected boolean flipped;

    public MultiOffsetedPayline(JMObject<JMNode> config) {
        super(config);
        parseMultiOffset(config);
        parseFlipped(config);
        parseLineOffsets(config);
        parseAnglePattern(config);
    }

    protected void parseMultiOffset (final JMObject<JMNode> config) {
        JMArray array = (JMArray) config.get("offsets");

        if (array == null) {
            return;
        }

        offsets = new ArrayList<>();

        for (int i = 0, size = array.size(); i < size; i++) {
            JMArray pair = (JMArray) array.get(i);
            // An odd-length entry only logs a warning, and any entry contributes just its first
            // two values, so [0.5, 0.4, 0.1] becomes (0.5, 0.4).
            if (pair.size() % 2 != 0) {
                Logger.warn("[Line] jmm \"config\" > \"lines\" > \"offsets\" should contain array of offset pairs - multipliers of width and height respectively (e.g. [[0.5, 0.4], [0.6, 0.5], [0.5, 0.5]])");
            }
            offsets.add(new Point2D(pair.getFloat(0), pair.getFloat(1)));
        }
    }

    /**
     * Without a configured "offsets" array this falls back to the superclass's single offset for
     * every index; with one, index must lie within its size or ArrayList.get throws.
     */
    public IPoint2D getOffset(int index) {
        return offsets != null ? offsets.get(index) : getOffset();
    }

    protected void parseAnglePattern(final JMObject<JMNode> config) {
        IAnglePattern provider;
        if (config.contains(ANGLE_PATTERN)) {
            // A configured angle-pattern object is handed to the provider, which creates and sets
            // up the pattern from it.
            provider = AnglePatterns.getProvider().createAndSetup((JMObject) config.get(ANGLE_PATTERN));
        }else {
            provider = AnglePatterns.getProvider().create("default");
        }
        setAnglePattern(provider);
    }

    protected void parseFlipped(final JMObject<JMNode> config) {
        setFlipped(config.getBoolean(FLIPPED, false));
    }

    protected void parseLineOffsets (final JMObject<JMNode> config) {
        List<FloatArray> float2DArray = new ArrayList<>();
        if (config.contains(LINE_OFFSETS)) {
            JMArray offsets = (JMArray) config.get(LINE_OFFSETS);

            // Builds exactly one entry per slot: with 5 slots and 3 configured arrays, slots 3 and
            // 4 get [0.5, 0.5], and configured arrays beyond the slot count are ignored.
            for (int i = 0; i < getSlots().size(); i++) {
                if (i > ((offsets).size() - 1)) {
                    float2DArray.add(new FloatArray(new float[]{0.5f, 0.5f}));
                } else {
                    JMArray pos = (JMArray) offsets.get(i);
                    float2DArray.add(new FloatArray(JMM.floatArray(pos)));
                }
            }
        } else {
            // Without the key, every slot gets the same [0.5, 0.5] default.
            for (Slot slot : getSlots()) {
                float2DArray.add(new FloatArray(new float[]{0.5f, 0.5f}));
            }
        }

        setLineOffsets(float2DArray);
    }


    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped){
        this.flipped  = flipped;
    }

    public List<FloatArray> getLineOffsets() {
        return lineOffsets;
    }

    public void setLineOffsets(List<FloatArray> lineOffsets){
        this.lineOffsets = lineOffsets;
    }

    public IAnglePattern getAnglePattern() {
        return anglePattern;
    }

    public void setAnglePattern(IAnglePattern anglePattern){
        this.anglePattern = anglePattern;
    }
}
