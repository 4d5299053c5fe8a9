package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;

import playn.core.Image;

/**
 * A SlicePainter paints a (portion of) an Image, scaled to a destination rectangle, using the scale9 grid principle.
 * Imagine the image is being sliced according to the given src and insets.
 *
 * To stretch or shrink the image, only some slices will be stretched as specified by the Repetition.
 *
 * To resize the image, resize the rectangle passed to the paintSlice() method, while keeping the insets unchanged.
 * The corner slices and the slices determined by Repetition#NONE will stay unchanged, but the other slices
 * will be resized and/or repeated in the resized image.
 */
public interface SlicePainter {

    /**
     * Paints a (portion of) an Image, scaled to a destination rectangle, using the scale9 grid principle.
     *
     * @param g the G2D to draw on
     * @param image the Image to paint
     * @param x x coordinate of the destination rectangle
     * @param y y coordinate of the destination rectangle
     * @param width width of the destination rectangle
     * @param height height of the destination rectangle
     * @param insets The border areas where the image will not be resized, also known as slices
     * @param padding The padding within the destination rectangle
     * @param repeat determines which insets areas will be resized
     * @param u x coordinate of the upper-left corner of the portion of the image to draw
     * @param v y coordinate of the upper-left corner of the portion of the image to draw
     * @param srcWidth width of the portion of the image to draw
     * @param srcHeight height of the portion of the image to draw
     */
    void paintSlice(G2D g,
            Image image,
            float x, float y, float width, float height,
            Insets insets, Insets padding,
            Repetition.XY repeat,
            float u, float v, float srcWidth, float srcHeight);
}
