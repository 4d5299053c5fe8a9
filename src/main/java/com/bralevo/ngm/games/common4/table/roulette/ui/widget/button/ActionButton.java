/*
 * Image button that reads an action string, a set of tween animations and a regulation-dependent
 * image from its configuration node, and plays touch animations when pressed and released. The
 * parent setup runs first. The action is then stored, one tween per AnimationType is looked up
 * from a shared prefix, and the image may be swapped when the game regulations forbid autoplay.
 * Touch start and end replace a single tracked animation in currentAnimation. The show,
 * finish-show and hide animations are built fresh for the caller to run and are never tracked
 * here.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;

import java.util.HashMap;
import java.util.Map;

public class ActionButton extends SoundImageButton {

    protected enum AnimationType {
        TOUCH_DOWN, TOUCH_UP, SHOW, FINISH_SHOW, HIDE
    }

    protected static final String KEY_ACTION = "action";
    protected static final String KEY_ANIMATION_PREFIX = "animation_prefix";

    protected static final String KEY_REGULATIONS = "regulations";
    protected static final String REG_NO_AUTOPLAY = "no_autoplay";

    protected final Regulations regulations;
    /**
     * Stays empty when the config has no animation_prefix, so touch handlers then start nothing
     * and the show and hide factories return null.
     */
    protected final Map<AnimationType, TweenAnimation> tweenMap = new HashMap<>();

    protected String action;

    protected Animation currentAnimation;

    /**
     * Regulations are read once at construction, so setupRegulations later sees the regulations
     * that were current when the button was created.
     */
    public ActionButton() {
        regulations = GameContext.regulations();
    }

    @Override
    public void setup(JMObject<JMNode> xml) {
        super.setup(xml);
        if (xml.contains(KEY_ACTION)) {
            action = xml.getString(KEY_ACTION);
        }

        if (xml.contains(KEY_ANIMATION_PREFIX)) {
            String prefix = xml.getString(KEY_ANIMATION_PREFIX);
            for (AnimationType at : AnimationType.values()) {
                // Example: prefix "spin_" yields resource ids spin_touch_down, spin_touch_up,
                // spin_show, spin_finish_show and spin_hide; Locale.ROOT keeps the lower-casing
                // the same on every device locale.
                tweenMap.put(at, getTween(prefix, at));
            }
        }

        if (xml.contains(KEY_REGULATIONS)) {
            JMObject<JMNode> regulationsNode = JmmUtils.getNode(xml, KEY_REGULATIONS);
            setupRegulations(regulationsNode);
        }
    }

    protected void setupRegulations(JMObject<JMNode> node) {
        // Both conditions must hold: the node must name a no_autoplay slice and the regulations
        // must forbid autoplay; otherwise the images from the parent setup stay as they were.
        if (node.contains(REG_NO_AUTOPLAY) && regulations.isForbidAutoplayMode()) {
            String sliceId = node.getString(REG_NO_AUTOPLAY);
            Slice slice = Resources.slice(sliceId);
            setSlice(slice);
            // The replacement id is also applied to the pressed, disabled and hovered states, not
            // only to the normal slice set just above.
            setupStateSlice(sliceId, ImageButton.State.PRESSED, ImageButton.State.DISABLED, ImageButton.State.HOVERED);
        }
    }

    protected TweenAnimation getTween(String prefix, AnimationType type) {
        return Resources.getAnimation(prefix + type.name().toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        startAnimation(tweenMap.get(AnimationType.TOUCH_DOWN));
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        startAnimation(tweenMap.get(AnimationType.TOUCH_UP));
    }

    /**
     * A missing tween is ignored and leaves any running animation playing; otherwise the running
     * one is stopped first, so at most one touch animation is tracked at a time.
     */
    protected void startAnimation(TweenAnimation anim) {
        if (anim != null) {
            stopCurrentAnimation();
            currentAnimation = anim.createAnimation(this);
            currentAnimation.start();
        }
    }

    public void stopCurrentAnimation() {
        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }
    }

    public Animation showAnimation() {
        return createButtonAnimation(AnimationType.SHOW);
    }

    public Animation finishShowAnimation() {
        return createButtonAnimation(AnimationType.FINISH_SHOW);
    }

    public Animation hideAnimation() {
        return createButtonAnimation(AnimationType.HIDE);
    }

    /**
     * Returns null when no tween exists for the type, so callers must check; the result is not
     * stored in currentAnimation, so stopCurrentAnimation does not stop it.
     */
    protected Animation createButtonAnimation(AnimationType type) {
        TweenAnimation anim = tweenMap.get(type);
        return anim != null ? anim.createAnimation(this) : null;
    }

    public String getAction() {
        return action;
    }
}
