/*
 * Runs the dragon jackpot bonus round: the player spins a wheel, the server picks each stop, and
 * every stop lights one more sign of the dragon type it landed on until a stop carries a win.
 * `onShow` restores an interrupted round or starts a fresh one, then plays an intro that enables
 * the spin button. A spin click registers a notification handler and sends "spin". The
 * notification stores the server's stop and win, arms a forced-stop timer and swaps in the stop
 * button. A stop click or that timer runs `processStop`, which halts the wheel and plays the sign
 * animation; a nonzero win ends in the outro message box, whose close fires `JackpotEndEvent`.
 */
package com.bralevo.ngm.games.dragonjackpot.core.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.DragonJackpotType;
import com.bralevo.ngm.games.common4.jackpot.dragon.audio.DragonJackpotSounds;
import com.bralevo.ngm.games.dragonjackpot.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.DragonJackpotView;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;
import com.bralevo.ngm.games.dragonjackpot.core.ui.DragonJackpotWheelAnimator;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragonJackpotScene extends Scene<DragonJackpotView> {

    /**
     * Two prompts that alternate through `infoTextsIndex`: index 0 on each show, flipped after
     * every non-final stop.
     */
    private final String[] infoTexts = new String[]{"drgj.spin_wheel", "drgj.spin_wheel_again"};

    /**
     * One shared sector highlight that both the regular and the final blinking animations fade.
     */
    private Widget blinkingSector;

    /**
     * Data for the round in progress: `lastStop` and `winAmount` are overwritten by every server
     * notification, while `createBlinkingAnimation` raises the per-level counters in
     * `selectedItems`.
     */
    private DragonJackpotData jackpotData;

    private DragonJackpotWheelAnimator wheelAnimator;
    private CustomMessageBox messageBox;

    private Animation infoTextFading;
    private Animation spinButtonBlinking;
    private Animation stopButtonBlinking;

    /**
     * Templates read once in `init`; `createAnimation` builds a fresh tween for each widget they
     * are applied to.
     */
    private TweenOpacity regularOpacity;
    private TweenOpacity finalOpacity;

    /**
     * Built on the first `onShow` and then reused, so its slide-out distance comes from the root
     * height at that first show.
     */
    private Animation introAnimation;
    private Animation outroAnimation;

    private IGameService gameService;
    private INetworkManager networkManager;
    private ServerTimeout serverTimeout;

    /**
     * Armed only when the spin notification arrives and cancelled by the stop click, so
     * `processStop` runs only once per spin.
     */
    private Timer.Handle wheelStopTimeout;

    /**
     * Always 0 or 1, selecting the prompt in `infoTexts`.
     */
    private int infoTextsIndex;
    /**
     * Set by the spin click and cleared by the notification, so label refreshes from
     * `DragonJackpotUpdateEvent` are ignored while a spin is waiting for the server.
     */
    private boolean updateDisabled;

    @Override
    public void init() {
        super.init();

        // The handler is added once per `init` and filters through `isUpdateAvailable`, so labels
        // do not move during a pending spin or after a winning stop.
        Events.addHandler(DragonJackpotUpdateEvent.class, new Handler<DragonJackpotUpdateEvent>() {
            @Override
            public void handle(DragonJackpotUpdateEvent event) {
                if (isUpdateAvailable()) {
                    updateJackpotLabels(event.getJackpots());
                }
            }
        });

        serverTimeout = Network.getTimeout();
        networkManager = Network.getManager();
        gameService = Network.getServiceImplementation(IGameService.class);

        // The outro is built once here and started by `showJackpotOutro`.
        outroAnimation = createOutroAnimation();

        finalOpacity = (TweenOpacity) Resources.getAnimation("drgj.final.opacity");
        regularOpacity = (TweenOpacity) Resources.getAnimation("drgj.regular.opacity");

        // The fade is started in `processStop`; the prompt is restored to full opacity after a
        // non-final stop and in `onShow`.
        infoTextFading = Resources.getAnimation("drgj.info.opacity").createAnimation(view().infoLabel());

        spinButtonBlinking = createBlinkingOverlay(view().spinButtonYellowOverlay());
        stopButtonBlinking = createBlinkingOverlay(view().stopButtonYellowOverlay());

        // While shown, the message box hides the intro widgets registered here.
        messageBox = new CustomMessageBox(view());
        messageBox.addWidgetsToHide(view().jackpotIntro());

        blinkingSector = view().blinkingSector();

        wheelAnimator = new DragonJackpotWheelAnimator(view().wheel());

        // The spin click locks out a second spin and label refreshes before the request goes out,
        // and it starts the wheel turning without a target; the target arrives later with the
        // notification.
        view().spinButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                DragonJackpotSounds.SpinButton.play();

                view().infoLabel().setText("drgj.click_stop");

                view().spinButtonYellowOverlay().setVisible(false);
                view().spinButton().setDisabled(true);

                updateDisabled = true;

                requestWheelStop();
                wheelAnimator.start();
            }
        });

        // Both stop paths end in `processStop`; cancelling the forced-stop timer first keeps it
        // from firing a second stop after this one.
        view().stopButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                DragonJackpotSounds.SpinButton.play();

                wheelStopTimeout.cancel();
                processStop();
            }
        });

        // Re-apply the current rotation around the new centre after a resize
        view().wheel().sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                // The rotation is read before `setIdentity` because the reset discards it.
                float rotation = view().wheel().transform().rotation();

                view().wheel().transform().setIdentity();
                view().wheel().transform().setRotation(rotation, view().wheel().width() / 2, view().wheel().width() / 2);
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();

        // Each showing starts from the first prompt, whatever the previous round ended on.
        infoTextsIndex = 0;

        view().wheelPanel().setDisabled(true);
        view().infoLabel().setText(infoTexts[0]);
        view().infoLabel().setOpacity(1);

        view().fullScreenPanel().setVisible(false);
        view().outroCoinsAnimation().setVisible(false);
        view().spinButtonYellowOverlay().setVisible(true);

        Widgets.setVisible(false, view().dragonSigns());
        Widgets.setVisible(false, view().blinkingElements());
        Widgets.setVisible(true, view().jackpotIntro());
        Widgets.setVisible(false, view().jackpotOutro());
        Widgets.setVisible(false, view().dragonBreaths());

        // Data saved from an interrupted round is used once and cleared, so the next show starts
        // fresh unless new data is saved.
        if (((DragonJackpotGameState) SlotGame.state()).getJackpotBrokenGameData() != null) {
            jackpotData = ((DragonJackpotGameState) SlotGame.state()).getJackpotBrokenGameData();
            ((DragonJackpotGameState) SlotGame.state()).setJackpotBrokenGameData(null);
        } else {
            jackpotData = createInitialJackpotData();
        }

        // The wheel is placed at the stored stop; fresh data gives -1.
        wheelAnimator.reset(jackpotData.getLastStop());
        // Signs already collected in a resumed round are shown again; fresh data shows none.
        updateDragonSigns(jackpotData);
        updateJackpotLabels(((DragonJackpotGameState) SlotGame.state()).getJackpotWinningValues());

        if (introAnimation == null) {
            introAnimation = createIntroAnimation();
        }

        // The blinking overlays start here, but each is only visible while `swapButtons` shows its
        // button.
        introAnimation.start();
        spinButtonBlinking.start();
        stopButtonBlinking.start();
    }

    /**
     * The info prompt fades and the stop button is locked; the wheel is then driven to the stop
     * the server sent, and only when it arrives does the sign animation for that stop start.
     */
    private void processStop() {
        infoTextFading.start();

        view().stopButton().setDisabled(true);
        view().stopButtonYellowOverlay().setVisible(false);

        wheelAnimator.stopAt(jackpotData.getLastStop(),
                new Runnable() {
                    @Override
                    public void run() {
                        createBlinkingAnimation().start();
                    }
                });
    }

    /**
     * The handler is registered and the server timeout is started before "spin" is sent, so a
     * reply cannot arrive before anything is listening for it.
     */
    private void requestWheelStop() {
        networkManager.registerEventHandler(new IDisposableEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification newt) {
                serverTimeout.stop();

                // Once the result is known the server timeout ends, and the wheel is stopped
                // automatically after the `drgj.wheel_stop_timeout` setting, 15000 ms by default,
                // if the player does not press stop.
                wheelStopTimeout = Project.timer().after(Project.config().getInt("drgj.wheel_stop_timeout", 15000), new Runnable() {
                    @Override
                    public void run() {
                        processStop();
                    }
                });

                jackpotData.setLastStop(newt.getData().getReelStop());
                jackpotData.setWinAmount(newt.getData().getWinAmount());

                // Cleared before the branch so that, on a non-final stop, the update event fired
                // below passes `isUpdateAvailable`.
                updateDisabled = false;

                // On a winning stop only the label of the type at that stop shows the win, and
                // "continue" is sent; otherwise the stored winning values are re-broadcast through
                // the event handler from `init`.
                if (isLastStop(jackpotData)) {
                    Map<DragonJackpotType, Long> jackpotSums = new HashMap<DragonJackpotType, Long>();
                    jackpotSums.put(DragonJackpotType.getWheelStopType(jackpotData.getLastStop()), jackpotData.getWinAmount());

                    updateJackpotLabels(jackpotSums);

                    gameService.dragonJackpotGame("continue");
                } else {
                    Events.fire(new DragonJackpotUpdateEvent(((DragonJackpotGameState) SlotGame.state()).getJackpotWinningValues()));
                }

                // The stop button replaces the spin button only after the result has arrived.
                swapButtons(false);
            }
        }, DragonJackpotNotification.class);

        serverTimeout.start(DragonJackpotRequest.class);
        gameService.dragonJackpotGame("spin");
    }

    /**
     * A null or zero win means the round goes on; the initial data, with a win of 0, is therefore
     * never final.
     */
    private boolean isLastStop(DragonJackpotData jackpotData) {
        return jackpotData.getWinAmount() != null
                && jackpotData.getWinAmount() > 0;
    }

    /**
     * True only when no spin is pending, round data exists and the current stop has not won.
     */
    private boolean isUpdateAvailable() {
        return !updateDisabled && jackpotData != null
                && !isLastStop(jackpotData);
    }

    /**
     * Each label is found by the lower-cased enum name plus "_label", and it shows the amount
     * formatted by `GameContext`.
     */
    private void updateJackpotLabels(Map<DragonJackpotType, Long> jackpots) {
        for (DragonJackpotType jackpotType : jackpots.keySet()) {
            Label jackpotLabel = lookup(jackpotType.name().toLowerCase(java.util.Locale.ROOT) + "_label");
            jackpotLabel.setText(GameContext.formatAmount(jackpots.get(jackpotType)));
        }
    }

    /**
     * Entry i counts the signs held for the level `DragonJackpotType.get(i + 1)`, and a count of n
     * shows signs 1 to n; for example, counts (0, 2, 0, 0) show `_sign1` and `_sign2` of level 2.
     */
    private void updateDragonSigns(DragonJackpotData jackpotData) {
        for (int i = 0; i < jackpotData.getSelectedItems().size(); i++) {
            for (int j = 1; j <= jackpotData.getSelectedItems().get(i); j++) {
                Widget signWidget = lookup(DragonJackpotType.get(i + 1).name().toLowerCase(java.util.Locale.ROOT) + "_sign" + j);
                signWidget.setVisible(true);
            }
        }
    }

    /**
     * A stop of -1, a zero win and four zero counters, one for each level walked by
     * `updateDragonSigns`.
     */
    private DragonJackpotData createInitialJackpotData() {
        DragonJackpotData jackpotData = new DragonJackpotData();
        jackpotData.setLastStop(-1);
        jackpotData.setWinAmount(0L);
        jackpotData.setSelectedItems(Arrays.asList(0, 0, 0, 0));
        return jackpotData;
    }

    /**
     * True shows and enables spin with its overlay and hides and disables stop; false does the
     * reverse, so only one button is live at a time.
     */
    private void swapButtons(boolean spinAvailable) {
        view().spinButton().setDisabled(!spinAvailable);
        view().spinButton().setVisible(spinAvailable);
        view().spinButtonYellowOverlay().setVisible(spinAvailable);

        view().stopButton().setDisabled(spinAvailable);
        view().stopButton().setVisible(!spinAvailable);
        view().stopButtonYellowOverlay().setVisible(!spinAvailable);
    }

    /**
     * A fade in followed by a fade out, wrapped in a `Repeat` with a count of -1.
     */
    private Animation createBlinkingOverlay(Widget overlay) {
        Animation.Sequence seq = new Animation.Sequence();

        seq.add(Resources.getAnimation("drgj.overlay.fade.in").createAnimation(overlay));
        seq.add(Resources.getAnimation("drgj.overlay.fade.out").createAnimation(overlay));

        return new Animation.Repeat(seq, -1);
    }

    /**
     * The intro shows the full-screen panel and the message box with the intro widgets, waits 2000
     * ms, and slides the box up by the root height; only then does it unlock the wheel panel and
     * offer the spin button.
     */
    private Animation createIntroAnimation() {
        TweenTranslate close = (TweenTranslate) Resources.getAnimation("drgj.message_box.slide.out");
        close.setToY(new UnitValue(-view().root().height(), Unit.PX));

        Animation.Sequence seq = new Animation.Sequence();
        seq.addAction(new Runnable() {

            @Override
            public void run() {
                view().fullScreenPanel().setVisible(true);
                view().messageBoxPanel().setVisible(true);
                Widgets.setVisible(true, view().jackpotIntro());
            }

        });
        seq.addDelay(2000);
        seq.add(close.createAnimation(view().messageBoxPanel()));
        seq.addAction(new Runnable() {

            @Override
            public void run() {
                view().fullScreenPanel().setVisible(false);
                view().wheelPanel().setDisabled(false);

                swapButtons(true);
            }

        });

        return seq;
    }

    /**
     * Builds the reaction to the stop the wheel just reached, and records the new sign in the
     * round data as it does so.
     */
    private Animation createBlinkingAnimation() {
        Animation.Sequence seq = new Animation.Sequence();

        final DragonJackpotType dragonType = DragonJackpotType.getWheelStopType(jackpotData.getLastStop());

        final String typeName = dragonType.toString().toLowerCase();

        // The counter for the stopped type's level is raised by one; for example, a stored count
        // of 1 gives `signNumber` 2, which is written back and names `_sign2`.
        int signNumber = jackpotData.getSelectedItems().get(dragonType.getWinningLevel() - 1) + 1;

        jackpotData.getSelectedItems().set(dragonType.getWinningLevel() - 1, signNumber);

        // From the second sign of a type onward, the wheel animator is told to play its
        // anticipation sound.
        if (signNumber > 1) {
            wheelAnimator.setNeedAnticipationSound(true);
        }

        final Widget sign = lookup(typeName + "_sign" + signNumber);

        // A winning stop blinks the panel, the sector and all three blink signs together, starts
        // the dragon breath sprite, changes the sounds, and then hands over to the outro instead
        // of offering another spin.
        if (isLastStop(jackpotData)) {
            Animation.Group finalGroup = new Animation.Group();

            final Sprite dragonBreath = lookup(typeName + "_dragon_breath");
            final Widget blinkingPanel = lookup(typeName + "_panel_blink");

            finalGroup.add(finalOpacity.createAnimation(blinkingPanel));
            finalGroup.add(finalOpacity.createAnimation(blinkingSector));

            final List<Widget> blinkingSigns = new ArrayList<Widget>(3);

            // Exactly three blink signs per type are looked up here, `_sign1_blink` to
            // `_sign3_blink`.
            for (int i = 1; i <= 3; i++) {
                Widget blinkingSign = lookup(typeName + "_sign" + i + "_blink");
                blinkingSigns.add(blinkingSign);

                finalGroup.add(finalOpacity.createAnimation(blinkingSign));
            }

            seq.addAction(new Runnable() {

                @Override
                public void run() {
                    sign.setVisible(true);
                    blinkingPanel.setVisible(true);

                    blinkingSector.setVisible(true);

                    Widgets.setVisible(true, blinkingSigns);

                    dragonBreath.setVisible(true);
                    dragonBreath.startSpriteAnimation();

                    DragonJackpotSounds.Ambient.stop();
                    DragonJackpotSounds.Symbol.play();
                    DragonJackpotSounds.WinSymbol.play();
                    DragonJackpotSounds.Anticipation.stop();
                }

            });
            seq.add(finalGroup);
            seq.addAction(new Runnable() {

                @Override
                public void run() {
                    blinkingPanel.setVisible(false);
                    blinkingSector.setVisible(false);

                    Widgets.setVisible(false, blinkingSigns);

                    showJackpotOutro();
                }

            });
        } else {
            // A non-final stop blinks only the new sign and the sector; it then gives the spin
            // button back and toggles the prompt.
            final Widget blinkingSign = lookup(typeName + "_sign" + signNumber + "_blink");

            seq.addAction(new Runnable() {

                @Override
                public void run() {
                    sign.setVisible(true);
                    blinkingSign.setVisible(true);

                    blinkingSector.setVisible(true);

                    DragonJackpotSounds.Symbol.play();
                    DragonJackpotSounds.Anticipation.stop();
                }

            });

            Animation.Group group = new Animation.Group();
            group.add(regularOpacity.createAnimation(blinkingSign));
            group.add(regularOpacity.createAnimation(blinkingSector));

            seq.add(group);
            seq.addAction(new Runnable() {

                @Override
                public void run() {
                    blinkingSign.setVisible(false);
                    blinkingSector.setVisible(false);

                    swapButtons(true);

                    // Flips between 0 and 1, so the prompts alternate on each non-final stop.
                    infoTextsIndex = 1 - infoTextsIndex;

                    view().infoLabel().setText(infoTexts[infoTextsIndex]);
                    view().infoLabel().setOpacity(1);
                }

            });

            // A 500 ms pause is added after the buttons are swapped back, before the sequence
            // finishes.
            seq.addDelay(500);
        }

        return seq;
    }

    /**
     * The message box slides back to a Y of 0, after which the coin sprite is shown and its
     * animation is played.
     */
    private Animation createOutroAnimation() {
        Animation.Sequence outro = new Animation.Sequence();

        TweenTranslate open = (TweenTranslate) Resources.getAnimation("drgj.message_box.slide.in");
        open.setToY(UnitValue.PX_ZERO);

        outro.add(open.createAnimation(view().messageBoxPanel()));

        outro.addAction(new Runnable() {

            @Override
            public void run() {
                view().outroCoinsAnimation().setVisible(true);
            }

        });

        outro.add(view().outroCoinsAnimation().getSpriteAnimation().createAnimation(view().outroCoinsAnimation()));

        return outro;
    }

    /**
     * Hides the intro widgets and plays the win music intro, which hands over to the looping track
     * when it completes. It then sets the win panel slice and amount for the type at the final
     * stop, shows the outro in the message box and starts the slide-in.
     */
    private void showJackpotOutro() {
        Widgets.setVisible(false, view().jackpotIntro());

        DragonJackpotSounds.WinMusicIntro.play(new SoundHandler() {

            @Override
            public void onComplete(Sound sound) {
                DragonJackpotSounds.WinMusicLoop.loop();
            }

        });

        final String typeName = DragonJackpotType.getWheelStopType(jackpotData.getLastStop()).name().toLowerCase(java.util.Locale.ROOT);

        view().mbWinPanel().setSlice(Resources.slice("drgj.mb_" + typeName + "_panel"), false);
        view().mbWinLabel().setText(GameContext.formatAmount(jackpotData.getWinAmount()));

        // When the box closes, the coins and the sound pools are stopped, and `JackpotEndEvent`
        // reports the round's win amount.
        messageBox.show(view().jackpotOutro(), new Runnable() {

            @Override
            public void run() {
                view().outroCoinsAnimation().stopSpriteAnimation();
                view().outroCoinsAnimation().setVisible(false);

                Audio.stopPool("drgj.sfx");
                Audio.stopPool("drgj.ambient");

                DragonJackpotSounds.SpinButton.play();

                Events.fire(new JackpotEndEvent(jackpotData.getWinAmount()));
            }

        });

        outroAnimation.start();
    }

}
