/*
 * Paints a source rectangle (sx, sy, sw, sh) of an image into a destination rectangle (x, y, w,
 * h), optionally split into three or nine pieces by imageInsets and filled by a Repetition.XY
 * layout that stretches, tiles, spaces out or centers the source. paintSlice rejects degenerate
 * sizes and picks the split; the patch methods compute each piece's destination and source
 * rectangles and pass the body through the public drawImage dispatcher, which routes to one helper
 * per layout style. shrinkInsets mark source margins that are drawn outside the destination
 * rectangle rather than inside it. Every path ends in the private drawImage, the only place that
 * touches the G2D.
 */
package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;

import playn.core.Image;

import static com.bralevo.utils.MathUtils.ifloor;
import static com.bralevo.utils.MathUtils.round;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Holds no state besides the logger; every draw call works only from its arguments.
 */
public class DefaultSlicePainter implements SlicePainter {

    /**
     * Used only to report sizes that paintSlice rejects, at debug level.
     */
    protected final Log log;

    public DefaultSlicePainter(final Log log) {
        this.log = log;
    }

    /**
     * Entry point: throws on a null image, returns without drawing for sizes that cannot be drawn,
     * then chooses single, three-patch or nine-patch drawing from which imageInsets are zero.
     * shrinkInsets is dereferenced without a null check on the patch paths and for the STRETCH and
     * ONE styles, so pass Insets.EMPTY there instead of null.
     */
    @Override
    public void paintSlice(final G2D g2d,
                           final Image image,
                           final float x, final float y, final float w, final float h,
                           final Insets imageInsets, final Insets shrinkInsets,
                           final Repetition.XY xLayoutStyle,
                           final float sx, final float sy, final float sw, final float sh) {
        if (image == null) {
            throw new IllegalArgumentException("Image can't be null");
        }
        // Rejects empty targets and source sizes under one pixel; the source sizes later serve as
        // divisors for tile counts and scale factors.
        if (w <= 0 || h <= 0 || sw < 1 || sh < 1) {
            // The message string is built only when the logger reports the debug level.
            if (log.hasLevel(Log.Level.DEBUG)) {
                log.debug("Incorrect size width/height<=0 or sw/sh<1, w:" + w + ", h:" + h + ", sw: " + sw + ", sh:" + sh);
            }
            return;
        }

        // With no insets the whole source region is one piece, drawn by the style dispatcher; a
        // null imageInsets is treated the same as an empty one.
        if (imageInsets == null || imageInsets.isEmpty()) {//simple image, no insets
            drawImage(g2d, image, x, y, w, h, sx, sy, sw, sh, shrinkInsets, xLayoutStyle);

        } else if (imageInsets.top() == 0 && imageInsets.bottom() == 0 && imageInsets.left() != 0 && imageInsets.right() != 0) {//horiz 3Patch
            // Taken only when both side insets are nonzero and both vertical ones are zero; one
            // zero side inset with zero top and bottom falls through to the nine-patch branch.
            // Both cap multipliers are 1, so the caps scale exactly with the height.
            draw3PatchHor(g2d, image, x, y, w, h, sx, sy, sw, sh, shrinkInsets, imageInsets, xLayoutStyle, 1, 1);

        } else if (imageInsets.left() == 0 && imageInsets.right() == 0 && imageInsets.top() != 0 && imageInsets.bottom() != 0) {//vert 3Patch
            // Mirror of the horizontal case with top and bottom caps; the layout style is applied
            // to the vertical body.
            draw3PatchVert(g2d, image, x, y, w, h, sx, sy, sw, sh, shrinkInsets, imageInsets, xLayoutStyle, 1, 1);

        } else {  //divide to 9Patch
            // Any other mix of insets, including a single nonzero side, is drawn as nine pieces at
            // source pixel size.
            draw9Patch(g2d, image, x, y, w, h, sx, sy, sw, sh, shrinkInsets, imageInsets, xLayoutStyle);
        }


    }


