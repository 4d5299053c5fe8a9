/*
 * Plays the jackpot-win animation across the three tier panels. showWinAnimation builds a first
 * sequence. It starts with a group that writes each panel's win amount and runs its tween. Then
 * come a scale animation and a splash, picked by the won tier's level. Its final actions set a
 * completion flag and then build and start a second sequence: end splash, a fixed pause, end
 * animation and a reset of the tickers. When that second sequence ends, a JackpotEndEvent carrying
 * the win amount is fired and the flag is cleared; callers poll the flag through
 * isScaleTickersAnimationCompleted.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.ui;

import com.bralevo.casino.common.types.game.common.notification.SportingLegendsJackpotInfo;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.jackpot.sportinglegends.config.SLJackpotType;
import com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets.SLJackpotPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.EnumMap;

public class SLJackpotWinAnimator {

    /**
     * Pause added to the closing sequence between the end splash and the tier's end animation.
     */
    private static final int SHOW_WIN_TICKER_DURATION = 4000;

    /**
     * Replaced with a new sequence on every call to showWinAnimation.
     */
    protected Animation.Sequence winSequence;
    /**
     * True from the end of the tier's splash until the closing sequence finishes.
     */
    protected boolean isScaleTickersAnimationCompleted;


    public void showWinAnimation(final EnumMap<SLJackpotType, SLJackpotPanel> jpPanels, final SportingLegendsJackpotInfo jpData) {
        winSequence = new Animation.Sequence();
        final Animation.Group group = new Animation.Group();

        for (SLJackpotPanel jpPanel : jpPanels.values()) {
            // An amount of -1 is shown as the text "empty" instead of a formatted value.
            long amount = jpPanel.getJackpotAmount();

            // The cast assumes each panel's "win_animation_amount" element is a Label.
            Label panelValue = (Label) jpPanel.lookup("win_animation_amount");
            panelValue.setText(amount == -1 ? "empty" : SlotGame.formatAmount(amount));

            // Each panel supplies its own tween, so all three panels animate in the same group.
            group.add(jpPanel.getAnimationsPanel().getTweenAnimation().createAnimation(jpPanel));
        }
        winSequence.add(group);

        // These transitions go into the same group object that was already added to winSequence
        // above.
        if (Stage.orientation().isPortrait()) {
            group.add(Resources.getAnimation("weekly_transition_portrait").createAnimation((SLJackpotPanel) jpPanels.get(SLJackpotType.WEEKLY)));
            group.add(Resources.getAnimation("legends_transition_portrait").createAnimation((SLJackpotPanel) jpPanels.get(SLJackpotType.LEGENDS)));
            group.add(Resources.getAnimation("daily_transition_portrait").createAnimation((SLJackpotPanel) jpPanels.get(SLJackpotType.DAILY)));
        }

        // Created up front so the tier actions can fill and start it and the end handler below can
        // be attached to it; it stays empty until that action runs.
        final Animation.Sequence winSequenceEnd = new Animation.Sequence();

        // The tier is matched by level number. If jpData's level matches none of the three tiers,
        // no action is added, the closing sequence never starts, and no JackpotEndEvent is fired.
        if (jpData.getJpLevel() == SLJackpotType.WEEKLY.getJpLevel()) {
            // Weekly scales its panel's animations panel, while daily and legends scale the panel
            // widget itself.
            winSequence.add(
                    Resources.getAnimation("scale_tickers_in_series_weekly").createAnimation(jpPanels.get(SLJackpotType.WEEKLY).getAnimationsPanel()));

            winSequence.add(Resources.getAnimation("win_splash_weekly").createAnimation((SLJackpotPanel)jpPanels.get(SLJackpotType.WEEKLY)));

            // Runs after the splash, so polling callers see true before the closing sequence is
            // built.
            winSequence.addAction(new Runnable() {
                public void run() {
                    isScaleTickersAnimationCompleted = true;
                }
            });

            // The closing sequence is built when this action runs, so orientation at that moment
            // picks the "_p" portrait variant.
            winSequence.addAction(new Runnable() {
                public void run() {
                    if (Stage.orientation().isPortrait()) {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_weekly_p").createAnimation((Widget) jpPanels.get(SLJackpotType.WEEKLY)));
                    } else {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_weekly").createAnimation((Widget) jpPanels.get(SLJackpotType.WEEKLY)));
                    }
                    // A ticker keeps its final win shown for this long before the end animation.
                    winSequenceEnd.addDelay(SHOW_WIN_TICKER_DURATION);

                    winSequenceEnd.add(Resources.getAnimation("win_end_weekly").createAnimation((SLJackpotPanel) jpPanels.get(SLJackpotType.WEEKLY)));
                    // Ticker reset and, in portrait, info-panel reset are grouped together after
                    // the end animation.
                    Animation.Group resetGroup = new Animation.Group();
                    resetGroup.add(Resources.getAnimation("reset_all_tickers").createAnimation((SLJackpotPanel) jpPanels.get(SLJackpotType.WEEKLY)));

                    if (Stage.orientation().isPortrait()) {
                        resetGroup.add(Resources.getAnimation("reset_info_panel").createAnimation((SLJackpotPanel) jpPanels.get(SLJackpotType.WEEKLY)));
                    }
                    winSequenceEnd.add(resetGroup);

                    winSequenceEnd.start();
                }
            });
        } else if (jpData.getJpLevel() == SLJackpotType.DAILY.getJpLevel()) {
            // Same steps as the weekly branch, using the daily panel and daily resource names.
            winSequence.add(
                    Resources.getAnimation("scale_tickers_in_series_daily").createAnimation(jpPanels.get(SLJackpotType.DAILY)));

            winSequence.add(Resources.getAnimation("win_splash_daily").createAnimation(jpPanels.get(SLJackpotType.DAILY)));

            winSequence.addAction(new Runnable() {
                public void run() {
                    isScaleTickersAnimationCompleted = true;
                }
            });

            winSequence.addAction(new Runnable() {
                public void run() {
                    if (Stage.orientation().isPortrait()) {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_daily_p").createAnimation((Widget) jpPanels.get(SLJackpotType.DAILY)));
                    } else {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_daily").createAnimation((Widget) jpPanels.get(SLJackpotType.DAILY)));
                    }
                    winSequenceEnd.addDelay(SHOW_WIN_TICKER_DURATION);

                    winSequenceEnd.add(Resources.getAnimation("win_end_daily").createAnimation((Widget) jpPanels.get(SLJackpotType.DAILY)));
                    Animation.Group resetGroup = new Animation.Group();
                    resetGroup.add(Resources.getAnimation("reset_all_tickers").createAnimation((Widget) jpPanels.get(SLJackpotType.DAILY)));

                    if (Stage.orientation().isPortrait()) {
                        resetGroup.add(Resources.getAnimation("reset_info_panel").createAnimation((Widget) jpPanels.get(SLJackpotType.DAILY)));
                    }
                    winSequenceEnd.add(resetGroup);

                    winSequenceEnd.start();
                }
            });

        } else if (jpData.getJpLevel() == SLJackpotType.LEGENDS.getJpLevel()) {
            // Same steps as the weekly branch, using the legends panel and legends resource names.
            winSequence.add(
                    Resources.getAnimation("scale_tickers_in_series_legends").createAnimation(jpPanels.get(SLJackpotType.LEGENDS)));

            winSequence.add(Resources.getAnimation("win_splash_legends").createAnimation(jpPanels.get(SLJackpotType.LEGENDS)));

            winSequence.addAction(new Runnable() {
                public void run() {
                    isScaleTickersAnimationCompleted = true;
                }
            });

            winSequence.addAction(new Runnable() {
                public void run() {
                    if (Stage.orientation().isPortrait()) {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_legends_p").createAnimation((Widget) jpPanels.get(SLJackpotType.LEGENDS)));
                    } else {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_legends").createAnimation((Widget) jpPanels.get(SLJackpotType.LEGENDS)));
                    }
                    winSequenceEnd.addDelay(SHOW_WIN_TICKER_DURATION);

                    winSequenceEnd.add(Resources.getAnimation("win_end_legends").createAnimation((Widget) jpPanels.get(SLJackpotType.LEGENDS)));
                    Animation.Group resetGroup = new Animation.Group();
                    resetGroup.add(Resources.getAnimation("reset_all_tickers").createAnimation((Widget) jpPanels.get(SLJackpotType.LEGENDS)));

                    if (Stage.orientation().isPortrait()) {
                        resetGroup.add(Resources.getAnimation("reset_info_panel").createAnimation((Widget) jpPanels.get(SLJackpotType.LEGENDS)));
                    }
                    winSequenceEnd.add(resetGroup);

                    winSequenceEnd.start();
                }
            });
        }

        // Attaching the end handler after this start still works, because winSequenceEnd is only
        // started by the last action of winSequence.
        winSequence.start();

        winSequenceEnd.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // The event carries the won amount from jpData as a long.
                Events.fire(new JackpotEndEvent(jpData.getJpWin().longValue()));
                // Cleared here so the next win starts with the flag false.
                isScaleTickersAnimationCompleted = false;
            }
        });
    }

    /**
     * Lets callers wait for the tier's scale and splash to finish; it stays true until the closing
     * sequence ends.
     */
    public boolean isScaleTickersAnimationCompleted() {
        return isScaleTickersAnimationCompleted;
    }
}
