/*
 * Table that mirrors each bet place from the engine onto child BetPlaceWidgets and can bounce the
 * chip stacks of bets below the minimum. At setup it maps each widget found by the @bet_places
 * selector to the integer parsed from its id. update then pushes each bet place's bet unit into
 * the widget with the same id. The bounce logic holds one animation group at a time: it stops the
 * old group before starting another and resets transforms when a group ends. Selected-place, deal
 * result and chip clearing calls do nothing here.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmallTable extends Panel implements IBaseTableWidget {

    protected static final String BET_PLACES_SELECTOR = "@bet_places";

    /**
     * The engine's bet place map, read once at construction; update uses only its values and their
     * ids.
     */
    protected final Map<Integer, BetPlace> betPlacesMap;
    /**
     * Widgets keyed by numeric id, which must match BetPlace ids for update and bouncing to reach
     * them.
     */
    protected final Map<Integer, BetPlaceWidget> betPlaceWidgetsMap = new HashMap<>();
    protected Animation.Group chipsStacksBounceAnimation;
    protected TweenAnimation bounceTween;

    public SmallTable() {
        betPlacesMap = RouletteGame.engine().getBetPlacesMap();
        bounceTween = Resources.getAnimation("chip_stack.bounce");
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        // Cleared first so that running setup again does not keep widgets from an earlier layout.
        betPlaceWidgetsMap.clear();
        for (BetPlaceWidget bet : this.<BetPlaceWidget>lookupAll(BET_PLACES_SELECTOR)) {
            // Each widget id must parse as an integer, or setup throws NumberFormatException, and
            // only one widget is kept per id.
            betPlaceWidgetsMap.put(Integer.parseInt(bet.getId()), bet);
        }
    }

    /**
     * Empty because this table has no selected-place display.
     */
    @Override
    public void showSelectedPlace() {
    }

    @Override
    public void hideSelectedPlace() {
    }

    @Override
    public void showDealResult(int slotId) {
    }

    @Override
    public void update() {
        for (BetPlace betPlace : betPlacesMap.values()) {
            // Each engine bet place must have a widget with the same id here, because the result
            // is used without a null check.
            BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(betPlace.getId());
            betPlaceWidget.setBet(betPlace.getBetUnit());
        }
    }

    @Override
    public void clearChips() {
    }

    protected void stopChipsStacksBounceAnimation() {
        if (chipsStacksBounceAnimation != null) {
            chipsStacksBounceAnimation.stop();
            chipsStacksBounceAnimation = null;
        }
    }

    @Override
    public void clearDealResult() {
        stopChipsStacksBounceAnimation();
    }

    @Override
    public void showInvalidBetPlaces(List<BetPlace> invalidBetPlaces, BetState state) {
        // Stopping first means that any state other than EXCEED_MIN just ends the current bounce.
        stopChipsStacksBounceAnimation();
        if (state == BetState.EXCEED_MIN) {
            chipsStacksBounceAnimation = new Animation.Group();
            // Example: places 5 and 8 with widgets and place 9 without one give a set of two chip
            // stacks, and place 9 is skipped.
            final Set<Widget> widgetsToBounce = getWidgetsToBounce(invalidBetPlaces);
            for (Widget chipStack : widgetsToBounce) {
                chipsStacksBounceAnimation.add(bounceTween.createAnimation(chipStack));
            }
            // The end handler resets each bounced chip stack's transform to identity.
            chipsStacksBounceAnimation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    super.onEnd();
                    for (Widget chipStack : widgetsToBounce) {
                        chipStack.transform().setIdentity();
                    }
                }
            });
            chipsStacksBounceAnimation.start();
        }
    }

    protected Set<Widget> getWidgetsToBounce(List<BetPlace> invalidBetPlaces) {
        Set<Widget> widgetsToBounce = new HashSet<>();
        for (BetPlace betPlace : invalidBetPlaces) {
            Widget widgetToBounce = getWidgetToBounce(betPlace);
            if (widgetToBounce != null) {
                widgetsToBounce.add(widgetToBounce);
            }
        }
        return widgetsToBounce;
    }

    /**
     * The chip stack bounces, not the whole bet place widget; the result is null when no widget
     * has that id.
     */
    protected Widget getWidgetToBounce(BetPlace betPlace) {
        BetPlaceWidget betWidget = betPlaceWidgetsMap.get(betPlace.getId());
        return betWidget != null ? betWidget.getChipStack() : null;
    }

    /**
     * Returns the live map, so changes made by callers affect update and bouncing.
     */
    public Map<Integer, BetPlaceWidget> getBetPlaceWidgetsMap() {
        return betPlaceWidgetsMap;
    }

    public BetPlaceWidget getBetPlaceWidget(int id) {
        return betPlaceWidgetsMap.get(id);
    }
}
