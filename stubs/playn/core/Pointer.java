/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** Touch or mouse as one pointer; the fork's events carry the button and it reports moves without a press. */
public interface Pointer {

    interface Event extends Events.Position {
        boolean isTouch();

        int getButton();
    }

    interface Listener {
        void onPointerStart(Event event);

        void onPointerEnd(Event event);

        void onPointerDrag(Event event);

        void onPointerMove(Event event);

        void onPointerCancel(Event event);
    }

    class Adapter implements Listener {
        @Override
        public void onPointerStart(Event event) {
        }

        @Override
        public void onPointerEnd(Event event) {
        }

        @Override
        public void onPointerDrag(Event event) {
        }

        @Override
        public void onPointerMove(Event event) {
        }

        @Override
        public void onPointerCancel(Event event) {
        }
    }

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Listener listener();

    void setListener(Listener listener);

    void cancelLayerDrags();
}
