/*
 * Bundles dynamic controllers into one IController. Each lifecycle call (onShow, update, onHide,
 * reset, destroy) is forwarded to every element in the collection's iteration order. The
 * collection passed to the constructor is stored and returned as is, so additions through add or
 * through getAll change the same collection that later lifecycle calls walk.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;

import java.util.Collection;

public class Controllers implements IController {

    /**
     * May be null; the lifecycle methods then do nothing.
     */
    protected final Collection<IDynamicController> collection;

    public Controllers(Collection<IDynamicController> collection) {
        this.collection = collection;
    }

    /**
     * Returns the argument with its own static type, so a caller can register a controller and
     * keep a typed reference in one expression.
     */
    public <C extends IDynamicController> C add(C controller) {
        collection.add(controller);
        return controller;
    }

    public Collection<IDynamicController> getAll() {
        return collection;
    }

    @Override
    public void onShow() {
        // A null or empty collection makes this a no-op; the same guard is repeated in every
        // forwarding method.
        if (collection != null && !collection.isEmpty()) {
            for (final IController controller : collection) {
                controller.onShow();
            }
        }
    }

    @Override
    public void update() {
        if (collection != null && !collection.isEmpty()) {
            for (final IController controller : collection) {
                controller.update();
            }
        }
    }

    @Override
    public void onHide() {
        if (collection != null && !collection.isEmpty()) {
            for (final IController controller : collection) {
                controller.onHide();
            }
        }
    }

    @Override
    public void reset() {
        if (collection != null && !collection.isEmpty()) {
            for (final IController controller : collection) {
                controller.reset();
            }
        }
    }

    @Override
    public void destroy() {
        if (collection != null && !collection.isEmpty()) {
            for (final IController controller : collection) {
                controller.destroy();
            }
        }
    }

}
