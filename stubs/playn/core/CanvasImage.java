/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** An image drawn through a canvas; its pixels can be read and written. */
public interface CanvasImage extends WritableImage {

    Canvas canvas();

    Image snapshot();

    void setRgb(int startX, int startY, int width, int height, int[] rgbArray, int offset, int scanSize);
}
