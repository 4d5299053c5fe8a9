/*
 * Drives a message box over an IMessageBoxView. show makes the full-screen and message panels plus
 * a caller's widget group visible, can hide a registered set of widgets, wires the close button or
 * the panel to a shared close handler, and can start a timeout that fades the screen and then
 * closes. Closing hides everything again, restores the widgets it hid and runs the stored callback
 * once. Show and hide are announced on a private bus to handlers added through addShowHandler and
 * addHideHandler, and a global GameResetEvent detaches the click handlers.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomMessageBox implements IMessageBox {

    protected boolean visible;
    protected List<? extends Widget> group;
    /**
     * The close button, the panel click and the timeout all use this handler. It hides first, then
     * clears callback before running it, so a second click cannot run it twice and a callback that
     * reopens the box keeps its new callback.
     */
    protected Handler<ClickEvent> closeHandler = new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent event) {
            hide();
            if (callback != null) {
                Runnable toRun = callback;
                callback = null;
                toRun.run();
            }
        }
    };
    /**
     * Set by each show and null when none is given; cleared by closeHandler just before it runs.
     */
    protected Runnable callback;
    protected IMessageBoxView view;

    /**
     * Registrations on the global bus, kept so that reset can remove them.
     */
    protected List<HandlerRegistration> handlers;
    //List of elements, which should be hidden while message box is on the screen
    protected List<Widget> widgetsToHide;
    //List of elements, which are hidden by message box on the screen
    protected List<Widget> hiddenWidgets;

    protected Timer.Handle timerHandle;
    protected Animation animation;

    /**
     * A private bus: only this box's ShowEvent and HideEvent are fired on it.
     */
    private EventBus eventBus;

    public CustomMessageBox(IMessageBoxView view) {
        this.view = view;

        handlers = new ArrayList<>();
        widgetsToHide = new ArrayList<>();
        hiddenWidgets = new ArrayList<>();
        eventBus = new EventBus();

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
        // The breathing animation is attached once here; show starts it and hide stops it.
        view.mbCloseButton().setAnimation(getButtonAnimation());
    }

    protected TweenAnimation getButtonAnimation() {
        return Resources.getAnimation("button.breath");
    }

    /**
     * Widgets added while the box is open are hidden at once and recorded in hiddenWidgets, so the
     * next hide restores them.
     */
    public void addWidgetsToHide(List<? extends Widget> widgets) {
        widgetsToHide.addAll(widgets);
        if (isVisible()) {
            hideWidget(widgets);
        }
    }

    public void addWidgetsToHide(Widget... widgets) {
        addWidgetsToHide(Arrays.asList(widgets));
    }

    @Override
    public void show(List<? extends Widget> group) {
        // Unlike the other overloads, this form hides the close button. With no callback the panel
        // gets no click handler either, so the box closes only through hide or another show.
        show(group, null, true, false);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback) {
        show(group, callback, true);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean showContent) {
        show(group, callback, showContent, true);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean showContent, boolean showCloseButton) {
        // A timeout of 0 means no automatic close.
        show(group, callback, showContent, showCloseButton, 0);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean showContent, boolean showCloseButton, int timeout) {
        // Reopening an open box runs a full hide first, which restores hidden widgets; the
        // previous callback is replaced without being run.
        if (visible) {
            hide();
        }
        this.group = group;
        this.callback = callback;
        visible = true;
        if (group != null) {
            Widgets.setVisible(true, group);
        }
        // Opacity is reset because the timeout fade leaves the full-screen panel at 0.
        view.fullScreenPanel().setOpacity(1f);

        view.fullScreenPanel().setVisible(true);
        view.messageBoxPanel().setVisible(true);
        if (showContent) {
            // With showContent true, the widgets in widgetsToHide that are visible are hidden and
            // remembered; false leaves them as they are.
            setContentVisible(false);
        }

        if (showCloseButton) {
            Widget button = view.mbCloseButton();
            button.setVisible(true);
            button.startTweenAnimation();
            button.setOnClick(closeHandler);
        } else {
            view.mbCloseButton().setVisible(false);
            // Without a close button the panel itself becomes clickable, but only when a callback
            // exists, even the no-op EMPTY_CALLBACK.
            if (callback != null) {
                view.messageBoxPanel().setOnClick(closeHandler);
            }
        }

        if (timeout > 0) {
            timerHandle = Project.runAfter(timeout, new Runnable() {
                @Override
                public void run() {
                    // When the delay passed to Project.runAfter ends, the screen fades out first
                    // and closeHandler runs after the fade.
                    animation = new Animation.Sequence(createHideAnimation(), new Animation.Action() {
                        @Override
                        public void run() {
                            // closeHandler never reads its event, so null is passed.
                            closeHandler.handle(null);
                        }
                    });
                    animation.start();
                }
            });
        }

        eventBus.fireEvent(new ShowEvent());
        // Reports the panel id and the close-button id to the autotest module, using the panel id
        // in place of a null button.
        AutotestModule.sendMsgBoxInfo(view.messageBoxPanel().getId(), view.mbCloseButton() == null ? view.messageBoxPanel().getId() : view.mbCloseButton().getId());
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        // Cancelling first stops a pending timed close or fade from firing after this close.
        cancelTimer();
        // Makes every widget the box hid visible again and empties hiddenWidgets.
        setContentVisible(true);

        view.fullScreenPanel().setVisible(false);
        view.messageBoxPanel().setVisible(false);

        Widgets.setVisible(false, group);
        Widget button = view.mbCloseButton();
        // The animation is stopped only when the button is visible, since show starts it only on a
        // shown button.
        if (button.isVisible()) {
            button.stopTweenAnimation();
        }
        // Both click handlers are cleared so that a later click cannot reach closeHandler while
        // the box is closed.
        view.messageBoxPanel().setOnClick(null);
        view.mbCloseButton().setOnClick(null);
        visible = false;

        eventBus.fireEvent(new HideEvent());
    }

    /**
     * Either handle may be null; each is cleared after stopping so that a repeated call does
     * nothing.
     */
    protected void cancelTimer() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /**
     * Fades the full-screen panel's opacity from 1 to 0 over a duration of 500.
     */
    protected Animation createHideAnimation() {
        return new TweenOpacity()
                .setFrom(new UnitValue(1f, Unit.PX))
                .setTo(new UnitValue(0f, Unit.PX))
                .setDuration(500).createAnimation(view.fullScreenPanel());
    }

    private void setContentVisible(boolean visible) {
        if (!visible) {
            hideWidget(widgetsToHide);
        } else {
            for (Widget widget : hiddenWidgets) {
                widget.setVisible(true);
            }
            hiddenWidgets.clear();
        }
    }


    private void hideWidget(List<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            hideWidget(widget);
        }
    }

    /**
     * Only non-null, visible widgets are recorded, so hide does not reveal a widget that was
     * already hidden before show, and a widget listed twice is recorded once.
     */
    private void hideWidget(Widget widget) {
        if (widget != null && widget.isVisible()) {
            hiddenWidgets.add(widget);
            widget.setVisible(false);
        }
    }

    @Override
    public HandlerRegistration addShowHandler(Handler<ShowEvent> showEvent) {
        return eventBus.addHandler(ShowEvent.class, showEvent);
    }

    @Override
    public HandlerRegistration addHideHandler(Handler<HideEvent> hideEvent) {
        return eventBus.addHandler(HideEvent.class, hideEvent);
    }

    /**
     * Removes every global subscription and both click handlers, but leaves visibility and the
     * visible flag untouched; after it the box no longer reacts to later GameResetEvents.
     */
    protected void reset() {
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
        view.messageBoxPanel().setOnClick(null);
        view.mbCloseButton().setOnClick(null);
    }
}
