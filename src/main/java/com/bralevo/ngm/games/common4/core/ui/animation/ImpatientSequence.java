/*
 * Animation sequence whose state is set to ACTIVE right after the base start and to INACTIVE right
 * after the base stop. These later calls override any state the base Sequence set during start or
 * stop.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;

public class ImpatientSequence extends Animation.Sequence {

    public ImpatientSequence(Animation... animations) {
        super(animations);
    }

    @Override
    public void start(Animator animator) {
        super.start(animator);
        setState(Animation.State.ACTIVE);
    }

    @Override
    public void stop() {
        super.stop();
        setState(Animation.State.INACTIVE);
    }

}
