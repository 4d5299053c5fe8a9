// Stand-in for the engine's port of the Spine runtime core (see SkeletonData): plays animations on tracks.
package com.bralevo.ngm.uicore.spine;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one animation a track: update moves each track's time on (seconds), apply poses a
 * skeleton's bones at those times. A looping animation starts over at its end; another one holds
 * its last pose. The state is its own controller.
 */
public class AnimationState {

    private final AnimationStateData data;
    private final List<Track> tracks = new ArrayList<>();

    public AnimationState(AnimationStateData data) {
        this.data = data;
    }

    public AnimationState getController() {
        return this;
    }

    /**
     * Spine's runtime returns the new track entry and mixes out the old animation; here the
     * track's animation is replaced at once and nothing is returned.
     */
    public void setAnimation(int trackIndex, String animationName, boolean loop) {
        SkeletonData.Animation animation = data.skeletonData.animations.get(animationName);
        if (animation == null) {
            throw new IllegalArgumentException("Animation not found: " + animationName);
        }
        while (tracks.size() <= trackIndex) {
            tracks.add(null);
        }
        tracks.set(trackIndex, new Track(animation, loop));
    }

    /**
     * No time scale multiplies delta, unlike in Spine's AnimationState.
     */
    public void update(float delta) {
        for (Track track : tracks) {
            if (track != null) {
                track.time += delta;
            }
        }
    }

    public void apply(Skeleton skeleton) {
        for (Track track : tracks) {
            if (track != null) {
                float duration = track.animation.duration;
                float time = track.loop && duration > 0 ? track.time % duration : Math.min(track.time, duration);
                track.animation.apply(skeleton, time);
            }
        }
    }

    private static class Track {
        final SkeletonData.Animation animation;
        final boolean loop;
        float time;

        Track(SkeletonData.Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }
    }
}
