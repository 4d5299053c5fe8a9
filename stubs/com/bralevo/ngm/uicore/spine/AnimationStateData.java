// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): the animations an animation state plays.
package com.bralevo.ngm.uicore.spine;

/** The skeleton data whose animations an {@link AnimationState} plays (the stand-in mixes no animations). */
public class AnimationStateData {

    final SkeletonData skeletonData;

    public AnimationStateData(SkeletonData skeletonData) {
        this.skeletonData = skeletonData;
    }
}
