/*
 * Plays configured tween animations on widgets of a view whenever the leaderboards widget is shown
 * or hidden. init reads the config stored under KEY and resolves each configured widget path
 * against the view's root. It then subscribes to the shown and hidden events, which set
 * widgetVisible; each invalidation of that property starts the shown or hidden tween for every
 * resolved widget. An orientation change stops the running animations. The widget map is filled
 * only in init, so init has to run before any of this has an effect.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.PlatformWidgetsHandlerCfg;
import com.bralevo.ngm.games.common4.core.platform.events.LeaderboardsWidgetHiddenEvent;
import com.bralevo.ngm.games.common4.core.platform.events.LeaderboardsWidgetShownEvent;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformWidgetsHandler {

    /**
     * Key for getting config
     * */
    public static final String KEY = "platform-widgets-handler";

    protected PlatformWidgetsHandlerCfg config = new PlatformWidgetsHandlerCfg();

    /**
     * Overriding invalidate ties animation to the property itself, so the event handlers only need
     * to set the value. super.invalidate() runs first, so the property's own listeners are
     * notified before the animations start.
     */
    protected BooleanProperty widgetVisible = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            animate();
        }
    };

    /**
     * Maps each resolved widget to its animation config. Because it is keyed by widget, two
     * configs that resolve to the same widget leave only the later one.
     */
    protected Map<Widget, PlatformWidgetsHandlerCfg.AnimationCfg> widgets = new HashMap<>();
    /**
     * Holds the animations started by the latest animate call, so that stopAnimation can reach
     * them.
     */
    protected List<Animation> animations = new ArrayList<>();

    public void init(final View view) {

        config.setup(Project.config().get(KEY));

        // With a disabled config no widgets are resolved and no handlers are registered, so
        // animate later iterates an empty map.
        if (config.isDisabled()) {
            return;
        }

        ParentWidget root = view.root();

        for (PlatformWidgetsHandlerCfg.AnimationCfg animation : config.getAnimations()) {
            Widget widget = WidgetUtils.lookupWidget(root, animation.getWidgetPath());
            // Skips paths that resolve to nothing and paths that resolve to the root itself, so
            // the view root is never animated.
            if (widget != null && widget != root) {
                widgets.put(widget, animation);
            }
        }

        GameContext.addDisposableHandler(LeaderboardsWidgetShownEvent.class, new Handler<LeaderboardsWidgetShownEvent>() {
            @Override
            public void handle(LeaderboardsWidgetShownEvent event) {
                widgetVisible.setValue(true);
            }

        });

        GameContext.addDisposableHandler(LeaderboardsWidgetHiddenEvent.class, new Handler<LeaderboardsWidgetHiddenEvent>() {
            @Override
            public void handle(LeaderboardsWidgetHiddenEvent event) {
                widgetVisible.setValue(false);
            }
        });

        // Running animations are stopped and not replayed; widgets stay where they were until the
        // next shown or hidden event.
        GameContext.addDisposableListener(Stage.orientationProperty(), new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                stopAnimation();
            }
        });

    }

    protected void animate() {
        // After this, only the instances started by this call are tracked.
        animations.clear();
        for (Widget widget : widgets.keySet()) {
            PlatformWidgetsHandlerCfg.AnimationCfg animation = widgets.get(widget);
            // Picks the shown tween when the property is true and the hidden one otherwise; a null
            // tween for the current state leaves that widget untouched.
            TweenAnimation anim = isWidgetVisible() ? animation.getShown() : animation.getHidden();
            if (anim != null) {
                Animation animInstance = anim.createAnimation(widget);
                animInstance.start();
                animations.add(animInstance);
            }
        }
    }

    protected void stopAnimation() {
        for (Animation animation : animations) {
            animation.stop();
        }
        animations.clear();
    }

    public BooleanProperty getWidgetVisibleProperty() {
        return widgetVisible;
    }

    public boolean isWidgetVisible() {
        return widgetVisible.getValue();
    }

}
