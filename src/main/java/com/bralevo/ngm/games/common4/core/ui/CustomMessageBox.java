/*
 * A panel used as a message box. It is shown with an optional callback, animated in and out, and
 * closed by a close button, by a click on the box, or by a timer; a click can also skip its show
 * animation. setup reads the options and, on its first call only, runs init, which finds
 * "btn.close" and adds a hidden skip listener. show resets any earlier showing, wires the close
 * handler, starts the show tween, makes the box visible and schedules an automatic close. close
 * removes the timer, handlers and animation, runs the hide tween, then hides the box and runs the
 * callback once; hide does the same without the callback.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomMessageBox extends Panel {

    /**
     * Set by the first setup, so that later setup calls do not run init again and add a second
     * skip listener.
     */
    protected boolean initialized;
    /**
     * When true, showing the box hides the widgets in widgetsToHide, and hiding the box makes them
     * visible again.
     */
    protected boolean hideContent = true;
    protected boolean clickable = true;
    protected boolean skipByClick;
    protected List<Widget> widgetsToHide = new ArrayList<Widget>();
    /**
     * Holds only the widgets this box actually hid. Widgets that were already invisible are not
     * recorded, so they are not made visible on close.
     */
    protected List<Widget> hiddenWidgets = new ArrayList<Widget>();
    protected Widget closeButton;
    protected Widget skipListener;
    protected TweenAnimation showTween;
    protected TweenAnimation hideTween;
    protected Animation animation;
    /**
     * Handle for the automatic close; clear cancels it.
     */
    protected Timer.Handle timerHandle;
    /**
     * Set by show and run once by callback() after the box has hidden; hide clears it first.
     */
    protected Runnable callback;
    /**
     * Delay passed to Project.runAfter; zero or a negative value means no automatic close.
     */
    protected int showDuration;

    protected Handler<Event> closeHandler = new Handler<Event>() {
        @Override
        public void handle(Event event) {
            close();
        }
    };

    protected Handler<ClickEvent> skipHandler = new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent event) {
            skipAnimation();
        }
    };

    public CustomMessageBox() {
        setPropagative(false);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Each option changes only when its key is present, so a partial setup keeps the current
        // values of everything else.
        if (data.contains("clickable")) {
            setClickable(data.getBoolean("clickable", isClickable()));
        }
        if (data.contains("interactive")) {
            setInteractive(data.getBoolean("interactive", isInteractive()));
        }
        if (data.contains("skip-by-click")) {
            setSkipByClick(data.getBoolean("skip-by-click", isSkipByClick()));
        }
        if (data.contains("show-duration")) {
            setShowDuration(data.getInt("show-duration", getShowDuration()));
        }
        if (data.contains("hide-content")) {
            setHideContent(data.getBoolean("hide-content", isHideContent()));
        }
        if (data.contains("animation.show")) {
            showTween = ConfigurationParser.parseTween(data.get("animation.show"));
        }
        if (data.contains("animation.hide")) {
            hideTween = ConfigurationParser.parseTween(data.get("animation.hide"));
        }
        if (!initialized) {
            initialized = true;
            init();
        }
    }

