/*
 * Scrolls a content widget sideways by setting its transform's tx, within bounds set by the panel
 * and content widths. Dragging moves the content one-to-one, clamped. Release starts a fling whose
 * target is snapped to the nearest of min, 0 or max. The code can also scroll to one widget, or
 * through a list of widgets in sequence. Tweens come from resource names in config. `init` must
 * supply the content before any of these run, as every path reads it. `slideAnimation` and
 * `slideSequence` hold the running animation; the end handler and `stopTweenAnimation` both clear
 * them.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public class ScrollPanel extends Panel {

    protected static final String KEY_SCENE_SCROLL = "scene.scroll_anim";
    protected static final String KEY_SCENE_SCROLL_ALL = "scene.scroll.all_anim";
    protected static final String KEY_SLIDE_ANIMATION = "scene.slide_anim";
    /**
     * Share of the content width moved per unit of release velocity in a fling.
     */
    protected static final float VELOCITY_COEFFICIENT = 0.5f;

    protected Widget content;

    protected TweenTranslate slideTween;
    protected TweenTranslate scrollTween;
    protected TweenTranslate scrollAllTween;
    protected Animation slideAnimation;
    protected Animation.Sequence slideSequence;

    protected InteractionEvent startEvent;
    protected float startPosition;

    /**
     * Clears both references when an animation ends so `stopTweenAnimation` will not stop a
     * finished one.
     */
    protected final AnimationHandler animationHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            slideAnimation = null;
            slideSequence = null;
        }
    };

    public ScrollPanel init(Widget content) {
        this.content = content;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> root) {
        super.setup(root);
        parseCfg(root);
        setPropagative(true);
    }

    protected void parseCfg(JMObject<JMNode> root) {
        if (root.contains(KEY_SLIDE_ANIMATION)) {
            slideTween = getTweenTranslate(root, KEY_SLIDE_ANIMATION);
        }
        if (root.contains(KEY_SCENE_SCROLL)) {
            scrollTween = getTweenTranslate(root, KEY_SCENE_SCROLL);
        }
        if (root.contains(KEY_SCENE_SCROLL_ALL)) {
            scrollAllTween = getTweenTranslate(root, KEY_SCENE_SCROLL_ALL);
        }
    }

    protected TweenTranslate getTweenTranslate(JMObject<JMNode> root, String key) {
        return (TweenTranslate) Resources.getAnimation(root.getString(key));
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // Halts any running scroll so the drag starts from the content's current tx.
        stopTweenAnimation();
        startEvent = event;
        startPosition = content.transform().tx();
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        // Offset is measured from the drag start, not the last move, then clamped to [min, max].
        float x = keepInBounds(startPosition + (event.x() - startEvent.x()));
        content.transform().setTx(x);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        float timeDelta = (float) (event.time() - startEvent.time());
        // Velocity is drag distance over elapsed event time. Dragging 100 px in 200 units gives
        // 0.5; with content 600 wide the fling is 0.5 * 0.5 * 600 = 150 before snapping.
        float velocity = (event.x() - startEvent.x()) / timeDelta;
        float translateX = velocity * VELOCITY_COEFFICIENT * content.width();
        slideTo(translateX, true);
    }

    public void slideTo(List<Widget> targets) {
        // Touch is disabled until the sequence ends; the final action or `stopTweenAnimation`
        // turns it back on.
        setInteractive(false);
        stopTweenAnimation();

        slideSequence = new Animation.Sequence();

        float prevPos = content.transform().tx();
        float translateX, nearestBound;
        TweenTranslate sceneScroll;

        for (Widget w : targets) {
            translateX = getScrollValue(w, prevPos);
            nearestBound = getNearestBound(prevPos + translateX);

            // Copies of the "all" tween keep each step's target separate; the single-target path
            // instead changes the shared tween's target.
            sceneScroll = (TweenTranslate) scrollAllTween.copy().setToX(px(nearestBound));
            slideSequence.add(sceneScroll.createAnimation(content));

            prevPos = translateX;
        }

        slideSequence.setAnimationHandler(animationHandler);
        slideSequence.addAction(new Runnable() {
            @Override
            public void run() {
                setInteractive(true);
            }
        });
        slideSequence.start();
    }

    public void slideTo(Widget target) {
        stopTweenAnimation();
        float translateX = getScrollValue(target);
        slideTo(translateX, false);
    }

    public Animation getSlideToAnimation(Widget target) {
        stopTweenAnimation();
        float translateX = getScrollValue(target);
        return getSlideToAnimation(translateX, false);
    }

    protected void slideTo(float translateX, boolean isSlide) {
        getSlideToAnimation(translateX, isSlide).start();
    }

    protected Animation getSlideToAnimation(float translateX, boolean isSlide) {
        // Fling uses the slide tween, programmatic scroll the scroll tween. The chosen tween's
        // target is overwritten on each call.
        TweenTranslate tween = isSlide ? slideTween : scrollTween;
        float nearestBound = getNearestBound(content.transform().tx() + translateX);

        tween.setToX(px(nearestBound));
        slideAnimation = tween.createAnimation(content);
        slideAnimation.setAnimationHandler(animationHandler);

        return slideAnimation;
    }

    protected float keepInBounds(float pos) {
        float minValue = minScrollValue();
        float maxValue = maxScrollValue();

        // keep inside the range [min, max]
        return pos < minValue ? minValue : (pos > maxValue ? maxValue : pos);
    }

    /**
     * Snaps to min, 0 or max. With min -100, max 0, pos -60: distance to min 40 beats distance to
     * 0 of 60, so -100 results. A tie between 0 and max picks max.
     */
    protected float getNearestBound(float pos) {
        float minValue = minScrollValue();
        float maxValue = maxScrollValue();

        float distToBound = Math.abs(pos);
        float distToMinValue = Math.abs(pos - minValue);
        float distToMaxValue = Math.abs(pos - maxValue);

        if (distToMinValue < distToBound) {
            pos = minValue;
        } else if (distToBound < distToMaxValue) {
            pos = 0f;
        } else {
            pos = maxValue;
        }
        return pos;
    }

    public int getPosition() {
        float pos = getNearestBound(content.transform().tx());
        // Gives -1, 0 or 1 by the side of 0 the snapped position lies on.
        return pos < 0 ? -1 : pos > 0 ? 1 : 0;
    }

    protected float maxScrollValue() {
        // With panel width 400 and content 300 this is (400 - 300) / 2 = 50; wider content gives
        // 0.
        return Math.max((width() - content.width()) / 2f, 0f);
    }

    protected float minScrollValue() {
        // With panel width 400 and content 600 this is (400 - 600) / 2 = -100; narrower content
        // gives 0.
        return Math.min((width() - content.width()) / 2f, 0f);
    }

    protected float getScrollValue(Widget target) {
        return getScrollValue(target, content.transform().tx());
    }

    protected float getScrollValue(Widget target, float startPos) {
        // Target's origin mapped into content coordinates; the negated sum of that x and
        // `startPos` is returned as the translation.
        IPoint2D where = target.localToScene(Point2D.ZERO);
        where = content.sceneToLocal(where);
        return -(where.x() + startPos);
    }

    protected UnitValue px(float value) {
        return new UnitValue(value, Unit.PX);
    }

    @Override
    public boolean stopTweenAnimation() {
        if (slideAnimation != null) {
            slideAnimation.stop();
            slideAnimation = null;
        }
        if (slideSequence != null) {
            slideSequence.stop();
            // A stopped list scroll never runs its final action, so interaction is re-enabled
            // here.
            setInteractive(true);
            slideSequence = null;
        }
        return super.stopTweenAnimation();
    }
}
