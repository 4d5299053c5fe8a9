/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** An image drawn through a GL surface; its pixels can be read and written. */
public interface SurfaceImage extends WritableImage {

    Surface surface();

    void destroy();
}