    /**
     * Draws a left cap, a stretched or laid-out middle, and a right cap. Caps keep their aspect
     * ratio: their width is the inset times the vertical scale, times lMulFactorY or rMulFactorY.
     * The vertical scale maps the source body (sh minus the vertical shrink) onto h: sh=40 with
     * top and bottom shrink 5 gives a body of 30, h=60 gives scaleY=2, and a left inset of 10
     * becomes a 20-pixel cap. The vertical shrink margins extend above y and below y + h.
     */
    public void draw3PatchHor(final G2D g2d, final Image image,
                              final float x, final float y, final float w, final float h,
                              final float sx, final float sy, final float sw, final float sh,
                              final Insets shrinkInsets, final Insets imageInsets,
                              final Repetition.XY xLayoutStyle, final float lMulFactorY, final float rMulFactorY) {

        //left and right parts keep their height and aspect ratio (become scaled while middle part stretched)
        //on the target render image it looks like Bitmap.NinePatch where middle part is stretched
        final float scaleY = h / (sh - shrinkInsets.height());
        final float lScaleY = lMulFactorY * scaleY;//scale of left part
        final float rScaleY = rMulFactorY * scaleY;//scale of right part
        final float lPartWidth = round(imageInsets.left() * lScaleY);
        final float rPartWidth = round(imageInsets.right() * rScaleY);
        final float lShrinkWidth = round(shrinkInsets.left() * lScaleY);
        final float rShrinkWidth = round(shrinkInsets.right() * rScaleY);
        // Starting from round(x) and subtracting a rounded shrink width keeps the cap and middle
        // edges on whole pixel values; the scaled left shrink margin sits left of x.
        float dx = round(x) - lShrinkWidth;
        final float dy = y - shrinkInsets.top() * scaleY;
        float dWidth = lPartWidth + lShrinkWidth;
        // Full column height is h plus both vertical shrink margins at the same scale, e.g. h=60
        // with margins 5 and 5 at scaleY=2 gives 80.
        final float dHeight = h + shrinkInsets.height() * scaleY;
        final float rWidth = rPartWidth + rShrinkWidth;

        // The left cap takes the source's left shrink margin plus left inset over the full source
        // height sh.
        if (dWidth > 0 && dHeight > 0) { //left part
            drawImage(g2d, image, dx, dy, dWidth, dHeight, sx, sy, shrinkInsets.left() + imageInsets.left(), sh);
        }

        dx += dWidth; //middle part left coordination
        // The middle fills what the caps leave of the rounded width, clamped at zero; w=100 with
        // two 20-pixel caps gives 60. Shrink widths are not subtracted because they lie outside
        // the target.
        dWidth = max(round(w) - lPartWidth - rPartWidth, 0); //middle part width

        // For finite dx this holds only when dWidth is positive.
        if (dx < dx + dWidth) {//check middle part to be not empty
            final float sourceX = sx + shrinkInsets.left() + imageInsets.left();
            final float sourceWidth = sw - shrinkInsets.width() - imageInsets.width();
            // Stretch draws the full-height middle source column into the whole destination column
            // in one call.
            if (xLayoutStyle == Repetition.XY.STRETCH) {
                drawImage(g2d, image, dx, dy, dWidth, dHeight, sourceX, sy, sourceWidth, sh);
            } else {//other layout styles
                // Other styles split the middle column into three strips: the top shrink strip
                // stretched into the area above y, the body laid out by the style between y and y
                // + h, and the bottom shrink strip below y + h, so tiling applies only to the
                // body.
                float sourceHeight = shrinkInsets.top();

                if (sourceWidth > 0 && sourceHeight > 0) {
                    drawImage(g2d, image, dx, dy, dWidth, shrinkInsets.top() * scaleY, sourceX, sy, sourceWidth, sourceHeight);
                }

                sourceHeight = sh - shrinkInsets.height();
                if (sourceWidth > 0 && sourceHeight > 0) {
                    // Insets.EMPTY because the shrink margins are drawn as separate strips here,
                    // so the dispatcher must not grow this rectangle again.
                    drawImage(g2d, image, dx, y, dWidth, h, sourceX, sy + shrinkInsets.top(), sourceWidth, sourceHeight, Insets.EMPTY, xLayoutStyle);
                }

                sourceHeight = shrinkInsets.bottom();
                if (sourceWidth > 0 && sourceHeight > 0) {
                    drawImage(g2d, image, dx, y + h, dWidth, shrinkInsets.bottom() * scaleY, sourceX, sy + sh - shrinkInsets.bottom(), sourceWidth, sourceHeight);
                }
            }
        }

        // The right cap starts where the middle ends, so a zero-width middle puts it right after
        // the left cap; its source is the right inset plus right shrink margin taken from the
        // source's right edge.
        if (rWidth > 0 && dHeight > 0) { //right part
            drawImage(g2d, image, dx + dWidth, dy, rWidth, dHeight, sx + sw - shrinkInsets.right() - imageInsets.right(), sy, imageInsets.right() + shrinkInsets.right(), sh);
        }
    }

