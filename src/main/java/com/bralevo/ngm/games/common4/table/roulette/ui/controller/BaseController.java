/*
 * Base for controllers, with empty lifecycle hooks and a Registrations list where subclasses add
 * handler registrations that destroy clears.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.HandlerRegistration;

public abstract class BaseController implements IController {

    protected final Registrations registrations = new Registrations();

    protected void addRegistration(HandlerRegistration registration) {
        registrations.add(registration);
    }

    protected Widget asWidget(Object o) {
        // A non-Widget argument throws ClassCastException; null passes through as null, which
        // callers test for.
        return (Widget) o;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void update() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void destroy() {
        registrations.clear();
    }
}
