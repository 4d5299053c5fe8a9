/*
 * Lays out one text node's string as inline fragments inside an InlineContext and paints nothing
 * itself. layoutInline resets the previous layout and recomputes the style. _layoutInline then
 * collapses spaces as the style requires and asks the shared Breaker to split the remainder into
 * lines that fit the context's free space. addPaintBox turns each line into an Inline block and
 * hands it to the context. The Breaker keeps a format and a target list only while getLines runs.
 * Each Inline measures itself from a TextLine, can give up its tail at its last whitespace when
 * the context wraps, and paints the background, the glyphs and optional debug outlines.
 */
package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.text.FontMetrics;
import com.bralevo.ngm.uicore.graphic.text.LineBreaker;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.styles.ComputedStyle;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFTextNode;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextBox extends Box {

    /**
     * Shared by every TextBox. It holds a format and a target list only for the length of one
     * getLines call and clears them before returning, so calls must not overlap.
     */
    private static Breaker breaker = new Breaker();

    private String text;
    private TextFormat format;

    public TextBox(RTFTextNode node) {
        super(node);
        // CR and CRLF become LF, so the layout code below only ever has to look for '\n'.
        this.text = normalizeEOL(getNode().getText());
    }

    @Override
    public RTFTextNode getNode() {
        return (RTFTextNode) super.getNode();
    }

    public String getText() {
        return text;
    }

    /**
     * Runs in a fixed order: it clears the old layout, computes the style against the containing
     * block, and then places fragments. Empty text places nothing and leaves ctx.endsWithSpace
     * untouched. Otherwise the last character of the text as it stood before this layout decides
     * endsWithSpace, which tells the next box whether to drop its leading space.
     */
    @Override
    protected void layoutInline(InlineContext ctx, float cb_x, float cb_y, float cb_width, float cb_height) {
        if (DEBUG_LAYOUT) {
            dbg("iLayout to " + ctx.getOwner().blkName(), "Text {\"" + getText().replaceAll("\n", "\\\\n") + "\"}");
        }
        resetLayout();
        computeStyle(cb_x, cb_y, cb_width, cb_height);
        String txt = getText();
        if (txt.isEmpty()) {
            return;
        }
        _layoutInline(ctx);
        ctx.endsWithSpace = StrUtils.isWhitespace(txt.charAt(txt.length() - 1));
    }

    /**
     * Loops over the unplaced remainder str. On each pass it breaks str against the space left on
     * the current line, places one line or all of them, and moves to a new line when nothing fits.
     * It returns once str is used up or only collapsible spaces remain.
     */
    private void _layoutInline(InlineContext ctx) {
        ComputedStyle style = getStyle();
        Spacing spacing = style.spacing();
        boolean collapseSpaces = spacing.collapseSpaces();
        String str = text;
        if (collapseSpaces) {
            String regex = spacing.stripLineFeed() ? "[ \t\n]+" : "[ \t]+";
            // The collapsed form is written back to the text field, so it is what later layouts
            // and getText see. For example "a \t\n b" becomes "a b" when line feeds are stripped,
            // and "a \n b" when they are not.
            text = text.replaceAll(regex, " ");
            // A leading space is dropped at a line start or after a space, so two adjacent boxes
            // never show a double gap. It is dropped for this layout only; the field keeps it.
            str = ctx.isLineStart() || ctx.isEndsWithSpace() ? StrUtils.trimLeading(text, ' ') : text;
        }
        if (str.isEmpty()) {
            return;
        }
        format = style.getTextFormat();
        float scale = style.textScale();
        // Only one leading line feed is used up here: it ends the current line and is cut from
        // str.
        if (str.startsWith("\n")) {
            ctx.lineFeed(this, format);
            str = str.substring(1);
        }
        // A value of 0 marks the first attempt to place text on the line the box started on. Later
        // passes follow a line change made inside this loop.
        int lineIndex = -1;
        while (!str.isEmpty()) {
            lineIndex++;
            if (collapseSpaces) {
                if (ctx.isLineStart() || ctx.isEndsWithSpace()) {
                    str = StrUtils.trimLeading(str, ' ');
                    if (str.isEmpty()) {
                        return;
                    }
                }
            }
            // Converts the context's free space into unscaled font units, because the breaker
            // measures with the unscaled format. For example, 120 free at textScale 2 gives 60.
            float boxFreeSpace = ctx.freeSpace() / scale;
            // When the line is full, a break is taken only if one is allowed here: at line start,
            // after a space, or before whitespace. Otherwise the width is set to 1 so that the
            // breaker still yields the first word, and the overflow branch below joins it to the
            // previous text.
            if (boxFreeSpace <= 0) {
                char ch = str.charAt(0);
                if (ctx.isLineStart() || ctx.isEndsWithSpace() || StrUtils.isWhitespace(ch)) {
                    ctx.nextLine();
                    boxFreeSpace = ctx.freeSpace() / scale;
                    if (collapseSpaces) {
                        str = StrUtils.trimLeading(str, ' ');
                        if (str.isEmpty()) {
                            return;
                        }
                    }
                } else {
                    boxFreeSpace = 1;
                }
            }
            // When wrapping is off, Float.MAX_VALUE means the width never forces a break.
            List<LineBreaker.Line> lines = breaker.getLines(format, str, spacing.canWrap() ? boxFreeSpace : Float.MAX_VALUE);
            float spaceWidth = format.getFontMetrics().scWidth();
            if (!lines.isEmpty()) {
                LineBreaker.Line firstLine = lines.get(0);
                float firstLineWidth = firstLine.fullWidth(spaceWidth);
                // The first line overflows a line that already holds content. On later passes the
                // code moves to a new line and re-breaks. On the first pass it does the same only
                // if a break is allowed before this text. Otherwise the word continues the
                // previous box's word, so backLineBreak is given the overflow width to move the
                // break earlier.
                if (!ctx.isLineStart() && firstLineWidth > boxFreeSpace) {
                    if (lineIndex != 0) {
                        ctx.nextLine();
                        continue;
                    } else {
                        char ch = firstLine.getText().charAt(0);
                        if (ctx.isEndsWithSpace() || StrUtils.isWhitespace(ch)) {
                            ctx.nextLine();
                            continue;
                        } else {
                            ctx.backLineBreak(firstLineWidth);
                        }
                    }
                }
                if (lines.size() == 1) {
                    addPaintBox(firstLine, scale, ctx);
                    break;
                } else if (ctx.curX() != 0) {
                    addPaintBox(firstLine, scale, ctx);
                    str = str.substring(firstLine.getText().length());
                    ctx.nextLine();
                    continue;
                } else {
                    int n = lines.size();
                    for (int i = 0; i < n; i++) {
                        LineBreaker.Line line = lines.get(i);
                        if (line.getText().isEmpty()) {
                            ctx.nextLine();
                        } else {
                            addPaintBox(line, scale, ctx);
                        }
                        if (i != n - 1) {
                            ctx.nextLine();
                        }
                    }
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * When the TextLine measures narrower than the breaker's line width, the breaker's width wins,
     * in scaled units. For example, a measured 40 against a line width of 42 at scale 1.5 gives a
     * width of 63. The block's trailing-space flag is passed on to the context.
     */
    private void addPaintBox(LineBreaker.Line line, float scale, InlineContext ctx) {
        Inline inline = new Inline(this, format.createTextLine(line.getText()), scale);
        float lineWidth = line.getWidth() * scale;
        if (inline.width() < lineWidth) {
            inline.setSize(lineWidth, inline.height());
        }
        ctx.addBlock(inline, inline.isEndsWithSpace());
    }

    /**
     * isEmpty is false in this class, so this matches Box's hit test unless a subclass overrides
     * isEmpty.
     */
    @Override
    public boolean hitTest(float x, float y) {
        return !isEmpty() && super.hitTest(x, y);
    }

    @Override
    public float getBoxHeight() {
        return getHeight();
    }

    @Override
    protected String toStringNode() {
        return '\'' + getText() + '\'';
    }

    /**
     * CRLF is replaced first so that a pair becomes one LF, not two: "a\r\nb" and "a\rb" both give
     * "a\nb".
     */
    public static String normalizeEOL(String txt) {
        return txt.replace("\r\n", "\n").replace('\r', '\n');
    }

    @Override
    public String toString() {
        return "TextBox{" +
                "text='" + getText() + '\'' +
                '}';
    }

    public boolean isEmpty() {
        return false;
    }

    /**
     * The Inline fragments added during layout draw the text; the box itself draws nothing.
     */
    @Override
    public void paint(G2D g, float px, float py) {}

    static class Breaker extends LineBreaker {
        private TextFormat format;
        private LineCollector visitor = new LineCollector();

        public Breaker() {}

        /**
         * An empty string returns an immutable empty list without running the base breaker.
         * Otherwise each line reported by breakLines is collected into a new list, using
         * LEAD_NEWLINE trimming. The state is then reset so that the format and the list are not
         * kept.
         */
        public List<LineBreaker.Line> getLines(TextFormat format, String str, float maxLineWidth) {
            if (str.isEmpty()) {
                return Collections.emptyList();
            }
            this.format = format;
            List<LineBreaker.Line> lines = new ArrayList<>();
            visitor.setTarget(lines);
            breakLines(visitor, str, LineBreaker.Trim.LEAD_NEWLINE, maxLineWidth);
            reset();
            return lines;
        }

        private void reset() {
            visitor.setTarget(null);
            format = null;
        }

        @Override
        public float emWidth() {
            return format.getFontMetrics().emWidth();
        }

        @Override
        public float spaceWidth() {
            return format.getFontMetrics().scWidth();
        }

        @Override
        public float measureLineWidth(Line line) {
            return format.measureWidth(line.getCleanText());
        }

        /**
         * Adds every visited line to the current target and always continues. setTarget must be
         * called with a list before any visit.
         */
        static class LineCollector implements Visitor<LineBreaker.Line> {
            private List<LineBreaker.Line> lines;

            void setTarget(List<LineBreaker.Line> target) {
                this.lines = target;
            }

            @Override
            public Visitor.Result visit(Line line) {
                lines.add(line);
                return Visitor.Result.CONTINUE;
            }
        }

    }

    /**
     * One placed fragment of a TextBox. It owns its TextLine, which cutTail can replace, and takes
     * its format from the owning box's style.
     */
    static class Inline extends InlineContext.Block {
        private TextLine line;
        private TextFormat format;

        public Inline(Box box, TextLine line, float scale) {
            super(box);
            this.line = line;
            this.format = getStyle().getTextFormat();
            setScale(scale);
            updateBounds();
        }

        /**
         * Trailing spaces are recorded as the second spacing value instead of as width. For
         * example, with "ab  ", space width 4 and scale 1, the spacing is 8 and the width is the
         * larger of the glyph bounds and the measured width minus 8. The height is ascent plus
         * descent, and the baseline is the ascent, both scaled.
         */
        private void updateBounds() {
            float scale = scale();
            FontMetrics fontMetrics = format.getFontMetrics();
            int trailing = StrUtils.trailingCharsCount(line.getText(), ' ');
            if (trailing != 0) {
                setSpacing(0, trailing * fontMetrics.scWidth() * scale);
            } else {
                setSpacing(0, 0);
            }
            TextLine.Metrics metrics = line.getMetrics();
            float width = format.measureWidth(line.getText()) - getSpacing();
            setSize(Math.max(metrics.bounds().width(), width) * scale, (metrics.ascent() + metrics.descent()) * scale);
            setBaseline(metrics.ascent() * scale);
        }

        /**
         * A fragment never splits when wrapping is off. Any whitespace in it makes it splittable;
         * with no whitespace the base class decides.
         */
        @Override
        public boolean isSplittable() {
            ComputedStyle style = getStyle();
            if (!style.spacing().canWrap()) {
                return false;
            }
            String content = line.getText();
            for (int i = 0, n = content.length(); i < n; i++) {
                if (StrUtils.isWhitespace(content.charAt(i))) {
                    return true;
                }
            }
            return super.isSplittable();
        }

        /**
         * Splits at the last whitespace character. The tail starts at that character; under space
         * collapsing it is collapsed and loses its leading spaces. This fragment keeps the text
         * before it and is measured again. For example, "foo bar" keeps "foo", and the tail is
         * "bar" when collapsing or " bar" when not.
         */
        @Override
        public InlineContext.Block cutTail() {
            String content = line.getText();
            int index = -1;
            for (int i = content.length() - 1; i >= 0; --i) {
                if (StrUtils.isWhitespace(content.charAt(i))) {
                    index = i;
                    break;
                }
            }
            ComputedStyle style = getStyle();
            String tailContent = content.substring(index);
            Spacing spacing = style.spacing();
            if (spacing.collapseSpaces()) {
                String regex = spacing.stripLineFeed() ? "[ \t\n]+" : "[ \t]+";
                tailContent = StrUtils.trimLeading(tailContent.replaceAll(regex, " "), ' ');
            }
            Inline tail = new Inline(getOwner(), format.createTextLine(tailContent), scale());
            content = content.substring(0, index);
            this.line = format.createTextLine(content);
            updateBounds();
            return tail;
        }

        /**
         * Does nothing when the size is zero or less. When the scale is not 1 it saves the state
         * and scales the graphics, so all coordinates are divided by the scale. The background
         * starts one leading spacing to the left. It extends by the leading spacing on the last
         * block of a line and by the trailing spacing elsewhere.
         */
        @Override
        public void paint(G2D g, float ctx_x, float ctx_y) {
            if (DEBUG_PAINT) getOwner().dbg("TB Paint", ctx_x + "," + ctx_y);
            float boxWidth = width();
            float boxHeight = height();
            if (boxWidth <= 0 || boxHeight <= 0) {
                return;
            }
            ComputedStyle style = getStyle();
            float scale = style.textScale();
            G2DState saved = g.getState();
            if (scale != 1) {
                saved = g.save();
                saved.transform().scale(scale, scale);
            }
            float x = (ctx_x + getX()) / scale;
            float y = (ctx_y + getY()) / scale;
            float rx = x - getLeadingSpacing();
            float rw = line.width() + (isLastInLine() ? getLeadingSpacing() : getSpacing());
            float rh = line.height();
            Background bg = style.getBackground();
            if (bg != null) {
                bg.paint(g, rx, y, rw, rh);
            }
            line.paint(g, x, y);
            DebugLayout debugLayout = style.debugLayout();
            if (debugLayout.isEnabled()) {
                // setStroke changes the state the graphics draws with, so the original stroke is
                // restored once the debug outlines are drawn.
                int strokeColor = saved.getStrokeColor();
                float strokeWidth = saved.getStrokeWidth();
                float lineWidth = boxWidth / scale;
                if (debugLayout.isActive(DebugLayout.TargetType.INLINE_BOX)) {
                    saved.setStroke(debugLayout.getTarget(DebugLayout.TargetType.INLINE_BOX).getColor(), 1);
                    g.strokeRect(rx, y, rw, rh);
                }
                if (debugLayout.isActive(DebugLayout.TargetType.BASELINE)) {
                    saved.setStroke(debugLayout.getTarget(DebugLayout.TargetType.BASELINE).getColor(), 1);
                    g.strokeRect(x, y + baseline() / scale, lineWidth, 1);
                }
                saved.setStroke(strokeColor, strokeWidth);
            }
            if (scale != 1) {
                g.restore();
            }
        }

        @Override
        public String debugInfo() {
            return "Inline.Text {" +
                    "text='" + line.getText() + '\'' +
                    ", x=" + getX() +
                    ", y=" + getY() +
                    ", w=" + width() +
                    ", h=" + height() +
                    '}';
        }
    }

}
