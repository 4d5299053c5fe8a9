/*
 * ImpatientGroup that also marks itself ACTIVE when init runs and INACTIVE as soon as apply
 * returns 0 or less. Its state therefore follows its own run, not only explicit start and stop
 * calls.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class NestedGroup extends ImpatientGroup {

    public NestedGroup(Animation... animations) {
        super(animations);
    }

    @Override
    protected void init(float time) {
        super.init(time);
        setState(Animation.State.ACTIVE);
    }

    @Override
    protected float apply(float time) {
        float result = super.apply(time);
        if (result <= 0) {
            setState(Animation.State.INACTIVE);
        }
        return result;
    }

}
