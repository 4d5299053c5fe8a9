/*
 * Composite controller that forwards show, update, hide, reset and destroy to each added
 * controller in the order they were added. Controllers added with a name can also be fetched by
 * that name.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Controllers extends BaseController {

    /**
     * Holds only the named controllers; a repeated name replaces the map entry but leaves both
     * controllers in the list.
     */
    protected final Map<String, IController> map = new HashMap<>();
    /**
     * Every added controller, in call order; adding the same one twice makes it receive each call
     * twice.
     */
    protected final List<IController> list = new ArrayList<>();

    public <C extends IController> C add(C controller) {
        list.add(controller);
        return controller;
    }

    public <C extends IController> C add(String name, C controller) {
        list.add(controller);
        map.put(name, controller);
        return controller;
    }

    /**
     * Unchecked cast: returns null for an unknown name, and a mismatched type fails with
     * ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <C extends IController> C get(String name) {
        return (C) map.get(name);
    }

    @Override
    public void onShow() {
        for (IController controller : list)
            controller.onShow();
    }

    @Override
    public void update() {
        for (IController controller : list)
            controller.update();
    }

    @Override
    public void onHide() {
        for (IController controller : list)
            controller.onHide();
    }

    @Override
    public void reset() {
        for (IController controller : list)
            controller.reset();
    }

    @Override
    public void destroy() {
        for (IController controller : list)
            controller.destroy();
    }
}
