/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import playn.core.util.Callback;

/** Loads images, sounds, text and bytes; the fork can also drop what it has cached. */
public interface Assets {
    playn.core.Image getImageSync(java.lang.String p0);
    playn.core.Image getImage(java.lang.String p0);
    playn.core.Image getRemoteImage(java.lang.String p0);
    playn.core.Image getRemoteImage(java.lang.String p0, float p1, float p2);
    playn.core.Sound getSound(java.lang.String p0);
    playn.core.Sound getMusic(java.lang.String p0);
    java.lang.String getTextSync(java.lang.String p0) throws java.lang.Exception;
    void getText(java.lang.String p0, Callback<java.lang.String> p1);
    byte[] getBytesSync(java.lang.String p0) throws java.lang.Exception;
    void getBytes(java.lang.String p0, Callback<byte[]> p1);

    /** Forgets cached assets; this stand-in keeps none. */
    default void reset() {
    }
}
