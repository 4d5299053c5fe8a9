/*
 * Shows the winning number in a result widget with a fade, then records the deal in the history
 * widget. The constructor loads two named tween animations. It also casts the history widget to
 * PhoneHistoryWidgetNew, so any other IHistoryWidget fails with a ClassCastException there.
 * showResultWidget chooses fade-in or fade-out and skips the animation when the widget is already
 * in the requested state. In that case the finish action runs at once, so the history entry is
 * added either after the fade ends or immediately.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone.PhoneHistoryWidgetNew;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;

public class ShowResultController extends BaseController {

    protected static final String CONTROLS_FADE_IN_ANIM = "controls.fade_in";
    protected static final String CONTROLS_FADE_OUT_ANIM = "controls.fade_out";

    protected TweenAnimation controlsFadeInAnim;
    protected TweenAnimation controlsFadeOutAnim;

    protected IHistoryWidget historyWidget;
    protected IWinningResultWidget resultWidget;

    public ShowResultController(IHistoryWidget historyWidget, IWinningResultWidget resultWidget) {
        this.historyWidget = historyWidget;
        this.resultWidget = resultWidget;
        setResultWidget(resultWidget);
        initAnimations();
    }

    protected void setResultWidget(IWinningResultWidget resultWidget) {
        ((PhoneHistoryWidgetNew) historyWidget).setResultWidget(resultWidget);
    }

    protected void initAnimations() {
        controlsFadeInAnim = Resources.getAnimation(CONTROLS_FADE_IN_ANIM);
        controlsFadeOutAnim = Resources.getAnimation(CONTROLS_FADE_OUT_ANIM);
    }

    public void showResult(final DealResult dealResult) {
        int winNumber = dealResult.getPocketNumber();
        resultWidget.setWinningNumber(winNumber);
        // The visibility check inside showResultWidget uses the state before setVisible(true)
        // below. A hidden widget therefore counts as not fully visible, and it is faded in.
        showResultWidget((Widget) resultWidget, true, createShowResultEndAction(dealResult));
        resultWidget.setVisible(true);
    }

    protected Runnable createShowResultEndAction(final DealResult dealResult) {
        return new Runnable() {
            @Override
            public void run() {
                historyWidget.addResult(dealResult);
            }
        };
    }

    public void showResultWidget(final Widget widget, final boolean show, final Runnable onFinish) {
        // Animates if a fade is mid-way or the target differs from full visibility. For example,
        // show=true at opacity 1 runs onFinish at once. show=true at 0.4 fades in. show=false on a
        // visible widget at opacity 1 fades out. show=false on a hidden widget runs onFinish
        // without animating.
        if (isPartlyVisible(widget) || show != isFullyVisible(widget)) {
            final TweenAnimation anim = show ? controlsFadeInAnim : controlsFadeOutAnim;
            startAnimation(anim.createAnimation(widget), onFinish);
        } else if (onFinish != null) {
            onFinish.run();
        }
    }


    protected Animation startAnimation(Animation anim, final Runnable onFinish) {
        // The end handler is attached only when there is an action to run. Otherwise the animation
        // just starts.
        if (onFinish != null) {
            anim.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    onFinish.run();
                }
            });
        }
        anim.start();
        return anim;
    }


    protected boolean isFullyVisible(Widget widget) {
        // A hidden widget is never fully visible, whatever its opacity.
        return widget.isVisible() && widget.getOpacity() >= 1f;
    }


    protected boolean isPartlyVisible(Widget widget) {
        return widget.isVisible()
                && widget.getOpacity() > 0f && widget.getOpacity() < 1f;
    }

}
