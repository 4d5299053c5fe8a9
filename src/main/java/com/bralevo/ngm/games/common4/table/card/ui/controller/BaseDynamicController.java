/*
 * Enforces a one-time setup lifecycle for dynamic controllers. The final init method checks that
 * the controller is still NEW, hands the wiring to the subclass's initInternal, and then marks it
 * INITIALIZED. reset and destroy first run the base controller's versions and then record CLEANED
 * or DESTROYED. Subclasses can call requireState and requireOneOf to guard their own methods
 * against calls made in the wrong state; both throw IllegalStateException.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;

import java.util.Arrays;

public abstract class BaseDynamicController extends BaseController implements IDynamicController {

    //region Internal definitions
    protected enum State {
        NEW,
        INITIALIZED,
        CONFIGURED,
        CLEANED,
        DESTROYED
    }
    //endregion

    //region Abstract methods
    protected abstract void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory);
    //endregion

    //region Fields
    protected State state = State.NEW;
    //endregion

    //region Init, destroy
    @Override
    public final void init(BjView table, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        // Because the state leaves NEW after a successful init, a second init call on the same
        // instance throws here.
        requireState(State.NEW);
        initInternal(table, animatorFactory, controllerFactory);
        // The state is set only after initInternal returns, so if initInternal throws, the
        // controller stays NEW.
        setState(State.INITIALIZED);
    }

    protected void requireState(State requiredState) {
        if (state != requiredState) {
            throw new IllegalStateException("current " + state + " != required " + requiredState);
        }
    }

    /**
     * Passes when the current state equals any listed state; called with no arguments, it always
     * throws.
     */
    protected void requireOneOf(State... requiredStates) {
        for (final State requiredState : requiredStates) {
            if (state == requiredState) {
                return;
            }
        }
        throw new IllegalStateException(state + " not in " + Arrays.toString(requiredStates));
    }

    protected void setState(State state) {
        this.state = state;
    }

    @Override
    public void reset() {
        // Base cleanup runs before the state changes, so the state is not CLEANED while
        // super.reset is still running.
        super.reset();
        setState(State.CLEANED);
    }

    @Override
    public void destroy() {
        super.destroy();
        setState(State.DESTROYED);
    }
    //endregion

}