    /**
     * Vertical counterpart of draw3PatchHor: top and bottom caps keep their aspect ratio by
     * scaling with scaleX = w / (sw minus horizontal shrink), times tMulFactorX or bMulFactorX,
     * and the middle row takes the rest of round(h). sw=50 with left and right shrink 5 and w=80
     * gives scaleX=2, so a top inset of 8 becomes a 16-pixel cap. Horizontal shrink margins extend
     * left of x and right of x + w.
     */
    public void draw3PatchVert(final G2D g2d, final Image image,
                               final float x, final float y, final float w, final float h,
                               final float sx, final float sy, final float sw, final float sh,
                               final Insets shrinkInsets, final Insets imageInsets,
                               final Repetition.XY yLayoutStyle, final float tMulFactorX, final float bMulFactorX) {

        //top and bottom parts keep their width and aspect ratio (become scaled while middle part stretched)
        //on the target render image it looks like Bitmap.NinePatch where middle part is stretched
        final float scaleX = w / (sw - shrinkInsets.left() - shrinkInsets.right());
        final float tScaleX = tMulFactorX * scaleX;//scale of top part
        final float bScaleX = bMulFactorX * scaleX;//scale of bottom part
        final float tPartHeight = round(imageInsets.top() * tScaleX);
        final float bPartHeight = round(imageInsets.bottom() * bScaleX);
        final float tShrinkHeight = round(shrinkInsets.top() * tScaleX);
        final float bShrinkHeight = round(shrinkInsets.bottom() * bScaleX);
        final float dx = x - shrinkInsets.left() * scaleX;
        // Starting from round(y) with a rounded shrink height keeps cap and middle edges on whole
        // pixel values.
        float dy = round(y) - tShrinkHeight;
        final float dWidth = w + shrinkInsets.width() * scaleX;
        final float dHeight = tShrinkHeight + tPartHeight;
        final float dx2 = x - shrinkInsets.left() * scaleX;
        final float dWidth2 = w + (shrinkInsets.left() + shrinkInsets.right()) * scaleX;
        final float dHeight2 = bShrinkHeight + bPartHeight;

        if (dWidth > 0 && dHeight > 0) { //top part
            // The top cap takes the full source width and the top shrink plus top inset rows.
            drawImage(g2d, image, dx, dy, dWidth, dHeight, sx, sy, sw, shrinkInsets.top() + imageInsets.top());
        }

        dy += dHeight; //middle part top coordination
        // Middle height is what the caps leave of round(h), clamped at zero; h=100 with two
        // 16-pixel caps leaves 68.
        final float dHeight3 = max(round(h) - tPartHeight - bPartHeight, 0); //middle part height

        if (dy < dy + dHeight3) {//check middle part to be not empty
            final float sourceY = sy + shrinkInsets.top() + imageInsets.top();
            // Stretch maps the whole middle source band, full width, onto the middle row in one
            // call.
            if (yLayoutStyle == Repetition.XY.STRETCH) {
                drawImage(g2d, image, dx, dy, dWidth, dHeight3, sx, sourceY, sw, sh - shrinkInsets.height() - imageInsets.height());
            } else {//other layout styles
                // Other styles split the middle row into three columns: left shrink strip, body
                // laid out by the style, right shrink strip. Each shrink strip keeps its scaled
                // width and is tiled downward by drawStretchRepeat, so it follows the body's
                // height instead of being stretched.
                float sourceWidth = shrinkInsets.left();
                float sourceHeight = sh - shrinkInsets.top() - shrinkInsets.bottom() - imageInsets.top() - imageInsets.bottom();
                if (sourceWidth > 0 && sourceHeight > 0) {
                    drawStretchRepeat(g2d, image, x - shrinkInsets.left() * scaleX, dy, shrinkInsets.left() * scaleX, dHeight3, sx, sourceY, sourceWidth, sourceHeight, 1);
                }

                sourceWidth = sw - shrinkInsets.width();
                sourceHeight = sh - shrinkInsets.height() - imageInsets.height();
                if (sourceWidth > 0 && sourceHeight > 0) {
                    // Insets.EMPTY since the side margins are drawn by the strips on either side
                    // of this call.
                    drawImage(g2d, image, x, dy, w, dHeight3, sx + shrinkInsets.left(), sourceY, sourceWidth, sourceHeight, Insets.EMPTY, yLayoutStyle);
                }

                sourceWidth = shrinkInsets.right();
                sourceHeight = sh - shrinkInsets.height() - imageInsets.height();
                if (sourceWidth > 0 && sourceHeight > 0) {
                    drawStretchRepeat(g2d, image, x + w, dy, shrinkInsets.right() * scaleX, dHeight3, sx + sw - shrinkInsets.right(), sourceY, sourceWidth, sourceHeight, 1);
                }
            }
        }

        if (dWidth2 > 0 && dHeight2 > 0) { //bottom part
            // The bottom cap is placed right after the middle row and takes the bottom inset plus
            // bottom shrink rows from the source's lower edge.
            drawImage(g2d, image, dx2, dy + dHeight3, dWidth2, dHeight2, sx, sy + sh - shrinkInsets.bottom() - imageInsets.bottom(), sw, shrinkInsets.bottom() + imageInsets.bottom());
        }
    }

