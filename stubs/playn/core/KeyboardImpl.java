/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import playn.core.util.Callback;

/** Keeps the listener; the short text prompt uses the long one with plain OK and Cancel labels. */
public abstract class KeyboardImpl implements Keyboard {

    protected Listener listener;

    @Override
    public Listener listener() {
        return listener;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void getText(TextType textType, String label, String initialValue, Callback<String> callback) {
        getText(textType, label, initialValue, "OK", "Cancel", callback);
    }
}
