/*
 * Defines the single setup call that every dynamically created controller receives: the table view
 * plus the animator and controller factories it uses to look up its collaborators by key.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IDynamicController extends IController {
    void init(BjView table, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory);
}