    /**
     * Draws three rows of three pieces without scaling the edges: corners keep their source pixel
     * size, top and bottom edges stretch only horizontally, side edges only vertically, and the
     * center is laid out by layoutStyle. The image insets lie inside (x, y, w, h) and the shrink
     * margins outside it; siLeft=10 and dLeft=2 give a 12-pixel left column starting at x - 2, and
     * w=100 with siLeft = siRight = 10 leaves an 80-pixel center starting at x + 10.
     */
    public void draw9Patch(final G2D g2d, final Image image,
                           final float x, final float y, final float w, final float h,
                           final float sx, final float sy, final float sw, final float sh,
                           final Insets shrinkInsets, final Insets imageInsets,
                           final Repetition.XY layoutStyle) {

        // The d values hold the shrink margins and the si values the image insets.
        final float dLeft = shrinkInsets.left();
        final float dTop = shrinkInsets.top();
        final float dRight = shrinkInsets.right();
        final float dBottom = shrinkInsets.bottom();
        final float dWidth = shrinkInsets.width();
        final float dHeight = shrinkInsets.height();
        final float siLeft = imageInsets.left();
        final float siTop = imageInsets.top();
        final float siRight = imageInsets.right();
        final float siBottom = imageInsets.bottom();
        final float siWidth = imageInsets.width();
        final float siHeight = imageInsets.height();

        float dx, dy, dw, dh;
        // Top row height in both source and destination: top inset plus top shrink, drawn at 1:1.
        dh = siTop + dTop;
        if (dh > 0) { //top part
            dx = siLeft + dLeft;
            if (dx > 0) {
                drawImage(g2d, image, x - dLeft, y - dTop, dx, dh, sx, sy, dx, dh);
            }
            dw = w - siWidth;
            // Source width of the edge band: the source width minus both shrink margins and both
            // insets.
            float sW = sw - dWidth - siWidth;
            if (dw > 0 && sW > 0) {
                drawImage(g2d, image, x + siLeft, y - dTop, dw, dh, sx + dLeft + siLeft, sy, sW, dh);
            }
            dx = siRight + dRight;
            if (dx > 0) {
                drawImage(g2d, image, x + w - siRight, y - dTop, dx, dh, sx + sw - siRight - dRight, sy, dx, dh);
            }
        }

        // Middle row height is the target height minus both insets; the row is skipped when the
        // insets already fill h.
        dh = h - siHeight;
        if (dh > 0) {//middle part
            // Source height of the middle band after removing shrink margins and insets; the side
            // edges stretch it to dh.
            float sH = sh - dHeight - siHeight;
            dx = siLeft + dLeft;
            if (dx > 0) {//left
                drawImage(g2d, image, x - dLeft, y + siTop, dx, dh, sx, sy + dTop + siTop, dx, sH);
            }
            dw = w - siWidth;
            float sW = sw - dWidth - siWidth;
            if (dw > 0) { //center
                // The center gets Insets.EMPTY because the shrink margins are covered by the outer
                // pieces.
                drawImage(g2d, image, x + siLeft, y + siTop, dw, dh, sx + dLeft + siLeft, sy + dTop + siTop, sW, sH, Insets.EMPTY, layoutStyle);
            }
            dx = siRight + dRight;
            if (dx > 0 && sH > 0) { //right
                drawImage(g2d, image, x + w - siRight, y + siTop, dx, dh, sx + sw - dRight - siRight, sy + dTop + siTop, dx, sH);
            }
        }

        // The bottom row mirrors the top; its source rows are taken upward from the bottom edge of
        // the source region.
        dh = siBottom + dBottom;
        if (dh > 0) { //bottom
            dx = siLeft + dLeft;
            if (dx > 0) {
                drawImage(g2d, image, x - dLeft, y + h - siBottom, dx, dh, sx, sy + sh - dBottom - siBottom, dx, dh);
            }
            dw = w - siWidth;
            float sW = sw - dWidth - siWidth;
            if (dw > 0 && sW > 0) {
                drawImage(g2d, image, x + siLeft, y + h - siBottom, dw, dh, sx + dLeft + siLeft, sy + sh - dBottom - siBottom, sW, dh);
            }
            dx = siRight + dRight;
            if (dx > 0) {
                drawImage(g2d, image, x + w - siRight, y + h - siBottom, dx, dh, sx + sw - dRight - siRight, sy + sh - dBottom - siBottom, dx, dh);
            }
        }
    }


