/*
 * Paints a sliced image over a rectangle, with a repeat mode per axis and an alpha. The slice's
 * minimum and natural sizes become the fill's sizes, and calcBounds adds the slice's insets to
 * layout bounds. asString writes the same "id [repeat] [alpha]" form that FillPattern.parse reads.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.resources.Slice;

public class TextureFill extends FillPattern {

    protected Slice slice;
    protected Repetition.XY repeat;
    protected float alpha = 1f;

    /**
     * Defaults are STRETCH on both axes and alpha 1, which match parse's defaults and the fields
     * asString leaves out.
     */
    public TextureFill(Slice slice) {
        this(slice, Repetition.XY.STRETCH);
    }

    public TextureFill(Slice slice, Repetition.XY repeat) {
        this(slice, repeat, 1);
    }

    public TextureFill(Slice slice, Repetition.XY repeat, float alpha) {
        if (slice != null) {
            this.slice = slice;
        } else {
            throw new IllegalArgumentException("Slice can't be null");
        }
        this.repeat = repeat;
        this.alpha = alpha;
    }

    @Override
    public Type getType() {
        return Type.TEXTURE;
    }

    public Slice slice() {
        return slice;
    }

    public Repetition.XY repeat() {
        return repeat;
    }

    public Repetition rx() {
        return repeat.x();
    }

    public Repetition ry() {
        return repeat.y();
    }

    public float alpha() {
        return alpha;
    }

    @Override
    public float getMinWidth() {
        return slice.getMinWidth();
    }

    @Override
    public float getMinHeight() {
        return slice.getMinHeight();
    }

    @Override
    public float getPrefWidth() {
        return slice.width();
    }

    @Override
    public float getPrefHeight() {
        return slice.height();
    }

    @Override
    public void calcBounds(Bounds total, Insets insets) {
        Slice texture = slice();
        Insets imageInsets = texture.getInsets();
        // Border slices widen the bounds by the image insets less the node's insets on both axes
        // at once.
        if (texture.isBorder()) {
            total.add(insets.left() - imageInsets.left(), insets.top() - imageInsets.top(),
                    imageInsets.width() - insets.width(), imageInsets.height() -
                    insets.height());
        } else {
            //horizontal
            switch (rx()) {
                case REPEAT:
                case STRETCH:
                    total.addXW(insets.left(), -insets.width());
                    texture.updateGraphicBoundsXW(total);
                    break;
                case ROUND:
                case SPACE:
                    // For total minX 0, maxX 100, insets left 5 and width 10, and image insets
                    // left 2 and width 4, this passes addXW(3, 94).
                    total.addXW(total.minX() + insets.left() - imageInsets.left(),
                            total.maxX() - total.minX() - insets.width() + imageInsets.width());
                    break;
                case ONE:
                    // A single copy spans only the texture's own width.
                    total.addXW(total.minX() + insets.left() - imageInsets.left(), texture.width());
                    break;
            }
            //vertical
            switch (ry()) {
                case REPEAT:
                case STRETCH:
                    total.addYH(insets.top(), -insets.height());
                    texture.updateGraphicBoundsYH(total);
                    break;
                case ROUND:
                case SPACE:
                    total.addYH(total.minY() + insets.top() - imageInsets.top(),
                            total.maxY() - total.minY() - insets.height() + imageInsets.height());
                    break;
                case ONE:
                    total.addYH(total.minY() + insets.top() - imageInsets.top(), texture.height());
                    break;
            }
        }
    }

    @Override
    public void fill(G2D g2d, float x, float y, float w, float h, Shape clip) {
        // Nothing is drawn for an empty or negative size, which also keeps the offscreen canvas
        // below from having a zero size.
        if (w <= 0 || h <= 0) return;
        // Alpha is set inside the save, so restore puts back the previous alpha.
        g2d.save()
                .alpha(alpha());
        if (clip == null) {
            g2d.drawSlice(slice(), x, y, w, h, repeat());
        } else {
            // Clipped fills are drawn at the origin of an offscreen canvas and then copied to x,
            // y. The canvas size is truncated to int, so 10.7 wide gives a 10-pixel canvas.
            G2DCanvas canvas = G2D.createCanvas((int) w, (int) h);
            canvas.clipStart(fitShape(0, 0, w, h, clip));
            canvas.drawSlice(slice(), 0, 0, w, h, repeat());
            g2d.drawImage(canvas.getImage(), x, y);
        }
        g2d.restore();
    }

    @Override
    public String asString() {
        StringBuilder sb = new StringBuilder();
        if (slice != null) {
            sb.append(slice.getId());
        }
        // Fields left at parse's defaults are skipped: a stretched, fully opaque fill writes just
        // the slice id, and "panel repeat-one 0.5" round-trips through FillPattern.parse.
        if (repeat != Repetition.XY.STRETCH) {
            sb.append(' ').append(repeat);
        }
        if (alpha != 1f) {
            sb.append(' ').append(alpha);
        }
        return sb.toString();
    }
}
