/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import playn.core.util.Callback;

/** The keyboard: key listeners and the platform's text prompt (with its own OK and cancel labels in the fork). */
public interface Keyboard {

    enum TextType { DEFAULT, NUMBER, EMAIL, URL }

    interface Event extends Events.Input {
        Key key();
    }

    interface TypedEvent extends Events.Input {
        char typedChar();
    }

    interface Listener {
        void onKeyDown(Event event);

        void onKeyTyped(TypedEvent event);

        void onKeyUp(Event event);
    }

    class Adapter implements Listener {
        @Override
        public void onKeyDown(Event event) {
        }

        @Override
        public void onKeyTyped(TypedEvent event) {
        }

        @Override
        public void onKeyUp(Event event) {
        }
    }

    Listener listener();

    void setListener(Listener listener);

    boolean hasHardwareKeyboard();

    void getText(TextType textType, String label, String initialValue, Callback<String> callback);

    void getText(TextType textType, String label, String initialValue, String ok, String cancel, Callback<String> callback);
}