    /**
     * Tiles the source at its natural size from the top-left corner, cropping the last column and
     * row.
     */
    public void drawXYRepeat(final G2D g2d, final Image image,
                             final float x, final float y, final float w, final float h,
                             final float sx, final float sy, final float sw, final float sh) {
        // Full rows of tiles are drawn first. The leftover row gets the remaining height, and
        // drawXRepeat skips it when that is under 1. For example, h=50 with sh=20 gives two full
        // rows and one row 10 high.
        int total = ifloor(h / sh);
        float y2 = y;
        for (int i = 0; i < total; i++) {
            // Passing the full h works because drawXRepeat crops each row to min(h, sh), one
            // source height.
            drawXRepeat(g2d, image, x, y2, w, h, sx, sy, sw, sh);
            y2 += sh;
        }
        drawXRepeat(g2d, image, x, y2, w, h - (total * sh), sx, sy, sw, sh);
    }

    /**
     * Tiles whole copies only, spreading rows so the first starts at y and the last ends at y + h,
     * with each row spread horizontally by drawSpaceOne. h=100 and sh=30 give 3 rows, 10 spare
     * pixels and a gap of 5, with rows at y, y + 35 and y + 70.
     */
    public void drawXYRepeatSpace(final G2D g2d, final Image image,
                                  final float x, final float y, final float w, final float h,
                                  final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(h / sh);
        // With room for at most one row, a single row is centered vertically when h exceeds sh and
        // cropped to h otherwise; this branch also keeps the divisor total - 1 below from being
        // zero.
        if (total <= 1) {
            drawSpaceOne(g2d, image,
                    x, max(y, y + h / 2f - sh / 2f), w, min(h, sh),
                    sx, sy, sw, sh);
        } else {
            float step = (h - (total * sh)) / (total - 1);
            float y2 = y;
            for (int i = 0; i < total; i++) {
                drawSpaceOne(g2d, image, x, y2, w, sh, sx, sy, sw, sh);
                y2 += sh + step;
            }
        }
    }

    /**
     * Tiles one row at natural size from x, cropping its height to min(h, sh) and the last tile to
     * the leftover width. w=50 and sw=20 draw two tiles, then a 10-wide piece taken from the left
     * of the source. Nothing is drawn when the row height or the leftover is under one pixel.
     */
    public void drawXRepeat(final G2D g2d, final Image image,
                            final float x, final float y, final float w, final float h,
                            final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(w / sw);
        float x2 = x;
        float h2  = min(h, sh);
        if (h2 < 1) {
            return;
        }
        for (int i = 0; i < total; i++) {
            drawImage(g2d, image, x2, y, sw, h2, sx, sy, sw, h2);
            x2 += sw;
        }
        float w2 = w - (total * sw);
        if (w2 < 1) {
            return;
        }
        drawImage(g2d, image, x2, y, w2, h2, sx, sy, w2, h2);
    }

    /**
     * Tiles horizontally after scaling each copy so its height fills h, keeping aspect ratio times
     * mulFactor. h=40, sh=20 and sw=10 give scale 2 and 20-wide tiles; w=50 draws two tiles and a
     * 10-wide remainder.
     */
    public void drawRepeatStretch(final G2D g2d, final Image image,
                                  final float x, final float y, final float w, final float h,
                                  final float sx, final float sy, final float sw, final float sh,
                                  final float mulFactor) {
        float scale = mulFactor * h / sh;
        float stepWidth = sw * scale;
        int total = ifloor(w / stepWidth);
        float x2 = x;
        for (int i = 0; i < total; i++) {
            drawImage(g2d, image, x2, y, stepWidth, h, sx, sy, sw, sh);
            x2 += stepWidth;
        }
        float w2 = w - (stepWidth * total);
        if (w2 < 1) {
            return;
        }
        // The remainder takes w2 / scale source columns, 5 in that example, so it is cropped
        // rather than squeezed.
        drawImage(g2d, image, x2, y, w2, h, sx, sy, w2 / scale, sh);
    }

    /**
     * Column counterpart of drawXRepeat: tiles downward at natural size, width cropped to min(w,
     * sw), last tile cropped to the leftover height.
     */
    public void drawYRepeat(final G2D g2d, final Image image,
                            final float x, final float y, final float w, final float h,
                            final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(h / sh);
        float y2 = y;
        float w2 = min(w, sw);
        if (w2 < 1) {
            return;
        }
        for (int i = 0; i < total; i++) {
            drawImage(g2d, image, x, y2, w2, sh, sx, sy, w2, sh);
            y2 += sh;
        }
        float h2 = h - (total * sh);
        if (h2 < 1) {
            return;
        }
        drawImage(g2d, image, x, y2, w2, h2, sx, sy, w2, h2);
    }

