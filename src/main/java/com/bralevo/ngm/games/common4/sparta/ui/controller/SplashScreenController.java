/*
 * Shows a splash panel with a continue button and a "don't show again" checkbox, then hides it
 * when continue is pressed. Showing it locks the UI elements through the client request. Continue
 * logs analytics, plays a sound, detaches every press handler and saves the checkbox choice as a
 * setting. It then hides the pane, re-enables the UI and runs the callback set with
 * setOnHideCallback, which must therefore be set before the player presses continue.
 */
package com.bralevo.ngm.games.common4.sparta.ui.controller;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common4.sparta.model.SpartaSettings;
import com.bralevo.ngm.games.common4.sparta.stage.SpartaSplashView;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

@Deprecated
public class SplashScreenController {

    /**
     * Analytics category and action names; each log call also passes the game code as its label.
     */
    private static final String ANALYTICS_PLAYER_TIP_CATEGORY = "Player Tip";
    private static final String ANALYTICS_CLICK_LOG = "Click";
    private static final String ANALYTICS_DONT_DISPLAY_LOG = "Don't display";

    protected SpartaSplashView view;
    protected Pane splashScreen;
    protected ImageButton splashContinueBtn;
    protected ImageToggle checkBox;
    protected Widget doNotShowAgainMsg;
    protected Runnable onHideCallback;

    /**
     * Every widget is fetched from the view once here, so the view must already have built them
     * when the controller is constructed.
     */
    public SplashScreenController(SpartaSplashView view) {
        this.view = view;

        splashScreen = view.spartaSplashScreen();
        splashContinueBtn = view.splashContinueBtn();
        checkBox = view.spartaSplashCheckbox();
        doNotShowAgainMsg = view.spartaSplashDoNotShowAgainMsg();
    }

    public void showSplashScreen() {
        // The splash appears only if neither the game setting nor the global skip flag turns it
        // off. Otherwise this method does nothing: the UI is not locked and no handlers are
        // attached.
        if (!((SpartaSettings) GameContext.settings()).isSplashScreenTurnedOff() ) {
            if (!GameContext.settings().isGlobalSkipSplashScreen()) {
                // Disables the UI elements while the splash is up; releaseUI re-enables them by
                // sending true, true.
                GameContext.cp().sendSetUiElementsStateRequest(false, false);

                splashContinueBtn.setOnPress(createSplashContinuePressHandler());

                splashScreen.setVisible(true);

                // Cleared on each show, so an earlier unsaved tick does not carry over.
                checkBox.setSelected(false);

                checkBox.setOnPress(new Handler<PressEvent>() {
                    @Override
                    public void handle(PressEvent event) {
                        SpartaSound.SplashCheckbox.play();
                    }
                });
                // Pressing the message text flips the checkbox by hand and plays the same sound as
                // the box itself.
                doNotShowAgainMsg.setOnPress(new Handler<PressEvent>() {
                    @Override
                    public void handle(PressEvent event) {
                            SpartaSound.SplashCheckbox.play();
                            checkBox.setSelected(!checkBox.isSelected());
                        }
                });
            }
        }
    }

    public void hideSplashScreen() {
        if (splashScreen.getTweenAnimation() != null) {
            // The hide callback runs only after the tween animation ends; without a tween the UI
            // is released and the callback is called at once.
            splashScreen.startTweenAnimation(splashScreen.getTweenAnimation(), new AnimationHandler() {
                @Override
                public void onEnd() {
                    releaseUI();
                    if (onHideCallback != null) {
                        onHideCallback.run();
                    }
                }
            });
        } else {
            releaseUI();
            if (onHideCallback != null) {
                onHideCallback.run();
            }
        }
    }

    public void setOnHideCallback(Runnable onHideCallback) {
        this.onHideCallback = onHideCallback;
    }

    /**
     * Undoes the UI lock from showSplashScreen and hides the pane.
     */
    protected void releaseUI() {
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        splashScreen.setVisible(false);
    }

    /**
     * The handler detaches all three press handlers and disables the controls before hiding. A
     * second press during the hide tween therefore cannot log, save or hide again.
     */
    protected Handler<PressEvent> createSplashContinuePressHandler() {
        return new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent event) {
                Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_CLICK_LOG, GameContext.gameData().getGameCode());
                SpartaSound.SplashContinue.play();
                splashContinueBtn.setOnPress(null);
                splashContinueBtn.setInteractive(false);
                doNotShowAgainMsg.setOnPress(null);
                checkBox.setOnPress(null);
                checkBox.setDisabled(true);

                saveCheckboxState();
                hideSplashScreen();
            }
        };
    }

    /**
     * Only a ticked box changes anything, by turning the splash off. An unticked box leaves the
     * setting as it was and never turns the splash back on.
     */
    private void saveCheckboxState() {
        if (checkBox.isSelected()) {
            Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_DONT_DISPLAY_LOG, GameContext.gameData().getGameCode());

            ((SpartaSettings) GameContext.settings()).turnOffSplashScreen();
        }
    }
}
