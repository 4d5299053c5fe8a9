/*
 * Contract for every animator: a single init call that receives the table view and the factory
 * holding it.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IAnimator {
    void init(BjView view, DynamicFactory<IAnimator> factory);
}