    /**
     * Column counterpart of drawRepeatStretch: each copy is scaled so its width fills w, copies
     * stack downward, and the last is cropped to h2 / scale source rows.
     */
    public void drawStretchRepeat(final G2D g2d, final Image image,
                                  final float x, final float y, final float w, final float h,
                                  final float sx, final float sy, final float sw, final float sh,
                                  final float mulFactor) {
        float scale = mulFactor * w / sw;
        float stepHeight = sh * scale;
        int total = ifloor(h / stepHeight);
        float y2 = y;
        for (int i = 0; i < total; i++) {
            drawImage(g2d, image, x, y2, w, stepHeight, sx, sy, sw, sh);
            y2 += stepHeight;
        }
        float h2 = h - (stepHeight * total);
        if (h2 < 1) {
            return;
        }
        drawImage(g2d, image, x, y2, w, h2, sx, sy, sw, h2 / scale);
    }


    /**
     * Draws one unscaled copy per axis. Where the target is larger than the source body, the whole
     * source is centered; otherwise the copy starts at the target edge minus the leading shrink
     * margin, is cropped to the target plus that margin, and the trailing shrink margin follows as
     * a separate strip, plus the corner when both axes are cropped. w=100, sw=40 and no shrink
     * give x2 = x + 30.
     */
    public void drawOne(final G2D g2d, final Image image,
                        final float x, final float y, final float w, final float h,
                        final float sx, final float sy, final float sw, final float sh,
                        final Insets shrinkInsets) {
        // Centered position; replaced below on any axis where the target is not larger than the
        // source body.
        float x2 = x + w / 2 - shrinkInsets.left() - (sw - shrinkInsets.width()) / 2f;
        float y2 = y + h / 2 - shrinkInsets.top() - (sh - shrinkInsets.height()) / 2f;
        float w2, h2, rightSide = 0, bottomSize = 0;
        if (w <= sw - shrinkInsets.width()) {
            x2 = x - shrinkInsets.left();
            w2 = w + shrinkInsets.left();
            rightSide = shrinkInsets.right();
        } else {
            w2 = sw;
        }
        if (h <= sh - shrinkInsets.height()) {
            y2 = y - shrinkInsets.top();
            h2 = h + shrinkInsets.top();
            bottomSize = shrinkInsets.bottom();
        } else {
            h2 = sh;
        }
        // Source and destination sizes are equal, so the main piece is drawn 1:1.
        drawImage(g2d, image, x2, y2, w2, h2, sx, sy, w2, h2);
        if (rightSide > 0) {
            drawImage(g2d, image, x2 + w2, y2, shrinkInsets.right(), h2, sx + sw - shrinkInsets.right(), sy, shrinkInsets.right(), h2);
        }
        if (rightSide > 0 && bottomSize > 0) {
            drawImage(g2d, image, x2 + w2, y2 + h2, shrinkInsets.right(), shrinkInsets.bottom(), sx + sw - shrinkInsets.right(), sy + sh - shrinkInsets.bottom(), shrinkInsets.right(), shrinkInsets.bottom());
        }
        if (bottomSize > 0) {
            drawImage(g2d, image, x2, y2 + h2, w2, shrinkInsets.bottom(), sx, sy + sh - shrinkInsets.bottom(), w2, shrinkInsets.bottom());
        }
    }

    /**
     * One column, centered horizontally when w exceeds sw, repeated downward; drawYRepeat crops
     * its width to min(w, sw), so a centered column is exactly sw wide.
     */
    public void drawOneRepeat(final G2D g2d, final Image image,
                              final float x, final float y, final float w, final float h,
                              final float sx, final float sy, final float sw, final float sh) {
        float dx = x;
        if (w <= sw) {
            drawYRepeat(g2d, image, dx, y, w, h, sx, sy, sw, sh);
        } else {
            dx = x + w / 2 - sw / 2f;
            drawYRepeat(g2d, image, dx, y, w, h, sx, sy, sw, sh);
        }
    }

    /**
     * Row counterpart of drawOneRepeat, centered vertically when h exceeds sh; the G2D is the last
     * parameter here.
     */
    public void drawRepeatOne(final Image image,
                              final float x, final float y, final float w, final float h,
                              final float sx, final float sy, final float sw, final float sh, final G2D g2d) {
        float dy = y;
        if (h <= sh) {
            drawXRepeat(g2d, image, x, dy, w, h, sx, sy, sw, sh);
        } else {
            dy = y + h / 2 - sh / 2f;
            drawXRepeat(g2d, image, x, dy, w, h, sx, sy, sw, sh);
        }
    }