/* ****************************************************************************************************************** */
// LOGIC
/* ****************************************************************************************************************** */

    protected void init() {
        // May be null. In that case show makes the whole box close on click, but only if clickable
        // is true.
        closeButton = (Widget) lookup("btn.close");
        skipListener = new SkipListener();
        skipListener.setOnClick(skipHandler);
        // The skip listener stays hidden until a show animation starts with skip-by-click enabled.
        addChildren(skipListener);
    }

    public void show() {
        show(null);
    }

    public void show(Runnable callback) {
        // Showing again while visible first cancels the earlier timer, handlers and animation. The
        // earlier callback is then replaced, not run.
        if (isVisible()) {
            clear();
        }
        this.callback = callback;
        if (closeButton != null) {
            closeButton.startTweenAnimation();
            // With a close button, only the button closes the box, whatever the value of
            // clickable.
            WidgetUtils.setClickHandler(closeButton, closeHandler);
        } else if (clickable) {
            WidgetUtils.setClickHandler(this, closeHandler);
        }
        animateShow();
        changeVisibility(true);
        // With a positive duration the box closes by itself; otherwise it stays until clicked or
        // closed in code.
        if (getShowDuration() > 0) {
            timerHandle = Project.runAfter(getShowDuration(), new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        }

        // Reports the box id and the id of the widget that closes it, either the close button or
        // the box itself.
        AutotestModule.sendMsgBoxInfo(getId(), closeButton == null ? getId() : closeButton.getId());
    }

    public void hide() {
        // Clearing the callback first means the box still animates out and hides, but no callback
        // runs.
        callback = null;
        close();
    }

    public void close() {
        // clear runs before the hide tween and removes the click handlers and the timer. A click
        // or timeout during the hide animation therefore cannot start a second close.
        clear();
        animateHide(new Runnable() {
            @Override
            public void run() {
                changeVisibility(false);
                callback();
            }
        });
    }

/* ****************************************************************************************************************** */
// ANIMATION
/* ****************************************************************************************************************** */

    protected void animateShow() {
        // With no show tween the box appears at once, and the skip listener stays hidden.
        if (showTween != null) {
            animation = showTween.createAnimation(this);
            // The skip listener is shown only while the show animation runs; its onEnd handler
            // hides it again.
            if (skipByClick) {
                skipListener.setVisible(true);
                animation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        skipListener.setVisible(false);
                    }
                });
            }
            animation.start();
            // applies the initial animation state immediately
            new Animation.Group(animation) {
                @Override
                public void start() {
                    float time = Project.clock().time();
                    init(time);
                    apply(time);
                }
            }.start();
        }
    }

    protected void skipAnimation() {
        skipListener.setVisible(false);
        // The handler is removed before stopping, so stopping cannot run onEnd; the listener was
        // already hidden above.
        if (animation != null && animation.isActive()) {
            animation.setAnimationHandler(null);
            animation.stop();
        }
    }

    protected void animateHide(final Runnable endHandler) {
        if (hideTween == null) {
            // With no hide tween the end handler runs straight away, so close hides the box and
            // runs the callback before it returns.
            endHandler.run();
        } else {
            final Animation animation = hideTween.createAnimation(this);
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    // The handler unhooks itself before running endHandler, so endHandler runs
                    // once.
                    animation.setAnimationHandler(null);
                    endHandler.run();
                }
            });
            // Stored so that a later clear, for example from a show during the hide, stops this
            // animation without running endHandler.
            this.animation = animation;
            animation.start();
        }
    }

/* ****************************************************************************************************************** */
// HELPER METHODS
/* ****************************************************************************************************************** */

    protected void changeVisibility(boolean visible) {
        if (isHideContent()) {
            // The flag is inverted: showing the box hides the listed widgets, and hiding the box
            // restores them.
            setContentVisible(!visible);
        }
        setVisible(visible);
    }

    protected void callback() {
        if (callback != null) {
            Runnable current = callback;
            // Cleared before running so each callback fires at most once.
            callback = null;
            current.run();
        }
    }

    protected void clear() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
        // Mirrors the wiring in show. With no close button, the box's own handler is removed, even
        // if show never set it.
        if (closeButton != null) {
            closeButton.stopTweenAnimation();
            WidgetUtils.setClickHandler(closeButton, null);
        } else {
            WidgetUtils.setClickHandler(this, null);
        }
        if (animation != null) {
            // The handler is detached first, so stopping cannot trigger onEnd logic such as hiding
            // the skip listener or closing.
            animation.setAnimationHandler(null);
            animation.stop();
        }
    }

    protected void setContentVisible(boolean visible) {
        if (!visible) {
            hideWidget(widgetsToHide);
        } else {
            // The restore uses hiddenWidgets, not widgetsToHide, so only widgets this box hid come
            // back.
            for (Widget w : hiddenWidgets) {
                w.setVisible(true);
            }
            hiddenWidgets.clear();
        }
    }

    protected void hideWidget(List<? extends Widget> widgets) {
        for (Widget w : widgets) {
            hideWidget(w);
        }
    }

    protected void hideWidget(Widget w) {
        // Null and already hidden widgets are skipped. A widget listed twice is recorded once per
        // showing, because the second pass finds it already hidden.
        if (w != null && w.isVisible()) {
            hiddenWidgets.add(w);
            w.setVisible(false);
        }
    }

/* ****************************************************************************************************************** */
// PROPERTY METHODS
/* ****************************************************************************************************************** */

    public void addWidgetsToHide(List<? extends Widget> widgets) {
        widgetsToHide.addAll(widgets);
        // Widgets registered while the box is showing are hidden at once.
        if (isVisible()) {
            hideWidget(widgets);
        }
    }

    public void addWidgetsToHide(Widget... widgets) {
        addWidgetsToHide(Arrays.asList(widgets));
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public boolean isHideContent() {
        return hideContent;
    }

    public void setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSkipByClick() {
        return skipByClick;
    }

    public void setSkipByClick(boolean skipByClick) {
        this.skipByClick = skipByClick;
    }

/* ****************************************************************************************************************** */

    protected class SkipListener extends FullScreenListener {

        public SkipListener() {
            setId("message-box.skip-listener");
            setPropagative(false);
            setVisible(false);
        }

        @Override
        protected boolean isInteractiveAndVisible() {
            // Hit checks use the listener's own interactive, disabled and visible flags, so the
            // setVisible(false) calls in animateShow and skipAnimation switch it off.
            return isInteractive() && !isDisabled(false) && isVisible(false);
        }
    }
}
