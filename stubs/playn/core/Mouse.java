/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** The mouse; the fork also reports when the pointer enters or leaves the game's view (focus). */
public interface Mouse {

    int BUTTON_LEFT = 0;
    int BUTTON_MIDDLE = 1;
    int BUTTON_RIGHT = 2;

    interface ButtonEvent extends Events.Position {
        int button();
    }

    interface MotionEvent extends Events.Position {
        float dx();

        float dy();
    }

    interface WheelEvent extends Events.Position {
        float velocity();
    }

    /** The pointer came into (or left) the view. */
    interface FocusEvent extends Events.Position {
        boolean isInFocus();
    }

    interface Listener {
        void onMouseDown(ButtonEvent event);

        void onMouseUp(ButtonEvent event);

        void onMouseMove(MotionEvent event);

        void onMouseWheelScroll(WheelEvent event);

        void onMouseFocus(FocusEvent event);
    }

    class Adapter implements Listener {
        @Override
        public void onMouseDown(ButtonEvent event) {
        }

        @Override
        public void onMouseUp(ButtonEvent event) {
        }

        @Override
        public void onMouseMove(MotionEvent event) {
        }

        @Override
        public void onMouseWheelScroll(WheelEvent event) {
        }

        @Override
        public void onMouseFocus(FocusEvent event) {
        }
    }

    boolean hasMouse();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    Listener listener();

    void setListener(Listener listener);

    void lock();

    void unlock();

    boolean isLocked();

    boolean isLockSupported();
}