    /**
     * One copy stretched to the full height and centered horizontally, at most sw wide; when w is
     * smaller the whole source width is squeezed into w.
     */
    public void drawOneStretch(final G2D g2d, final Image image,
                               final float x, final float y, final float w, final float h,
                               final float sx, final float sy, final float sw, final float sh) {
        drawImage(g2d, image, max(x, x + w / 2 - sw / 2f), y, min(w, sw), h, sx, sy, sw, sh);
    }

    /**
     * Row counterpart: full width, at most sh high, centered vertically, squeezing the source
     * height when h is smaller.
     */
    public void drawStretchOne(final G2D g2d, final Image image,
                               final float x, final float y, final float w, final float h,
                               final float sx, final float sy, final float sw, final float sh) {
        drawImage(g2d, image, x, max(y, y + h / 2 - sh / 2f), w, min(h, sh), sx, sy, sw, sh);
    }

    /**
     * Spreads whole unscaled copies across w so the first starts at x and the last ends at x + w;
     * w=100 and sw=30 give three copies 5 pixels apart. With room for at most one copy it falls
     * back to drawOne, which centers or crops. Copies are centered vertically when h exceeds sh
     * and cropped to h otherwise.
     */
    public void drawSpaceOne(final G2D g2d, final Image image,
                             final float x, final float y, final float w, final float h,
                             final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(w / sw);
        if (total <= 1) {
            drawOne(g2d, image, x, y, w, h, sx, sy, sw, sh, Insets.EMPTY);
        } else if (total > 1) {//space on more than 1
            float x2 = x;
            float step = (w - (total * sw)) / (total - 1);
            float y2 = h <= sh ? y : y + h / 2 - sh / 2f;
            float h2 = min(h, sh);
            if (h2 < 1) return;
            for (int i = 0; i < total; i++) {
                drawImage(g2d, image, x2, y2, sw, h2, sx, sy, sw, h2);
                x2 += sw + step;
            }
        }
    }

    /**
     * Column counterpart of drawSpaceOne: copies are spread from y to y + h and centered or
     * cropped horizontally.
     */
    public void drawOneSpace(final G2D g2d, final Image image,
                             final float x, final float y, final float w, final float h,
                             final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(h / sh);
        if (total <= 1) {
            drawOne(g2d, image, x, y, w, h, sx, sy, sw, sh, Insets.EMPTY);
        } else if (total > 1) {//space on more than 1
            float y2 = y;
            float step = (h - (total * sh)) / (total - 1);
            float x2 = w <= sw ? x : x + w / 2 - sw / 2f;
            float w2 = min(w, sw);
            if (w2 < 1) return;
            for (int i = 0; i < total; i++) {
                drawImage(g2d, image, x2, y2, w2, sh, sx, sy, w2, sh);
                y2 += sh + step;
            }
        }
    }

    /**
     * Spreads whole columns across w like drawSpaceOne, each column sw wide and tiled downward by
     * drawOneRepeat; with room for at most one column a single centered column is drawn instead.
     */
    public void drawSpaceRepeat(final G2D g2d, final Image image,
                                final float x, final float y, final float w, final float h,
                                final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(w / sw);
        if (total <= 1) {
            drawOneRepeat(g2d, image, x, y, w, h, sx, sy, sw, sh);
        } else {
            float x2 = x;
            float step = (w - (total * sw)) / (total - 1);
            float h2  = min(h, sh);
            if (h2 < 1) {
                return;
            }
            for (int i = 0; i < total; i++) {
                drawOneRepeat(g2d, image, x2, y, sw, h, sx, sy, sw, h2);
                x2 += sw + step;
            }
        }
    }

    /**
     * Row counterpart of drawSpaceRepeat: whole rows spread from y to y + h, each tiled across w
     * by drawRepeatOne.
     */
    public void drawRepeatSpace(final G2D g2d, final Image image,
                                final float x, final float y, final float w, final float h,
                                final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(h / sh);
        if (total <= 1) {
            drawRepeatOne(image, x, y, w, h, sx, sy, sw, sh, g2d);
        } else if (total > 1) {
            float y2 = y;
            float step = (h - (total * sh)) / (total - 1);
            float w2 = min(w, sw);
            if (w2 < 1) {
                return;
            }
            for (int i = 0; i < total; i++) {
                drawRepeatOne(image, x, y2, w, sh, sx, sy, w2, sh, g2d);
                y2 += sh + step;
            }
        }
    }

