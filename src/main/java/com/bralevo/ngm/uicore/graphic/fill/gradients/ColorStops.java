/*
 * Holds matching arrays of gradient colors and their positions, built from a text config, from
 * lists or arrays, or one stop at a time. Every set path runs validateLen first. Through hasError,
 * it logs a warning and leaves the current stops untouched when the counts differ or fewer than
 * two stops are given. Text is read by one static ParserHelper shared by all instances, so each
 * parse changes that parser's state for every caller. Gradients read the two arrays through
 * getColors and getPositions when they build a native gradient.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ColorStops {

    private static final int    ERR_LEN_MISMATCH = 1;
    private static final int    ERR_LEN_TOOLOW   = 2;
    /**
     * Shared zero-length arrays are used as the starting and cleared state, so the getters never
     * return null.
     */
    private static int[]        cEmpty           = new int[0];
    private static float[]      pEmpty           = new float[0];
    private static final ParserHelper parser  = new ParserHelper();
    private static final char[] SEPARATORS_COMMA_BRACKET = {',', ')'};

    private int[] colors = cEmpty;
    private float[] positions = pEmpty;


    public ColorStops() {
        
    }
    
    public ColorStops(String config) {
        set(config);
    }
    
    public ColorStops(List<Integer> colors, List<Float> positions) {
        set(colors, positions);
    }
    
    public ColorStops(int[] colors, float[] positions) {
        set(colors, positions);
    }
    
    /**
     * Reads "color position" pairs separated by commas until the input ends. On the first color
     * that fails to parse it logs and stops, keeping the pairs read so far, which still face the
     * length checks.
     */
    public ColorStops set(String config) {
        final List<Integer> colors = new ArrayList<Integer>();
        final List<Float> positions = new ArrayList<Float>();
        parser.set(config);
        for (;;) {
            if (parser.isFinished()) break;
            final Integer color = parser.nextColor();
            if (color == null) {
                Logger.warn("Can't parse color: "+parser.subSequence(parser.distToSeparator())+"\nConfig: " + parser.getSequence());
                break;
            }
            // The position is read with ')' also acting as a separator, then the comma-only set is
            // restored before the next color.
            parser.setSeparators(SEPARATORS_COMMA_BRACKET);
            final UnitValue position = parser.nextUnitValue();
            parser.setSeparators(ParserHelper.SEPARATORS_COMMA);
            colors.add(color);
            // The position is resolved against a base of 1f, the same way gradient coordinates are
            // resolved against a width or height.
            positions.add(position.value(1f));
        }
        final int errorCode = validateLen(colors.size(), positions.size());
        if (hasError(errorCode, config)) return this;
        return set(colors, positions);
    }

    
    /**
     * Returns true for any nonzero code, but only codes 1 and 2 produce a warning, with the config
     * text appended to it.
     */
    protected boolean hasError(int errorCode, String config) {
        switch (errorCode) {
            case ERR_LEN_MISMATCH: Logger.warn("Colors and positions count mismatch. " + config);
            break;
            case ERR_LEN_TOOLOW: Logger.warn("You must specify at least 2 colors. " + config);
            break;
        }
        return errorCode != 0;
    }

    
    /**
     * Stores the given arrays as they are, without copying, so later writes to them show through
     * this object; no validation happens here.
     */
    protected ColorStops setArrays(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        return this;
    }

    
    public ColorStops set(int[] colors, float[] positions) {
        // For example, 3 colors and 2 positions give code 1, and nothing is stored.
        if (hasError(validateLen(colors.length, positions.length), "")) return this;
        return setArrays(colors, positions);
    }
    
    
    /**
     * Copies the lists into new arrays after validation; a null element would fail on unboxing.
     */
    public ColorStops set(List<Integer> colors, List<Float> positions) {
        if (hasError(validateLen(colors.size(), positions.size()), "")) return this;
        final int len = colors.size();
        final int[] cArr = new int[len];
        final float[] pArr = new float[len];
        for (int i = 0; i < len; i++) {
            cArr[i] = colors.get(i);
            pArr[i] = positions.get(i);
        }
        return setArrays(cArr, pArr);
    }
    
    
    /**
     * Bypasses validation, leaving zero stops, a state that the set methods would otherwise
     * reject.
     */
    public ColorStops clear() {
        return setArrays(cEmpty, pEmpty);
    }
    
    
    /**
     * Appends one stop by copying the current arrays into arrays one longer, so 2 stops become 3
     * with the new one at index 2. No sorting or count check is done.
     */
    public ColorStops add(int color, float position) {
        final int[] cCur = getColors();
        final float[] pCur = getPositions();
        final int lCur = cCur.length;
        final int lAdd = lCur + 1;
        int[] cNew = new int[lAdd];
        float[] pNew = new float[lAdd];
        if (lCur > 0) {
            System.arraycopy(cCur, 0, cNew, 0, lCur);
            System.arraycopy(pCur, 0, pNew, 0, lCur);
        }
        cNew[lCur] = color;
        pNew[lCur] = position;
        return setArrays(cNew, pNew);
    }

    
    /**
     * Returns the internal array itself, not a copy.
     */
    public int[] getColors() {
        return colors;
    }


    public float[] getPositions() {
        return positions;
    }
    
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ColorStops{");
        final int[] colors = getColors();
        final float[] positions = getPositions();
        final int len = colors.length;
        for (int i = 0; i < len; i++) {
            final int c = colors[i];
            final float p = positions[i];
            if (i > 0) sb.append(", ");
            // Colors print as unpadded hex, so 0xFF1E5799 appears as #ff1e5799.
            sb.append('#').append(Integer.toHexString(c));
            sb.append(' ').append(p);
        }
        sb.append('}');
        return sb.toString();
    }

    
    /**
     * Prints the result of parsing two sample configs.
     */
    public static void main(String[] args) {
        System.out.println(new ColorStops("#1e5799 0.2,rgba(255,128,128,0.5) 50%,#207cca 51%,rewd 100%"));
        System.out.println(new ColorStops("#1e5799 0%, hsla ( 255, 0.7 , 12%,0.5) 10%,#207cca 51%,red 100%"));
    }

    
    /**
     * The mismatch check runs first, so 1 color and 2 positions give 1, while 1 and 1 give 2, as
     * do 0 and 0.
     */
    protected int validateLen(int colors, int positions) {
        if (colors != positions) return ERR_LEN_MISMATCH;
        if (colors < 2) return ERR_LEN_TOOLOW;
        return 0;
    }
    
}
