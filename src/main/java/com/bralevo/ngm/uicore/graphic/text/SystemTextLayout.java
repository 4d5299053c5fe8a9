/*
 * Wraps a string into lines with the platform text manager and draws them as a block with shadow,
 * outline, fill and decorations. The constructor lays out the lines once and derives the block
 * bounds and the tallest line height from them. Every drawing method walks the same lines top to
 * bottom, stepping down by ascent plus descent plus leading. Each line is shifted horizontally by
 * the HPos offset of its width against textWidth. drawText paints shadow, then eight outline
 * copies, then fill, then decorations, so later passes cover earlier ones. The last colors and
 * stroke settings are left in the G2D state.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;

import playn.core.PlayN;

public class SystemTextLayout implements TextLayout {

    /**
     * x and y hold the largest leftward and upward overhang of any line. Width is the widest line
     * plus that left overhang, and height is the summed line heights with leading between lines.
     */
    public final Rectangle bounds;
    private final SystemTextLine[] lines;
    private TextFormat format;
    private int linesCount;
    private float maxLineHeight;

    /**
     * Starts as a copy of bounds at construction; prepare recomputes it from the line metrics.
     */
    private Rectangle blockBounds = new Rectangle();

    public SystemTextLayout(TextFormat format, String text, float width) {
        TextManager manager = PlayN.graphics().getTextManager();

        this.lines = manager.layoutText(text, format, TextWrap.forWidth(width));
        this.bounds = getBounds(lines, new Rectangle());
        this.format = format;

        this.linesCount = lines.length;
        // maxLineHeight starts at 0, so an empty line array leaves lineHeight at 0.
        for (int i = 0; i < linesCount; i++) {
            this.maxLineHeight = Math.max(maxLineHeight, lines[i].height());
        }

        blockBounds.setBounds(bounds.x(), bounds.y(), bounds.width(), bounds.height());
    }

    public TextFormat getFormat() {
        return format;
    }

    /**
     * Recomputes blockBounds from each line's metrics. The left and top pads are the largest
     * negative x and y offsets, the right extent is the widest line, and the height is the sum of
     * line heights plus leading between lines. Example: lines with metric x -2, width 10 and x 0,
     * width 12 give padL 2 and padR 12, so setFrame gets 2 and 14 as its first and third
     * arguments.
     */
    private void prepare() {
        float padL = 0, padT = 0, padR = 0;
        float h = 0;
        for (int i = 0; i < linesCount; i++) {
            TextLine.Metrics m = lines[i].getMetrics();
            IRectangle b = m.bounds();
            float xL = b.x(), xR = b.width() + Math.max(0, xL);
            padL = Math.max(padL, -Math.min(0, xL));
            padR = Math.max(padR, xR);

            float yL = b.y(), yR = b.height() + Math.max(0, yL);
            padT = Math.max(padT, -Math.min(0, yL));
            h += yR;
            if (i > 0) {
                // Leading is added only between lines, never before the first.
                h += m.leading();
            }
        }

        blockBounds.setFrame(MathUtils.ifloor(padL), padT, MathUtils.iceil(padL + padR), h + padT);
    }

    @Override
    public int linesCount() {
        return linesCount;
    }

    @Override
    public float lineHeight() {
        return maxLineHeight;
    }

    @Override
    public IPoint2D getBounds(IPoint2D result) {
        if (result == null) {
            result = new Point2D();
        }

        TextFormat fmt = format;
        Rectangle bounds = this.bounds;
        float width = bounds.width(), height = bounds.height();
        if (fmt.hasStroke()) {
            float w = fmt.getStroke().getThickness();
            width += w;
            height += w;
        }
        if (fmt.hasShadow()) {
            int[] offset = fmt.getShadow().getOffset();
            width += Math.abs(offset[0]);
            height += Math.abs(offset[1]);
        }
        result.set(width, height);

        return result;
    }

    @Override
    public SystemTextLine[] getLines() {
        return lines;
    }

    /**
     * Leading is added before every line after the first, and an empty array yields all zeros.
     * Example: two lines with ascent 10, descent 3, leading 2 and widths 50 and 40, with no
     * negative offsets, give width 50 and height 28.
     */
    public static Rectangle getBounds(SystemTextLine[] lines, Rectangle result) {
        float padL = 0, padT = 0, pw = 0, h = 0;
        for (SystemTextLine line : lines) {
            Rectangle lineBounds = line.bounds();
            float left = lineBounds.x(), top = lineBounds.y();
            padL = Math.max(padL, -Math.min(0, left));
            padT = Math.max(padT, -Math.min(0, top));
            pw = Math.max(pw, line.width());

            if (line != lines[0]) {
                h += line.leading();
            }
            h += line.ascent() + line.descent();
        }
        result.setBounds(padL, padT, pw + padL, h + padT);
        return result;
    }

    /**
     * bounds.width already includes padL, which is stored in bounds.x, so subtracting x leaves the
     * widest line's width alone.
     */
    public float textWidth() {
        return bounds.width() - bounds.x();
    }

    @Override
    public void drawText(G2D graphics, float x, float y, HPos hPos, float scaleX, float scaleY) {
        TextFormat format = getFormat();
        // The origin moves right and down by half the stroke thickness before any pass, so shadow,
        // outline, fill and decorations all start from the shifted point.
        float w2 = format.hasStroke() ? format.getStroke().getThickness() / 2f : 0;
        x += w2;
        y += w2;

        // The position is divided by the scale; the shadow and outline offsets below are divided
        // the same way.
        float scaledX = x / scaleX;
        float scaledY = y / scaleY;

        G2DState state = graphics.getState();
        if (format.hasShadow()) {
            state.setFillColor(format.getShadow().getColor());
            int[] offset = format.getShadow().getOffset();
            fillText(graphics, hPos, (x + offset[0]) / scaleX, (y + offset[1]) / scaleY);
        }
        // The outline is produced by filling the text eight times in the stroke color. The copies
        // are offset by the stroke thickness horizontally, vertically and diagonally, and the fill
        // pass then covers the middle.
        if (format.hasStroke()) {
            float w = format.getStroke().getThickness();
            float left = (x - w) / scaleX,
                    right = (x + w) / scaleX,
                    top = (y - w) / scaleY,
                    bottom = (y + w) / scaleY;
            state.setFillColor(format.getStroke().getColor());
            fillText(graphics, hPos, left, scaledY);
            fillText(graphics, hPos, right, scaledY);
            fillText(graphics, hPos, scaledX, top);
            fillText(graphics, hPos, scaledX, bottom);

            fillText(graphics, hPos, left, top);
            fillText(graphics, hPos, left, bottom);
            fillText(graphics, hPos, right, top);
            fillText(graphics, hPos, right, bottom);
        }
        boolean lineStyle = true;
        if (format.hasFill()) {
            FillStyle fill = format.getFillStyle();
            if (fill != null) {
                // For line-based hints a fill style is derived per line from that line's position
                // and size; otherwise it is derived once for the whole block.
                lineStyle = format.getFillHints().isLineBased();
                if (!lineStyle) {
                    state.setFillStyle(fill.derive(x, y, textWidth(), bounds.height()));
                }
            } else {
                // Without a fill style the plain format color is used, and no per-line style is
                // derived.
                state.setFillColor(format.getColor());
                lineStyle = false;
            }
            // Unlike the shadow and outline passes, the fill loop is written inline so it can set
            // a per-line fill style before each line.
            float nextY = bounds.y() + scaledY;
            float width = textWidth();
            for (SystemTextLine line : getLines()) {
                float thisX = bounds.x() + scaledX + hPos.offset(width, line.width());
                if (lineStyle) {
                    state.setFillStyle(fill.derive(thisX, nextY, width, line.height()));
                }
                graphics.fillText(line, thisX, nextY);
                nextY += line.ascent() + line.descent() + line.leading();
            }
        }

        // Decorations receive the same scaled origin as the fill.
        decorateText(graphics, hPos, scaledX, scaledY);
    }

    public void fillText(G2D graphics, HPos hPos, float x, float y) {
        float nextY = bounds.y() + y;
        for (SystemTextLine line : getLines()) {
            graphics.fillText(line, bounds.x() + x + hPos.offset(textWidth(), line.width()), nextY);
            nextY += line.ascent() + line.descent() + line.leading();
        }
    }

    /**
     * Draws the overline at the line top, the line-through at half height and the underline one
     * unit above the line bottom, each with its own color and thickness. Each line ends 2 units
     * past the line's right edge.
     */
    public void decorateText(G2D graphics, HPos hPos, float x, float y) {
        TextFormat format = getFormat();
        TextFormat.Decoration overline = format.getOverline(), through = format.getLinethrough(), under = format.getUnderline();
        G2DState state = graphics.getState();
        float nextY = bounds.y() + y;
        for (SystemTextLine line : getLines()) {
            float newX = x + bounds.x() + hPos.offset(textWidth(), line.width());
            float newW = line.width() + newX + 2;
            float center = line.height() / 2 + nextY;
            float base = line.height() + nextY - 1;
            if (overline != null) {
                state.setStrokeColor(overline.getColor());
                state.setStrokeWidth(overline.getThickness());
                graphics.drawLine(newX, nextY, newW, nextY);
            }
            if (through != null) {
                state.setStrokeColor(through.getColor());
                state.setStrokeWidth(through.getThickness());
                graphics.drawLine(newX, center, newW, center);
            }
            if (under != null) {
                state.setStrokeColor(under.getColor());
                state.setStrokeWidth(under.getThickness());
                graphics.drawLine(newX, base, newW, base);
            }
            nextY += line.ascent() + line.descent() + line.leading();
        }
    }
}
