/*
 * Drives the roulette view's shared animations. The constructor takes the widgets from the view
 * and requires a non-empty controls list. It also subscribes to stage size and orientation
 * changes, routing them to onStageResize, which stops all animations, and to onOrientationChange.
 * Control fades use named tween resources from Resources, and startAnimation restarts an animation
 * with an optional end callback. Subclasses supply stopAllAnimations, reset and the layout
 * queries.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animator;

import com.bralevo.ngm.games.common4.table.roulette.platform.events.GoldenChipsBlockEvent;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel.ITableMessagePanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.List;

/**
 * Basic functionality for animations of Roulette
 */
public abstract class RouletteAnimator<V extends BaseRouletteView> {

    protected static final String CONTROLS_FADE_IN_ANIM = "controls.fade_in";
    protected static final String CONTROLS_FADE_OUT_ANIM = "controls.fade_out";

    protected static final float TRANSPARENT = 0f;
    protected static final float OPAQUE = 1f;

    protected final Widget chipsPanel;
    protected final Widget gcButton;
    protected final ITableWidget tableWidget;
    protected final INeighborsWidget neighborsWidget;
    protected final ITableMessagePanel tableMessagePanel;
    protected final List<Widget> controls;

    public RouletteAnimator(V view) {
        this.chipsPanel = asWidget(view.chipsPanel());
        this.gcButton = view.gcButton();
        this.tableWidget = view.tableWidget();

        // The neighbors widget is taken only when the config supports the "neighbors" feature;
        // otherwise the field stays null, and onOrientationChange checks for that null.
        if (RouletteGame.config().isFeatureSupported("neighbors")) {
            this.neighborsWidget = view.neighborsWidget();
        } else {
            this.neighborsWidget = null;
        }

        this.tableMessagePanel = view.tableMessagePanel();
        this.controls = view.controls();

        // Fails fast when the view reports no controls, because setControlsVisible and
        // setControlsDisabled operate only over this list.
        if  (controls == null || controls.isEmpty()) {
            throw new RuntimeException("chips panel and gcButton should have 'group' == 'controls'");
        }

        // Every stage size change routes through onStageResize, so subclass overrides run on each
        // resize.
        Stage.sizeProperty().addListener(new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                onStageResize();
            }
        });

        Stage.orientationProperty().addListener(new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                onOrientationChange();
            }
        });
    }

    protected Widget asWidget(Object widget){
        return  (Widget) widget;
    }

    protected void blockGoldenChips(boolean blocked) {
        // The event carries the negated flag, so blocked = true fires GoldenChipsBlockEvent(false)
        // and blocked = false fires GoldenChipsBlockEvent(true).
        Events.fire(new GoldenChipsBlockEvent(!blocked));
    }

    protected void onStageResize(){
        stopAllAnimations();
    }

    protected void onOrientationChange(){
        if(neighborsWidget != null){
            neighborsWidget.onOrientationChange();
        }
    }

    public void setControlVisible(Widget target, boolean visible) {
        setControlVisible(target, visible, null);
    }

    public void setControlVisible(Widget target, boolean visible, Runnable endAction) {
        // A fade starts only when the target is mid-fade, or when its fully-visible state differs
        // from the request. For example, a visible widget at opacity 1 asked to show gives partly
        // = false and fully = true == visible, so nothing runs. A widget at opacity 0.5 always
        // gets a new fade.
        if (isPartlyVisible(target) || visible != isFullyVisible(target)) {
            // A hidden widget is made visible before a fade-in so the tween can be seen, but only
            // if it is managed. Fade-out leaves the visible flag untouched here.
            if (visible && !target.isVisible() && target.isManaged()) {
                target.setVisible(true);
            }
            TweenAnimation tween = getTween(visible ? CONTROLS_FADE_IN_ANIM : CONTROLS_FADE_OUT_ANIM);
            startAnimation(tween.createAnimation(target), endAction);
        }
    }

    public void setControlsVisible(boolean visible) {
        for (Widget control : controls) {
            setControlVisible(control, visible, null);
        }
    }

    public void setControlsDisabled(boolean disabled) {
        for (Widget control : controls) {
            control.setDisabled(disabled);
        }
    }

    protected boolean isFullyVisible(Widget target) {
        return target.isVisible() && target.getOpacity() >= OPAQUE;
    }

    protected boolean isPartlyVisible(Widget target) {
        return target.isVisible() && target.getOpacity() > TRANSPARENT && target.getOpacity() < OPAQUE;
    }

    /**
     * Unchecked cast: a resource of another tween type fails with ClassCastException only where
     * the result is assigned to a concrete type.
     */
    protected <T extends TweenAnimation> T getTween(String animID) {
        return (T) Resources.getAnimation(animID);
    }

    /**
     * The clazz argument only fixes the generic type at the call site; it is not used to check the
     * resource.
     */
    protected <T extends TweenAnimation> T getTween(String animID, Class<T> clazz){
        return (T) Resources.getAnimation(animID);
    }

    protected UnitValue pxValue(float value) {
        return new UnitValue(value, Unit.PX);
    }

    protected Animation createAnimation(String animID, Widget target) {
        return getTween(animID).createAnimation(target);
    }

    /**
     * The tween for animID must be a TweenAnimation.Interped, or the cast throws. The duration is
     * set on the tween before the animation is created from it.
     */
    protected Animation createAnimation(String animID, Widget target, int duration) {
        return ((TweenAnimation.Interped)getTween(animID)).setDuration(duration).createAnimation(target);
    }

    protected Animation startAnimation(Animation animation, final Runnable endAction) {
        // Stopping first lets a running animation be restarted from the start instead of
        // overlapping itself.
        stopAnimation(animation);
        // With a null endAction the handler is left as it was, so any handler set earlier on this
        // animation stays attached.
        if (endAction != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    endAction.run();
                }
            });
        }
        animation.start();
        return animation;
    }

    protected boolean isAnimating(Animation animation) {
        return animation != null && animation.isAnimating();
    }

    protected void stopAnimation(Animation animation) {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * A no-op by default; subclasses override it to bring the layout in line with the game state.
     */
    public void update() {
    }

    protected void tableMessagePanelSetVisible(boolean visible) {
        tableMessagePanel.setVisible(visible);
    }

    public abstract void stopAllAnimations();

    public abstract boolean isWheelFullScreen();

    public abstract boolean isTableVisible();

    public abstract boolean isNeighborsVisible();

    public abstract void reset();
}
