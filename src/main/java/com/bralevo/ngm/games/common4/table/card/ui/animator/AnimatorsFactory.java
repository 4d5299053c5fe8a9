/*
 * Creates the animators held in the inherited map and calls init on each with the table view and
 * this factory, during construction.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;

public class AnimatorsFactory extends DynamicFactory<IAnimator> {

    public static final String SCENE = "scene";
    public static final String CARDS = "cards";
    public static final String CHIPS = "chips";
    public static final String WIN = "win";

    public AnimatorsFactory(BjView view) {
        super("animators");
        // Each animator is initialized here once; a BaseAnimator initialized a second time throws
        // IllegalStateException.
        for (IAnimator animator : map.values()) {
            animator.init(view, this);
        }
    }
}
