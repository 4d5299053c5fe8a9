/*
 * Acts as one UIStateHandler that passes each call to every handler registered with
 * UIComponentsProvider, in the order the factory lists their types. Calls without a continuation
 * go to each handler in turn, with no waiting. Calls with one (start, spin, stop, spinFinised) are
 * chained: each handler gets a continuation that starts the next handler, and only the last one
 * runs the caller's next. So a handler that works asynchronously holds back every handler after
 * it. The handler list is rebuilt from the provider on every call.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each state change to every handler registered with UIComponentsProvider; a continuation is run
 * by the last handler, after each handler in turn has finished its step.
 */
public class UIStateHandlers extends UIStateHandler.Stub {

    /**
     * Keeps chain generic: each method that takes a continuation supplies a Step that calls that
     * same method on one handler, passing the continuation.
     */
    protected interface Step {
        void run(UIStateHandler handler, Runnable then);
    }

    /**
     * Built fresh on each call, so it reflects whatever the provider answers at that moment. Types
     * for which the provider returns null are skipped rather than failing later.
     */
    protected List<UIStateHandler> handlers() {
        List<UIStateHandler> result = new ArrayList<>();
        for (String type : UIComponentsProvider.getUiStateHandlersFactory().getTypes()) {
            UIStateHandler handler = UIComponentsProvider.getUIStateHandler(type);
            if (handler != null) {
                result.add(handler);
            }
        }
        return result;
    }

    /**
     * Recursive: the handler at index gets a continuation that calls chain for index + 1. For
     * example, with handlers A and B, spin(next) calls A.spin(c1); when A runs c1, B.spin(c2)
     * follows; when B runs c2, next runs. A handler that runs its continuation at once adds one
     * level of recursion per handler.
     */
    protected void chain(final List<UIStateHandler> handlers, final int index, final Runnable next, final Step step) {
        // Past the last handler, or with no handlers at all, the caller's next runs at once if it
        // was given.
        if (index >= handlers.size()) {
            if (next != null) {
                next.run();
            }
            return;
        }
        // The list was captured when the chain began, so one chain walks the same handlers even if
        // the provider's answer changes meanwhile.
        step.run(handlers.get(index), new Runnable() {
            @Override
            public void run() {
                chain(handlers, index + 1, next, step);
            }
        });
    }

    @Override
    public void init(UIComponents ui) {
        // super.init also stores ui in this object's own field; then every handler gets the same
        // components.
        super.init(ui);
        for (UIStateHandler handler : handlers()) {
            handler.init(ui);
        }
    }

    @Override
    public void prepare() {
        // Each broadcast runs the handlers in list order and returns once they have all returned;
        // it does not wait for any asynchronous work they start.
        for (UIStateHandler handler : handlers()) {
            handler.prepare();
        }
    }

    @Override
    public void restoreBrokenGame() {
        for (UIStateHandler handler : handlers()) {
            handler.restoreBrokenGame();
        }
    }

    @Override
    public void enableUserControls(boolean enable) {
        for (UIStateHandler handler : handlers()) {
            handler.enableUserControls(enable);
        }
    }

    @Override
    public void applyState(String state) {
        for (UIStateHandler handler : handlers()) {
            handler.applyState(state);
        }
    }

    @Override
    public void start(Runnable next) {
        // Passing null as next is allowed: the chain still visits every handler and ends with
        // nothing to run.
        chain(handlers(), 0, next, new Step() {
            @Override
            public void run(UIStateHandler handler, Runnable then) {
                handler.start(then);
            }
        });
    }

    @Override
    public void spin(Runnable next) {
        chain(handlers(), 0, next, new Step() {
            @Override
            public void run(UIStateHandler handler, Runnable then) {
                handler.spin(then);
            }
        });
    }

    @Override
    public void stop(Runnable next) {
        chain(handlers(), 0, next, new Step() {
            @Override
            public void run(UIStateHandler handler, Runnable then) {
                handler.stop(then);
            }
        });
    }

    @Override
    public void spinStarted() {
        for (UIStateHandler handler : handlers()) {
            handler.spinStarted();
        }
    }

    @Override
    public void spinFinised(Runnable next) {
        // Chained like start, so a handler's spinFinised begins only after the handler before it
        // runs its continuation.
        chain(handlers(), 0, next, new Step() {
            @Override
            public void run(UIStateHandler handler, Runnable then) {
                handler.spinFinised(then);
            }
        });
    }

    @Override
    public void spinCanceled() {
        for (UIStateHandler handler : handlers()) {
            handler.spinCanceled();
        }
    }

    @Override
    public void setSpinResult(ISpinResult spinResult) {
        // Every handler receives the same result object.
        for (UIStateHandler handler : handlers()) {
            handler.setSpinResult(spinResult);
        }
    }

    @Override
    public void featureFinished(long win) {
        for (UIStateHandler handler : handlers()) {
            handler.featureFinished(win);
        }
    }

    @Override
    public void startAutoplay() {
        for (UIStateHandler handler : handlers()) {
            handler.startAutoplay();
        }
    }

    @Override
    public void cancelAutoplay() {
        for (UIStateHandler handler : handlers()) {
            handler.cancelAutoplay();
        }
    }

    @Override
    public void finishAutoplay() {
        for (UIStateHandler handler : handlers()) {
            handler.finishAutoplay();
        }
    }

    @Override
    public void stopAutoplay(boolean closed) {
        for (UIStateHandler handler : handlers()) {
            handler.stopAutoplay(closed);
        }
    }

    @Override
    public void updateAutoSpinsLeft() {
        for (UIStateHandler handler : handlers()) {
            handler.updateAutoSpinsLeft();
        }
    }

    @Override
    public void startFreeSpinBonus() {
        for (UIStateHandler handler : handlers()) {
            handler.startFreeSpinBonus();
        }
    }

    @Override
    public void stopFreeSpinBonus() {
        for (UIStateHandler handler : handlers()) {
            handler.stopFreeSpinBonus();
        }
    }

    @Override
    public void updateFSBSpinsCount() {
        for (UIStateHandler handler : handlers()) {
            handler.updateFSBSpinsCount();
        }
    }

    @Override
    public void updateFSBRoundWin() {
        for (UIStateHandler handler : handlers()) {
            handler.updateFSBRoundWin();
        }
    }

    @Override
    public void autoSpin() {
        for (UIStateHandler handler : handlers()) {
            handler.autoSpin();
        }
    }

    @Override
    public void autoStart() {
        for (UIStateHandler handler : handlers()) {
            handler.autoStart();
        }
    }

    @Override
    public void updateButtonsOnReelsStart() {
        for (UIStateHandler handler : handlers()) {
            handler.updateButtonsOnReelsStart();
        }
    }

    @Override
    public void updateButtonsOnReelsStop() {
        for (UIStateHandler handler : handlers()) {
            handler.updateButtonsOnReelsStop();
        }
    }

    @Override
    public void updateMessage() {
        for (UIStateHandler handler : handlers()) {
            handler.updateMessage();
        }
    }

    @Override
    public void requestLayout() {
        for (UIStateHandler handler : handlers()) {
            handler.requestLayout();
        }
    }

    @Override
    public void applyLayout() {
        for (UIStateHandler handler : handlers()) {
            handler.applyLayout();
        }
    }

    @Override
    public void reverse() {
        for (UIStateHandler handler : handlers()) {
            handler.reverse();
        }
    }

    @Override
    public void cleanup() {
        for (UIStateHandler handler : handlers()) {
            handler.cleanup();
        }
    }
}
