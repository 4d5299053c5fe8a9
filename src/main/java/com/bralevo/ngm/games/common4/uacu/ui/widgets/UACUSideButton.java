/*
 * Side button that shares one visual between the HOVER and WIN states: both map to the WIN widget,
 * and two flags record which of them is requested. The WIN widget is shown when the first of the
 * two is set and hidden only when the last one is cleared, optionally through show and hide tweens
 * named in the config. Every other state goes straight to the superclass.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.SideButton;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;

public class UACUSideButton extends SideButton {

    protected TweenAnimation showAnimation, hideAnimation;
    protected boolean hover, win;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // Animations are looked up by name and must be TweenAnimation resources; a missing key
        // makes that direction instant.
        if (config.contains("animation.show")) {
            showAnimation = (TweenAnimation) Resources.getAnimation(config.getString("animation.show"));
        }
        if (config.contains("animation.hide")) {
            hideAnimation = (TweenAnimation) Resources.getAnimation(config.getString("animation.hide"));
        }
    }

    @Override
    public Widget getStateWidget(AbstractSideButton.State state) {
        return super.getStateWidget(state == AbstractSideButton.State.HOVER ? AbstractSideButton.State.WIN : state);
    }

    @Override
    public boolean isStateVisible(AbstractSideButton.State state) {
        if (state == AbstractSideButton.State.HOVER) {
            return hover;
        } else if (state == AbstractSideButton.State.WIN) {
            return win;
        }
        return super.isStateVisible(state);
    }


    @Override
    public void showState(AbstractSideButton.State state) {
        if (state == AbstractSideButton.State.HOVER) {
            // Shows only on the change from neither flag set, so repeated requests do not restart
            // the tween.
            if (!hover && !win) {
                showWithAnimation();
            }
            hover = true;
        } else if (state == AbstractSideButton.State.WIN) {
            if (!hover && !win) {
                showWithAnimation();
            }
            win = true;
        } else {
            super.showState(state);
        }
    }

    @Override
    public void hideState(AbstractSideButton.State state) {
        if (state == AbstractSideButton.State.HOVER) {
            // Hides only when the other flag is not still holding the widget.
            if (hover && !win) {
                hideWithAnimation();
            }
            hover = false;
        } else if (state == AbstractSideButton.State.WIN) {
            if (win && !hover) {
                hideWithAnimation();
            }
            // The flag is cleared even when nothing was hidden, keeping it in step with the
            // requests.
            win = false;
        } else {
            super.hideState(state);
        }
    }

    protected void showWithAnimation() {
        if (showAnimation == null) {
            super.showState(AbstractSideButton.State.WIN);
        } else {
            startTweenAnimation(showAnimation, new AnimationHandler() {
                @Override
                public void onStart() {
                    UACUSideButton.super.showState(AbstractSideButton.State.WIN);
                }
            });
        }
    }

    protected void hideWithAnimation() {
        if (hideAnimation == null) {
            super.hideState(AbstractSideButton.State.WIN);
        } else {
            startTweenAnimation(hideAnimation, new AnimationHandler() {
                @Override
                public void onEnd() {
                    // The superclass hides the widget only when the tween ends, while showing
                    // happens at tween start, so the widget stays visible through both tweens.
                    UACUSideButton.super.hideState(AbstractSideButton.State.WIN);
                }
            });
        }
    }
}
