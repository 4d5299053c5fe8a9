/*
 * Builds the chip and sound animations that settle blackjack bets. A win flies chips from a point
 * above the table onto a bet place, and a loss flies them from the bet place back to that point.
 * Pushed bets are gathered onto a shared win place, which clearWinBet later sends off below the
 * table. initInternal must have run before any builder, because it sets the root, the win place,
 * the widget maps and the scene and chips animators they all read. Builders usually change a
 * widget's bet at build time without redrawing, and leave the visible change to the start or end
 * callbacks of the chip move.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.win;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.AnimationsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.TurboConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.chips.IChipsAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.Group;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinAnimator extends BaseAnimator implements IWinAnimator {

    protected ParentWidget root;
    protected BjBetPlaceWidget winPlaceWidget;
    protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;
    protected Map<String, Widget> paytableHighlightsMap;
    protected ISceneAnimator sceneAnimator;
    protected IChipsAnimator chipsAnimator;

    /**
     * Read from the table config during field initialization, before the constructor body runs;
     * getWinBet matches bet widgets against this id.
     */
    protected final int winBetPlaceId = ((TableConfig) BjGame.configItem("table")).getNonPlayerBetPlaceId("win");

    /**
     * Added by addTurboDelay only while the turbo setting is on, whereas lossAnimDelay is always
     * waited in createHandResultAnimation.
     */
    protected final int turboDelay;
    protected final int lossAnimDelay;
    protected final boolean hasPaytableHighlights;
    protected final boolean isGcDeductionEnabled;
    /**
     * Used as the general settle pause before many end actions, not only for side bet losses.
     */
    protected final int sideBetLossDelay;
    protected final int delayBeforeHideLostLabel;

    public WinAnimator() {
        TurboConfig turbo = (TurboConfig) BjGame.configItem("turbo");
        turboDelay = turbo.getBetAnimationDelay();
        lossAnimDelay = turbo.getLossAnimationDelay();
        RulesConfig rules = (RulesConfig) BjGame.configItem("rules");
        hasPaytableHighlights = rules.hasPaytableHighlights();
        isGcDeductionEnabled = rules.isGcDeductionEnabled();
        AnimationsConfig animations = (AnimationsConfig) BjGame.configItem("animations");
        sideBetLossDelay = animations.getSideBetLossDelay();
        delayBeforeHideLostLabel = animations.getDelayBeforeHideLostLabel();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators) {
        root = view.root();
        // Stays null when no widget has winBetPlaceId, but getPlayerHole, getDealerHole and the
        // push and clear methods all read it, so the view must contain that bet place.
        winPlaceWidget = getWinBet(view.betPlaces());
        // Null when paytable highlights are disabled; showPaytableHighlight treats a null map as
        // having no highlights.
        paytableHighlightsMap = createHighlightsMap(view);
        sceneAnimator = (ISceneAnimator) animators.get("scene");
        chipsAnimator = (IChipsAnimator) animators.get("chips");
        // Keyed by bet place id, as the lookups by getId() and betPlaceId below require.
        betWidgetsMap = collectBetWidgetsMap(view.betPlaces());
    }

    protected Map<Integer, BjBetPlaceWidget> collectBetWidgetsMap(List<BjBetPlaceWidget> betPlaces){
        return UiUtils.collectBetPlaceWidgets(betPlaces);
    }

    /**
     * Returns the first widget whose id matches, or null if none does.
     */
    protected BjBetPlaceWidget getWinBet(List<BjBetPlaceWidget> betPlaces) {
        for (BjBetPlaceWidget bet : betPlaces) {
            if (bet.getBetId() == winBetPlaceId) {
                return bet;
            }
        }
        return null;
    }

    protected Map<String, Widget> createHighlightsMap(BjView view) {
        if (!hasPaytableHighlights) return null;
        Map<String, Widget> highlightsMap = new HashMap<>();
        for (Widget highlight : view.paytableHighlights()) {
            // If two highlights share an id, the later one replaces the earlier one.
            highlightsMap.put(highlight.getId(), highlight);
        }
        return highlightsMap;
    }

    @Override
    public Animation createBjWinAnimation(long win, BjBetPlaceWidget betWidget, long betWinAmount, Runnable endAction) {
        Sequence winAnimation = new Sequence();
        if (win>0) {
            winAnimation.addDelay(BjSound.BLACKJACK.getDuration());
            winAnimation.add(createBetWinAnimation(betWidget, betWinAmount));
            addTurboDelay(winAnimation);
        }
        winAnimation.addDelay(sideBetLossDelay);
        setEndAction(winAnimation, endAction);
        return winAnimation;
    }

    @Override
    public Animation createSideBetsAnimation(final long win, final Player player, final Runnable endAction, final String[] sideBetTypes, final long[] sideBetWins) {
        // If a scroll is returned, the result animation is built and started only when the scroll
        // ends, so bet widgets are read after scrolling and the caller starts just the scroll.
        // Otherwise the result sequence is returned unstarted.
        Animation scrollAnim = sceneAnimator.getScrollToPlayerAnimation(player.getId());
        if (scrollAnim != null) {
            scrollAnim.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    createSideBetResultAnimation(win, player, endAction, sideBetTypes, sideBetWins).start();
                }
            });
            return scrollAnim;
        }
        return createSideBetResultAnimation(win, player, endAction, sideBetTypes, sideBetWins);
    }

    /**
     * Counts the listed side bets that have a stake. For example, three types with stakes on the
     * first and third give 2, which becomes the count for the DelayedHandler below.
     */
    private int getSkipCount(String[] sideBetTypes, Player player){
        int skip = 0;
        for (String type : sideBetTypes){
            if (player.getSideBetPlace(type).hasBet()){
                skip++;
            }
        }
        return skip;
    }

    @Override
    public Animation createSideBetResultAnimation(final long win, final Player player, final Runnable endAction, final String[] sideBetTypes, final long[] sideBetWins) {
        final Sequence sideBetWinAnimation = new Sequence();
        addTurboDelay(sideBetWinAnimation);
        if (win>0) {
            final Runnable soundPlayer = new Runnable() {
                @Override
                public void run() {
                    playSideBetWinSound(player);
                }
            };
            sideBetWinAnimation.addAction(soundPlayer);
        }
        // runs endAction once every side bet with a stake has finished animating
        final Runnable delayedEndAction = new DelayedHandler(getSkipCount(sideBetTypes, player)) {
            @Override
            public void onFinish() {
                if (endAction != null) {
                    endAction.run();
                }
            }
        };
        // sideBetTypes and sideBetWins are parallel arrays, and the win at index i belongs to the
        // type at index i.
        for (int i=0; i<sideBetTypes.length; i++) {
            final String sideBetType = sideBetTypes[i];
            final long winBetToAdd = sideBetWins[i];
            final BjBetPlace sideBetPlace = player.getSideBetPlace(sideBetType);
            final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(sideBetPlace.getId());
            // Side bets without a stake get no delay or chip animation, but their paytable
            // highlight is still attempted below.
            if (sideBetPlace.hasBet()) {
                addTurboDelay(sideBetWinAnimation);
                sideBetWinAnimation.addDelay(sideBetLossDelay);
                if (winBetToAdd>0) {
                    // Each per-bet animation is started as its own detached Sequence from an
                    // action, so the outer sequence does not wait for the chip flight. Only the
                    // added delays space the bets apart.
                    final Runnable winAnim = new Runnable() {
                        @Override
                        public void run() {
                            new Sequence()
                                    .add(createBetWinAnimation(betPlaceWidget, winBetToAdd))
                                    .addAction(delayedEndAction)
                                    .start();
                        }
                    };
                    sideBetWinAnimation.addAction(winAnim);
                } else {
                    final Runnable lossAnim = new Runnable() {
                        @Override
                        public void run() {
                            new Sequence()
                                    .add(createBetLossAnimation(betPlaceWidget, null, true))
                                    .addAction(delayedEndAction).start();
                        }
                    };
                    sideBetWinAnimation.addAction(lossAnim);
                    // Clears the model's side bet after the loss animation has started. That
                    // animation already zeroed the widget's bet when it was built inside lossAnim.
                    sideBetWinAnimation.addAction(new Runnable() {
                        @Override
                        public void run() {
                            sideBetPlace.clearBet();
                        }
                    });
                }
            }
            // Runs at build time for every type, staked or not. A win type with no matching
            // highlight is ignored by the map lookup.
            showPaytableHighlight(player.getWinType(sideBetType));
        }
        setEndAction(sideBetWinAnimation, delayedEndAction);
        return sideBetWinAnimation;
    }

    /**
     * Plays the same sound for any player.
     */
    protected void playSideBetWinSound(Player player){
        BjSound.WIN_SIDE_BET.play();
    }

    @Override
    public Sequence createBustAnimation(int betPlaceId, Runnable endAction) {
        Sequence groupAnim = new Sequence();
        BjBetPlaceWidget betWidget = betWidgetsMap.get(betPlaceId);
        BjGame.engine().getModel().getBetPlace(betPlaceId);
        groupAnim.add(createBetLossAnimation(betWidget, null, true));
        addTurboDelay(groupAnim);
        setEndAction(groupAnim, endAction);
        return groupAnim;

    }

    @Override
    public Sequence createCollectWinAnimation(List<Integer> betWidgets, Runnable endAction) {
        for (Integer betType : betWidgets) {
            BjBetPlaceWidget betWidget = betWidgetsMap.get(betType);
            createBetPushAnimation(betWidget).start();
        }

        Sequence delayAnimation = new Sequence();
        delayAnimation.addDelay(sideBetLossDelay);
        setEndAction(delayAnimation, endAction);
        return delayAnimation;
    }

    /**
     * The start point is read before the widget is zeroed, so chips leave from the top of the
     * current stack. The widget's bet is cleared at once without redraw, the empty stack is drawn
     * when the move starts, and the copied unit lands on the win place at move end.
     */
    protected Animation createBetPushAnimation(BjBetPlaceWidget betPlaceWidget) {
        IPoint2D startPoint = betPlaceWidget.getChips().getNextChipPosition();
        IPoint2D endPoint = getWinBetPosition();
        final BetUnit animatedUnit = betPlaceWidget.getBetUnit().createCopy(false);
        betPlaceWidget.setBet(new BetUnit(0, null), false);

        Runnable moveStart = new Runnable() {
            @Override
            public void run() {
                betPlaceWidget.setBet(new BetUnit(0, null), true);
            }
        };

        Runnable moveEnd = new Runnable() {
            @Override
            public void run() {
                winPlaceWidget.addBet(animatedUnit);
            }
        };

        // winPlaceWidget.hasBet() is read now, before this chip stack lands, so earlier pushes
        // built in the same call only count once they have ended.
        return chipsAnimator.getLinearChipsAnimation(startPoint, endPoint, animatedUnit, winPlaceWidget.hasBet(), moveStart, moveEnd, false);
    }

    protected void showPaytableHighlight(String paytableId) {
        Widget highlight = paytableHighlightsMap != null ? paytableHighlightsMap.get(paytableId) : null;
        if (highlight != null) {
            highlight.startTweenAnimation();
        }
    }

    @Override
    public void animateInsuranceBet(final BjBetPlaceWidget betWidget, long winAmount, final Runnable endAction) {
        // Starts immediately. On a win, chips fly in, then the turbo delay and the pause follow.
        // On a loss, the loss state shows at once, and after the pause the whole bet flies to the
        // dealer. endAction is appended last.
        Sequence insuranceAnim = new Sequence();
        if (winAmount > 0) {
            insuranceAnim.add(createBetWinAnimation(betWidget, winAmount));
            addTurboDelay(insuranceAnim);
            insuranceAnim.addDelay(sideBetLossDelay);
        } else {
            betWidget.showLossBet(true);
            insuranceAnim.addDelay(sideBetLossDelay).add(createBetLossAnimation(betWidget, null, true));
        }
        if (endAction!=null) {
            insuranceAnim.addAction(endAction);
        }
        insuranceAnim.start();
    }

    @Override
    public void clearWinBet() {
        // Sends the whole win-place stack to the player point below the table, and clears the
        // widget without waiting for the flight.
        if (winPlaceWidget.hasBet()) {
            chipsAnimator.getLinearChipsAnimation(getWinBetPosition(), getPlayerHole(), winPlaceWidget.getBetUnit(), false, null, null, true).start();
            winPlaceWidget.clearBet();
        }
    }

    protected IPoint2D getWinBetPosition() {
        return winPlaceWidget.getChips().getNextChipPosition();
    }

    @Override
    public void moveChipsToBetPlace(BjBetPlaceWidget betWidget, BetUnit betUnit, boolean updateLabel, Runnable endAction) {
        getMoveChipsAnimation(betWidget, betUnit, updateLabel, endAction).start();
    }

    @Override
    public Animation getMoveChipsAnimation(final BjBetPlaceWidget betPlace, final BetUnit betUnit, boolean updateLabel, final Runnable endAction) {
        // The end point is read at build time. The bet is added to the widget only when the chips
        // land, and then endAction runs, so the stack and label change on arrival.
        IPoint2D endPoint = betPlace.getChips().getNextChipPosition();

        Runnable moveEnd = new Runnable() {
            @Override
            public void run() {
                betPlace.addBet(betUnit);
                if (endAction != null) {
                    endAction.run();
                }
            }
        };

        return chipsAnimator.getLinearChipsAnimation(getPlayerHole(), endPoint, betUnit, updateLabel, null, moveEnd, false);
    }

    /**
     * Centered for a widget as wide as the win place, at the bottom edge of root. For example,
     * root width 1000 and win place width 200 give x 400, with y at the root height.
     */
    protected IPoint2D getPlayerHole(){
        float x = (root.width() - winPlaceWidget.width()) / 2f;
        float y = root.height();
        return new Point2D(x, y);
    }

    @Override
    public Animation createHandLossAnimation(final int playerId, final Sound handLossSound, final BjBetPlaceWidget lossPlaceWidget, final BetUnit lossUnit, final Runnable clearHandAction) {
        return createHandResultAnimation(playerId, handLossSound, new Runnable() {
            @Override
            public void run() {
                if (clearHandAction != null) clearHandAction.run();
                createBetLossAnimation(lossPlaceWidget, lossUnit, false).start();
            }
        });
    }

    @Override
    public Animation createHandWinAnimation(final int playerId, final Sound resultSound, final BjBetPlaceWidget winPlaceWidget, final long betWinAmount, final Runnable clearHandAction) {
        return createHandResultAnimation(playerId, resultSound, new Runnable() {
            @Override
            public void run() {
                if (clearHandAction!=null){
                     clearHandAction.run();
                }
                createBetWinAnimation(winPlaceWidget, betWinAmount).start();
            }
        });

    }

    @Override
    public Sequence createHandResultAnimation(final int playerId, final Sound resultSound, Runnable endAction) {
        Sequence handLossAnimation = new Sequence();
        handLossAnimation.add(sceneAnimator.getScrollToPlayerAnimation(playerId));
        handLossAnimation.addDelay(lossAnimDelay);
        if (resultSound != null) {
            handLossAnimation.addAction(new Runnable() {
                @Override
                public void run() {
                    resultSound.play();
                }
            });
            handLossAnimation.addDelay(resultSound.getDuration());
        }
        setEndAction(handLossAnimation, endAction);
        return handLossAnimation;
    }

    @Override
    public Animation createDealerSideLossAnimation(BjBetPlaceWidget betWidget) {
        Sequence lossAnim = new Sequence();
        addTurboDelay(lossAnim);
        lossAnim.add(createBetLossAnimation(betWidget, null, true));
        addTurboDelay(lossAnim);
        return lossAnim;
    }

    @Override
    public Animation createDealerSideWinAnimation(final Animation autoBlackjackAnimation, final BjBetPlaceWidget betWidget, String highlightId, long winAmount, Runnable startAction) {
        showPaytableHighlight(highlightId);
        Sequence groupAnim = new Sequence();
        if(autoBlackjackAnimation != null){
            addTurboDelay(groupAnim);
            groupAnim.add(autoBlackjackAnimation);
        }

        groupAnim.addAction(startAction);
        groupAnim.add(createBetWinAnimation(betWidget, winAmount));
        addTurboDelay(groupAnim);
        groupAnim.addDelay(sideBetLossDelay);

        return groupAnim;
    }

    /**
     * At build time, the widget is given the new total without redraw. The end point is read
     * first, so the win chips land on top of the current stack. Only winAmount flies in, from the
     * dealer point, and landing calls update to redraw. The sequence then waits the chip-on-chip
     * sound's length.
     */
    protected Animation createBetWinAnimation(final BjBetPlaceWidget betPlaceWidget, final long winAmount) {
        BetUnit originBet = betPlaceWidget.getBetUnit();
        BetUnit newBet = createWinBetCopy(originBet, winAmount);

        IPoint2D endPoint = betPlaceWidget.getChips().getNextChipPosition();
        betPlaceWidget.setBet(newBet, false);

        Runnable moveEnd = new Runnable() {
            @Override
            public void run() {
                betPlaceWidget.update();
            }
        };

        Sequence animation = new Sequence(chipsAnimator.getLinearChipsAnimation(getDealerHole(), endPoint, new BetUnit(winAmount, null), true, null, moveEnd, false))
                .addDelay(TableSound.ChipOnChip.getDuration());

        // With deduction on, the golden chips then leave as a partial loss of a unit with no
        // regular amount and the original golden values.
        if(isGcDeductionEnabled && newBet.hasGoldenBet()){
            animation.add(createBetLossAnimation(betPlaceWidget, new BetUnit(0, originBet.getGcValues()), false));
        }
        return animation;
    }

    /**
     * With deduction on and golden chips present, the golden part is kept separate. For example, a
     * regular bet of 100 and a win of 200 give 300 plus the original golden values. Otherwise a
     * total bet of 150 and a win of 200 give 350 with no golden values.
     */
    protected BetUnit createWinBetCopy(BetUnit bet, long win) {
        if (isGcDeductionEnabled && bet.hasGoldenBet()){
            return new BetUnit(win + bet.getRegularBet(), bet.getGcValues());
        }
        return new BetUnit(win + bet.getTotalBet(), null);
    }

    /**
     * With lossUnit, only that part moves: it is copied, undone from the widget's unit in place,
     * and the golden chips are set to what remains. Without it, the whole bet moves, the widget is
     * zeroed, and the label fades in parallel within the Group.
     */
    protected Animation createBetLossAnimation(final BjBetPlaceWidget betPlaceWidget, final BetUnit lossUnit, final boolean showLoss) {
        final Widget chipValueWidget = betPlaceWidget.getBetLabelContainer();
        IPoint2D startPoint = betPlaceWidget.getChips().getNextChipPosition();
        BetUnit movedBet = betPlaceWidget.getBetUnit();
        BetUnit leftBet;
        // Captured before any change, so the label stays visible at move start only if the place
        // had a bet.
        final boolean showBetLabel = betPlaceWidget.hasBet();
        final Group chipsLossAnim = new Group();
        if (lossUnit != null) {
            // The copy is taken before undoBet changes the widget's unit.
            movedBet = lossUnit.createCopy();
            betPlaceWidget.getBetUnit().undoBet(lossUnit);
            leftBet = betPlaceWidget.getBetUnit().createCopy();
            betPlaceWidget.getChips().setGoldenChips(leftBet.getGcValues(), false);
        } else {
            betPlaceWidget.setBet(new BetUnit(0, null), false);
            leftBet = new BetUnit(0, null);
            Sequence hideLabelPart = new Sequence();
            if (showLoss){
                // When a loss is shown, the label stays for delayBeforeHideLostLabel before
                // fading.
                hideLabelPart.addDelay(delayBeforeHideLostLabel);
            }
            hideLabelPart.add(createFadeOutAnimation(chipValueWidget, chipsAnimator.getMoveChipDuration()));
            hideLabelPart.addAction(new Runnable() {
                @Override
                public void run() {
                    chipValueWidget.setVisible(false);
                    // Opacity is reset after hiding so the label is fully opaque the next time it
                    // is made visible.
                    chipValueWidget.setOpacity(1);
                }
            });
            chipsLossAnim.add(hideLabelPart);
        }

        final BetUnit leftUnit = leftBet;
        Runnable moveStart = new Runnable() {
            @Override
            public void run() {
                if(showLoss){
                    betPlaceWidget.showLossBet(true);
                }
                betPlaceWidget.setBet(leftUnit, true);
                chipValueWidget.setVisible(showBetLabel);
            }
        };
        // on a shown full loss the label is left to the fade-out sequence
        Runnable moveEnd = new Runnable() {
            @Override
            public void run() {
                if (lossUnit != null || !showLoss){
                    chipValueWidget.setVisible(leftUnit.hasBet());
                    chipValueWidget.setOpacity(1);
                }
            }
        };

        // Chips always fly to the dealer point. For a full loss, the label fade runs alongside the
        // flight because both sit in one Group.
        chipsLossAnim.add(chipsAnimator.getLinearChipsAnimation(startPoint, getDealerHole(), movedBet, false, moveStart, moveEnd, false));
        return chipsLossAnim;
    }

    /**
     * Same x as the player point, with y at minus the win place height, just above the top of
     * root. For example, a height of 80 gives y = -80.
     */
    protected IPoint2D getDealerHole(){
        float x = (root.width() - winPlaceWidget.width()) / 2f;
        float y = -winPlaceWidget.height();
        return new Point2D(x, y);
    }

    protected Animation createFadeOutAnimation(Widget widget, int duration){
        TweenOpacity anim = new TweenOpacity();
        // Starts from the current opacity in percent, so an opacity of 0.5 fades from 50% to 0%.
        anim.setFrom(new UnitValue(widget.getOpacity()*100, Unit.PERCENT));
        anim.setTo(new UnitValue(0f, Unit.PERCENT));
        anim.setDuration(duration);
        return anim.createAnimation(widget);
    }

    protected void addTurboDelay(Sequence animation) {
        // The turbo setting is read when the sequence is built, not when it plays.
        if (GameContext.settings().isTurbo()) {
            animation.addDelay(turboDelay);
        }
    }

    protected void setEndAction(Animation animation, final Runnable endAction) {
        // A null endAction leaves the animation's handler as it was.
        if (endAction != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    endAction.run();
                }
            });
        }
    }

}
