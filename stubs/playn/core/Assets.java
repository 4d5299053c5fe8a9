/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import playn.core.util.Callback;

/** Loads images, sounds, text and bytes; the fork can also drop what it has cached. */
public interface Assets {
    playn.core.Image getImageSync(java.lang.String path);
    playn.core.Image getImage(java.lang.String path);
    playn.core.Image getRemoteImage(java.lang.String url);
    playn.core.Image getRemoteImage(java.lang.String url, float width, float height);
    playn.core.Sound getSound(java.lang.String path);
    playn.core.Sound getMusic(java.lang.String path);
    java.lang.String getTextSync(java.lang.String path) throws java.lang.Exception;
    void getText(java.lang.String path, Callback<java.lang.String> callback);
    byte[] getBytesSync(java.lang.String path) throws java.lang.Exception;
    void getBytes(java.lang.String path, Callback<byte[]> callback);

    /** Forgets cached assets; this stand-in keeps none. */
    default void reset() {
    }
}
