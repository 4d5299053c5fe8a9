/*
 * Splits text into lines no wider than a required width and hands each one to a visitor. Break
 * candidates are whitespace and line-feed positions, the first character after a whitespace run,
 * and the end of text. For each line an estimate from the em width picks a first break, and longer
 * prefixes are measured while they still fit. The line is then shortened break by break if it is
 * still too wide. Width measurement is left to subclasses; Default forwards it to a Measurer. A
 * line that stops at a line feed ends there, and the feed is skipped.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.List;

public abstract class LineBreaker {

    protected abstract float measureLineWidth(Line line);

    protected abstract float emWidth();

    protected abstract float spaceWidth();

    /**
     * Only space and tab count here; line feeds are tested separately by isLineFeed.
     */
    protected boolean isWhitespace(char c) {
        return c == ' ' || c == '\t';
    }

    protected boolean isLineFeed(char c) {
        return c == '\n';
    }

    /**
     * Fills line in place: trailing whitespace is counted into spaces, and width is reset to 0
     * before measureLineWidth runs, then set to its result.
     */
    protected Line measureLine(String text, Line line) {
        line.text = text;
        line.len = text.length();
        line.width = 0;
        int sp = 0;
        for (int i = line.len - 1; i >= 0 && isWhitespace(text.charAt(i)); i--) {
            sp++;
        }
        line.spaces = sp;
        line.setWidth(measureLineWidth(line));
        return line;
    }

    public void breakLines(final Visitor<Line> visitor, String text, Trim trim, float requiredWidth) {

        // For "ab cd" the breaks are 2 (the space), 3 (the start of cd) and 5 (end of text, added
        // after the loop).
        final List<Integer> breaks = new ArrayList<>();
        final int textLength = text.length();
        boolean wasSpace = false;
        for (int i = 0; i < textLength; i++) {
            char chr = text.charAt(i);
            if (isWhitespace(chr) || isLineFeed(chr)) {
                // Whitespace at index 0 is not a break, so leading spaces give no empty first
                // line; a line feed at index 0 still is one.
                if (i != 0 || isLineFeed(chr)) {
                    breaks.add(i);
                }
                wasSpace = true;
            } else if (wasSpace) {
                breaks.add(i);
                wasSpace = false;
            }
        }

        breaks.add(textLength);

        final int breaksSize = breaks.size();
        // Only the end-of-text break exists, so there is nowhere to split and the text is sent
        // whole, even if wider than requiredWidth.
        if (breaksSize == 1) {
            visitor.visit(measureLine(text, new Line()));
            return;
        }

        final float emWidth = emWidth();
        final float scWidth = spaceWidth();

        // Rough count of characters that fit; with requiredWidth 41 and emWidth 10 it is 4.
        final int charsLimit = (int) (requiredWidth / emWidth);

        final Line lastLine = new Line(), line = new Line();
        int breakIndex, breakEnd, charsCount, lastIndex;
        boolean last, stop;

        int lineStart = 0;
        breakEnd = breakIndex = 0;
        while (lineStart < textLength) {

            // LEAD strips leading whitespace on every line, LEAD_NEWLINE on every line but the
            // first; if only whitespace remains, breaking ends with nothing more visited.
            if ((trim == Trim.LEAD) || (trim == Trim.LEAD_NEWLINE && lineStart != 0)) {
                while (lineStart < textLength && isWhitespace(text.charAt(lineStart))) {
                    lineStart++;
                }
                if (lineStart >= textLength)
                    return;
            }

            lastIndex = breakIndex;
            last = false;
            stop = true;

            // pick the farthest break that fits into the estimated chars limit
            while (true) {
                if (breakIndex < breaksSize) {
                    int breakPos = breaks.get(breakIndex);
                    // Breaks behind lineStart are passed over, and so is one exactly at lineStart
                    // unless it is a line feed, which then yields an empty line.
                    if (breakPos < lineStart || (breakPos == lineStart && !isLineFeed(text.charAt(breakPos)))) {
                        lastIndex = breakIndex++;
                        continue;
                    }

                    charsCount = breakPos - lineStart;
                    last = breakPos < textLength && isLineFeed(text.charAt(breakPos));
                    // A break is accepted while the estimate allows it and it is not a line feed;
                    // once any break is accepted, stop becomes false.
                    if (charsCount <= charsLimit && !last) {
                        breakEnd = breakPos;
                        stop = false;
                        lastIndex = breakIndex++;
                        continue;
                    }
                    // With nothing accepted yet, this first break that exceeds the estimate or is
                    // a line feed ends the line.
                    if (stop) {
                        breakEnd = breakPos;
                        break;
                    }
                }

                // Reached when the candidates run out or an earlier break was accepted: breakIndex
                // returns to the last accepted break and last is cleared.
                last = false;
                breakIndex = lastIndex;
                break;
            }

            //build first line
            measureLine(text.substring(lineStart, breakEnd), line);
            // If there is still room and no line feed was hit, longer prefixes are measured until
            // fullWidth exceeds requiredWidth or the line reaches a line feed.
            if (!last && line.fullWidth(scWidth) < requiredWidth && breakIndex < breaksSize - 1) {
                //build big lines
                lastIndex = breakIndex;
                // Each later break is tried from the same lineStart; the first that pushes
                // fullWidth past requiredWidth stops growth, and line keeps the last prefix that
                // fit.
                while (++breakIndex < breaksSize && !isLineFeed(text.charAt(breakEnd))) {
                    int breakPos = breaks.get(breakIndex);
                    measureLine(text.substring(lineStart, breakPos), lastLine);
                    if (lastLine.fullWidth(scWidth) > requiredWidth) {
                        break;
                    }
                    lastIndex = breakIndex;
                    breakEnd = breakPos;
                    line.set(lastLine);
                }
                breakIndex = lastIndex;
            }

            // shrink the line until it fits
            while (breakIndex > 0 && line.fullWidth(scWidth) > requiredWidth) {
                breakIndex--;
                if (breaks.get(breakIndex) == lineStart) {
                    breakIndex++;
                    break;
                }
                breakEnd = breaks.get(breakIndex);
                measureLine(text.substring(lineStart, breakEnd), line);
            }

            // Advances past the emitted text, trailing whitespace included.
            lineStart += line.getText().length();

            if (lineStart < textLength && isLineFeed(text.charAt(lineStart))) {
                // Skips the line feed that ends the line.
                lineStart++;
            }

            // A copy is passed because line is reused in the next iteration; a result whose isStop
            // is true ends breaking early.
            if (visitor.visit(new Line(line)).isStop()) {
                return;
            }
        }
    }

    public static enum Trim {
        NONE, LEAD, LEAD_NEWLINE
    }
    
    public static interface Measurer {

        public float measureLineWidth(Line line);

        public float emWidth();

        public float scWidth();

    }

    public static class Default extends LineBreaker {

        private Measurer measurer;

        public Default(Measurer measurer) {
            this.measurer = measurer;
        }

        @Override
        protected float measureLineWidth(Line line) {
            return measurer.measureLineWidth(line);
        }

        @Override
        protected float emWidth() {
            return measurer.emWidth();
        }

        @Override
        protected float spaceWidth() {
            return measurer.scWidth();
        }
    }

    /**
     * A candidate line: text keeps its trailing whitespace, spaces counts that whitespace, and
     * width is whatever measureLine last set.
     */
    public static class Line{

        private String text;
        private int len;
        private float width;
        private int spaces;

        public Line() {
        }

        public Line(Line line) {
            set(line);
        }

        public void set(Line line) {
            text = line.text;
            len = line.len;
            width = line.width;
            spaces = line.spaces;
        }

        public String getText() {
            return text;
        }

        public String getCleanText() {
            return text.substring(0, len-spaces);
        }

        public int getSpaces() {
            return spaces;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getWidth() {
            return width;
        }

        /**
         * Width if the trailing spaces are drawn too, each taken as scWidth; with width 32, 2
         * spaces and scWidth 5 it is 42.
         */
        public float fullWidth(float scWidth) {
            return getWidth() + getSpaces() * scWidth;
        }

        @Override
        public String toString() {
            return "Line {" +
                    "text='" + text + '\'' +
                    ", width=" + width +
                    ", spaces=" + spaces +
                    '}';
        }
    }

    /**
     * Measures 8 per character of the clean text, with em width 10 and space width 5.
     */
    static class FakeMeasurer implements Measurer {

        @Override
        public float measureLineWidth(Line line) {
            return line.getCleanText().length() * 8f;
        }

        @Override
        public float emWidth() {
            return 10f;
        }

        @Override
        public float scWidth() {
            return 5f;
        }
    }

    static class LogVisitor implements Visitor<Line> {

        @Override
        public Result visit(Line line) {
            System.out.println(line);
            return Result.CONTINUE;
        }
    }

    /**
     * Breaks a sample that has leading spaces at width 41 and prints each resulting line.
     */
    public static void main(String[] args) {
        new Default(new FakeMeasurer()).breakLines(new LogVisitor(), "  Te xtT t2ee hklh i o    h", Trim.LEAD_NEWLINE, 41);
    }

}
