/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** Changes pixels in place. */
public interface PixelFilter {

    void filterPixels(PixelBuffer buffer);
}
