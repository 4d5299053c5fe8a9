/*
 * Builds every controller under the "controllers" key through DynamicFactory, then initializes
 * each one with the table view, the animator factory and this factory itself, so controllers can
 * look each other up by key during setup.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;

public class ControllersFactory extends DynamicFactory<IDynamicController> {

    public ControllersFactory(BjView table, DynamicFactory<IAnimator> animatorFactory) {
        super("controllers");
        // The map is filled by the super constructor, so every controller exists before any init
        // runs; a sibling fetched inside initInternal may not be initialized yet.
        for (final IDynamicController controller : map.values()) {
            controller.init(table, animatorFactory, this);
        }
    }
}