    /**
     * Spreads whole copies across w with equal gaps, each stretched to the full height; with room
     * for at most one, a single copy at most sw wide is centered as in drawOneStretch.
     */
    public void drawSpaceStretch(final G2D g2d, final Image image,
                                 final float x, final float y, final float w, final float h,
                                 final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(w / sw);
        if (total <= 1) {
            drawImage(g2d, image, max(x, x + w / 2 - sw / 2f), y, min(w, sw), h, sx, sy, sw, sh);
        } else if (total > 1) {
            float x2 = x;
            float step = (w - (total * sw)) / (total - 1);
            for (int i = 0; i < total; i++) {
                drawImage(g2d, image, x2, y, sw, h, sx, sy, sw, sh);
                x2 += sw + step;
            }
        }
    }

    /**
     * Row counterpart of drawSpaceStretch: copies spread down h, each stretched to the full width.
     */
    public void drawStretchSpace(final G2D g2d, final Image image,
                                 final float x, final float y, final float w, final float h,
                                 final float sx, final float sy, final float sw, final float sh) {
        int total = ifloor(h / sh);
        if (total <= 1) {
            drawImage(g2d, image, x, max(y, y + h / 2 - sh / 2f), w, min(h, sh), sx, sy, sw, sh);
        } else if (total > 1) {
            float y2 = y;
            float step = (h - (total * sh)) / (total - 1);
            for (int i = 0; i < total; i++) {
                drawImage(g2d, image, x, y2, w, sh, sx, sy, sw, sh);
                y2 += sh + step;
            }
        }
    }

    /**
     * Lays out one region by style, defaulting to STRETCH when the style is null. Only STRETCH and
     * ONE read shrinkInsets; every other style ignores it.
     */
    public void drawImage(final G2D g2d, final Image image,
                          float x, float y, float w, float h,
                          float sx, float sy, float sw, float sh,
                          final Insets shrinkInsets, Repetition.XY xyLayoutStyle) {
        if (xyLayoutStyle == null) {
            xyLayoutStyle = Repetition.XY.STRETCH;
        }
        switch (xyLayoutStyle) {
            case STRETCH: {
                // Scales the source body, sw or sh minus the shrink margins, onto the target and
                // grows the target by the scaled margins: sw=40 with left and right shrink 5 and
                // w=60 give scaleX=2, drawing 80 wide from x - 10.
                float scaleX = w / (sw - shrinkInsets.width());
                float scaleY = h / (sh - shrinkInsets.height());
                drawImage(g2d, image, x - shrinkInsets.left() * scaleX, y - shrinkInsets.top() * scaleY, w + shrinkInsets.width() * scaleX, h + shrinkInsets.height() * scaleY, sx, sy, sw, sh);
                break;
            }
            case ONE:
                drawOne(g2d, image, x, y, w, h, sx, sy, sw, sh, shrinkInsets);
                break;
            case REPEAT:
                drawXYRepeat(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case SPACE:
                drawXYRepeatSpace(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case REPEAT_ONE:
                drawRepeatOne(image, x, y, w, h, sx, sy, sw, sh, g2d);
                break;
            case ONE_REPEAT:
                drawOneRepeat(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case ONE_STRETCH:
                drawOneStretch(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case STRETCH_ONE:
                drawStretchOne(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case ONE_SPACE:
                drawOneSpace(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case SPACE_ONE:
                drawSpaceOne(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case SPACE_REPEAT:
                drawSpaceRepeat(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case REPEAT_SPACE:
                drawRepeatSpace(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case SPACE_STRETCH:
                drawSpaceStretch(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            case STRETCH_SPACE:
                drawStretchSpace(g2d, image, x, y, w, h, sx, sy, sw, sh);
                break;
            // A multiplier of 1 keeps the tiles' aspect ratio unchanged.
            case REPEAT_STRETCH:
                drawRepeatStretch(g2d, image, x, y, w, h, sx, sy, sw, sh, 1);
                break;
            case STRETCH_REPEAT:
                drawStretchRepeat(g2d, image, x, y, w, h, sx, sy, sw, sh, 1);
                break;
            // Any other constant draws nothing.
            default:
                break;
        }
    }

    /**
     * Every draw in this class goes through here. On the HTML platform, when the current composite
     * is not SRC_OVER, the draw is wrapped in clipStart and clipEnd over the destination
     * rectangle; the early return keeps the image from being drawn a second time.
     */
    private void drawImage(G2D g2d, Image image, float x, float y, float w, float h, float sx, float sy, float sw, float sh) {
        if (Project.platformType().isHTML()) {
            if (g2d.getState().getComposite() != G2DComposite.SRC_OVER) {
                g2d.clipStart(x, y, w, h);
                g2d.drawImage(image, x, y, w, h, sx, sy, sw, sh);
                g2d.clipEnd();
                return;
            }
        }
        g2d.drawImage(image, x, y, w, h, sx, sy, sw, sh);
    }
}
