/*
 * Base UIComponent whose initialize runs the overridable init hook at most once and ignores later
 * calls.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

public class UIComponentImpl implements UIComponent {

    protected boolean initialized;

    @Override
    public final void initialize(IBaseMainView view) {
        if (!initialized) {
            // The flag is set before init runs, so a call back into initialize from within init
            // does nothing.
            initialized = true;
            init(view);
        }
    }

    /**
     * Subclasses override this to set themselves up from the view; by default it does nothing.
     */
    protected void init(IBaseMainView view) {

    }
}
