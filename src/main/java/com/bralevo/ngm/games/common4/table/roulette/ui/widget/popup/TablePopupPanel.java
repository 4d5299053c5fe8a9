/*
 * Base popup made of a background panel and a content panel, shown and hidden by animations that
 * subclasses supply. Show and hide each stop the running animation, then start a new one whose
 * handler switches visibility and input interception, calls the onShow or onHide hook, and finally
 * runs an optional callback. Show makes the popup visible when its animation starts, and hide
 * makes it invisible only when its animation ends. Clicking the background hides the popup.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.concurrent.Handler;

public abstract class TablePopupPanel extends AnchorPanel {

    /**
     * Both keys are optional; without them tweenFadeIn and tweenFadeOut stay null, and subclasses
     * that fade bgPanel with them need them set.
     */
    protected static final String KEY_FADE_IN_ANIM = "popup.fade_in_anim";
    protected static final String KEY_FADE_OUT_ANIM = "popup.fade_out_anim";

    protected TweenOpacity tweenFadeIn;
    protected TweenOpacity tweenFadeOut;
    protected StackPanel bgPanel;
    protected Pane popupPanel;
    protected Animation animation;

    protected final Registrations registrations = new Registrations();

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        if (config.contains(KEY_FADE_IN_ANIM)) {
            tweenFadeIn = (TweenOpacity) Resources.getAnimation(config.getString(KEY_FADE_IN_ANIM));
        }
        if (config.contains(KEY_FADE_OUT_ANIM)) {
            tweenFadeOut = (TweenOpacity) Resources.getAnimation(config.getString(KEY_FADE_OUT_ANIM));
        }

        bgPanel = lookup("bg_panel");
        popupPanel = lookup("popup_panel");
        registrations.clear();
        // The background click's registration is stored so that reset and a later setup can clear
        // it.
        registrations.add(bgPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));
        // Starts in intercepting mode, with bgPanel enabled and not propagative.
        setIntercepting(true);
    }

    protected abstract Animation getShowAnimation();

    protected abstract Animation getHideAnimation();

    public void show() {
        show(null);
    }

    public void show(final Runnable runnable) {
        // Stops any running show or hide first, so the field only ever holds the newest animation.
        stopAnimations();
        animation = getShowAnimation();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Visibility and interception switch on at animation start, so the popup is seen
                // while it animates in.
                setIntercepting(true);
                setVisible(true);
                onShow();
            }

            @Override
            public void onEnd() {
                // Cleared before the callback runs, so a stopAnimations call made afterwards does
                // nothing.
                animation = null;
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        animation.start();
    }

    public void hide() {
        hide(null);
    }

    public void hide(final Runnable runnable) {
        stopAnimations();
        animation = getHideAnimation();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                animation = null;
                // The popup stays visible during the hide animation and disappears only at its
                // end.
                setVisible(false);
                setIntercepting(false);
                onHide();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        animation.start();
    }

    protected void setIntercepting(boolean intercept) {
        // Called from setup, at show start and at hide end; true enables bgPanel and makes it
        // non-propagative, false disables it and makes it propagative.
        bgPanel.setPropagative(!intercept);
        bgPanel.setDisabled(!intercept);
    }

    protected void onShow() {

    }

    protected void onHide() {

    }

    public void stopAnimations() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /**
     * Drops the background click registration; it is added again only when setup runs.
     */
    public void reset() {
        registrations.clear();
    }
}
