/*
 * Defines the callbacks a slot UI handler receives as the game moves through its states, plus
 * Stub, a base that does nothing. A handler gets the shared components once through init and keeps
 * them. The steps that take a Runnable are asynchronous: the caller's flow goes on only when the
 * handler runs that continuation. Stub runs every continuation at once and keeps the last spin
 * result, so a subclass overrides only the steps it needs and still passes control on.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;

/**
 * A piece of slot UI behaviour that follows the UI's state changes (spin, autoplay, free spins, layout).
 * The calls that take a continuation run it when the handler is done with that step.
 */
public interface UIStateHandler {

    /**
     * Stub stores the components in its ui field, where subclasses read them during later steps.
     */
    void init(UIComponents ui);

    void prepare();

    void restoreBrokenGame();

    void enableUserControls(boolean enable);

    void applyState(String state);

    /**
     * A handler must run next when it is done, or the steps that follow in the flow never start;
     * under UIStateHandlers, running it twice runs them twice.
     */
    void start(Runnable next);

    void spin(Runnable next);

    void stop(Runnable next);

    void spinStarted();

    void spinFinised(Runnable next);

    void spinCanceled();

    /**
     * Stub keeps only the latest result, and each call replaces it.
     */
    void setSpinResult(ISpinResult spinResult);

    void featureFinished(long win);

    void startAutoplay();

    void cancelAutoplay();

    void finishAutoplay();

    void stopAutoplay(boolean closed);

    void updateAutoSpinsLeft();

    void startFreeSpinBonus();

    void stopFreeSpinBonus();

    void updateFSBSpinsCount();

    void updateFSBRoundWin();

    void autoSpin();

    void autoStart();

    void updateButtonsOnReelsStart();

    void updateButtonsOnReelsStop();

    void updateMessage();

    void requestLayout();

    void applyLayout();

    void reverse();

    void cleanup();

    /**
     * Does nothing and goes straight on; handlers override only the steps they care about.
     */
    class Stub implements UIStateHandler {

        /**
         * Null until init is called, so a subclass step that reads it depends on init having run
         * first.
         */
        protected UIComponents ui;
        /**
         * Null until setSpinResult is first called.
         */
        protected ISpinResult spinResult;

        @Override
        public void init(UIComponents ui) {
            this.ui = ui;
        }

        @Override
        public void prepare() {
        }

        @Override
        public void restoreBrokenGame() {
        }

        @Override
        public void enableUserControls(boolean enable) {
        }

        @Override
        public void applyState(String state) {
        }

        @Override
        public void start(Runnable next) {
            // The null check lets a caller pass null when nothing should follow.
            if (next != null) {
                next.run();
            }
        }

        @Override
        public void spin(Runnable next) {
            if (next != null) {
                next.run();
            }
        }

        @Override
        public void stop(Runnable next) {
            if (next != null) {
                next.run();
            }
        }

        @Override
        public void spinStarted() {
        }

        @Override
        public void spinFinised(Runnable next) {
            // Same pattern as start: with no work of its own, the stub hands control on at once.
            if (next != null) {
                next.run();
            }
        }

        @Override
        public void spinCanceled() {
        }

        @Override
        public void setSpinResult(ISpinResult spinResult) {
            this.spinResult = spinResult;
        }

        @Override
        public void featureFinished(long win) {
        }

        @Override
        public void startAutoplay() {
        }

        @Override
        public void cancelAutoplay() {
        }

        @Override
        public void finishAutoplay() {
        }

        @Override
        public void stopAutoplay(boolean closed) {
        }

        @Override
        public void updateAutoSpinsLeft() {
        }

        @Override
        public void startFreeSpinBonus() {
        }

        @Override
        public void stopFreeSpinBonus() {
        }

        @Override
        public void updateFSBSpinsCount() {
        }

        @Override
        public void updateFSBRoundWin() {
        }

        @Override
        public void autoSpin() {
        }

        @Override
        public void autoStart() {
        }

        @Override
        public void updateButtonsOnReelsStart() {
        }

        @Override
        public void updateButtonsOnReelsStop() {
        }

        @Override
        public void updateMessage() {
        }

        @Override
        public void requestLayout() {
        }

        @Override
        public void applyLayout() {
        }

        @Override
        public void reverse() {
        }

        @Override
        public void cleanup() {
        }
    }
}
