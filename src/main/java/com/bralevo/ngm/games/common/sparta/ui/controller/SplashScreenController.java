/*
 * Shows the splash screen unless the player has opted out, wires up its continue button, checkbox
 * and message, and hides it again. showSplashScreen disables UI elements and opens the popup.
 * Pressing Continue detaches the handlers, saves the checkbox choice and calls hideSplashScreen,
 * which waits for any tween, then releases the UI through releaseUI and runs the optional hide
 * callback. Widget references are read from the view once, in the constructor. setOnHideCallback
 * must be called before Continue is pressed for the callback to run.
 */
package com.bralevo.ngm.games.common.sparta.ui.controller;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.games.common.sparta.stage.SpartaMainView;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

public class SplashScreenController {

    private static final String ANALYTICS_CLICK_LOG = "Click";
    private static final String ANALYTICS_DONT_DISPLAY_LOG = "Don't display";
    private static final String ANALYTICS_PLAYER_TIP_CATEGORY = "Player Tip";

    /**
     * The same popup type is passed to gamePopup on open and on release, so both calls refer to
     * one popup.
     */
    protected String popupType = "splash";
    protected ImageButton splashContinueBtn;
    protected ImageToggle checkBox;
    protected Pane splashScreen;
    protected Widget doNotShowAgainMsg;
    protected SpartaMainView view;
    protected Runnable onHideCallback;

    public SplashScreenController(SpartaMainView view) {
        this.view = view;
        this.splashContinueBtn = view.splashContinueBtn();
        this.checkBox = view.spartaSplashCheckbox();
        this.splashScreen = view.spartaSplashScreen();
        this.doNotShowAgainMsg = view.spartaSplashDoNotShowAgainMsg();
    }

    public void showSplashScreen() {
        // When settings say the splash is turned off, the method does nothing, so no UI is blocked
        // and no handlers are set.
        if (!SpartaGame.settings().isSplashScreenTurnedOff()) {
            // Disables UI elements while the splash is up; releaseUI enables them again with
            // (true, true).
            GameContext.cp().sendSetUiElementsStateRequest(false, false);
            GameContext.cp().gamePopup(popupType, true);
            splashContinueBtn.setOnPress(createSplashContinuePressHandler());
            splashScreen.setVisible(true);
            // Starts unchecked on each show, so an earlier choice does not carry over to this
            // screen.
            checkBox.setSelected(false);
            checkBox.setOnPress(new Handler<PressEvent>() {
                @Override
                public void handle(PressEvent event) {
                    SpartaSound.SplashCheckbox.play();
                }
            });
            // Pressing the message text flips the checkbox, so it has the same effect as pressing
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

    /**
     * With no tween the UI is released and onHideCallback run at once; otherwise both wait for the
     * tween to end.
     */
    public void hideSplashScreen() {
        if (splashScreen.getTweenAnimation() != null) {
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

    protected void releaseUI() {
        GameContext.cp().gamePopup(popupType, false);
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        splashScreen.setVisible(false);
    }

    protected Handler<PressEvent> createSplashContinuePressHandler() {
        return new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent event) {
                Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_CLICK_LOG, GameContext.gameData().getGameCode());
                SpartaSound.SplashContinue.play();
                // Handlers are removed and the controls disabled before saving and hiding, so
                // further presses during the hide tween cannot change the choice or start a second
                // hide.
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

    private void saveCheckboxState() {
        // Only a checked box is saved; an unchecked box leaves settings as they are, so the splash
        // appears again on the next show.
        if (checkBox.isSelected()) {
            Analytics.log(ANALYTICS_PLAYER_TIP_CATEGORY, ANALYTICS_DONT_DISPLAY_LOG, GameContext.gameData().getGameCode());
            SpartaGame.settings().turnOffSplashScreen();
        }
    }

    public void setOnHideCallback(Runnable onHideCallback) {
        this.onHideCallback = onHideCallback;
    }
}
