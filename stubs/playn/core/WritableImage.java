/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** An image whose pixels can be read back, written and filtered in place. */
public interface WritableImage extends Image {

    PixelBuffer getPixels(int x, int y, int width, int height);

    void setPixels(PixelBuffer pixels, int x, int y);

    void filterPixels(PixelFilter filter, int x, int y, int width, int height);
}
