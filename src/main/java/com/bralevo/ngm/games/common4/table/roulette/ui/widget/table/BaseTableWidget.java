/*
 * Shared base for roulette table widgets that reads the game config, finds the mask image child at
 * setup and provides the chip stack bounce used to flag bets below the minimum. Subclasses choose
 * which widget stands for each bet place and how bet places are redrawn, and update hands straight
 * over to that redraw. One bounce group is held at a time: showing invalid places or clearing the
 * deal result stops the current group first, and when a group ends it resets the transform of each
 * bounced widget. Starting a touch records the event and fires a ClearTablesEvent.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.events.ClearTablesEvent;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseTableWidget extends Panel implements IBaseTableWidget {

    protected final RouletteConfig config = RouletteGame.config();

    protected MaskImage maskImage;

    protected RouletteSwipeRecognizer swipeRecognizer;
    protected InteractionEvent startEvent;
    protected Animation.Group chipsStacksBounceAnimation;
    protected TweenAnimation bounceTween;

    public BaseTableWidget() {
        // The bounce tween is loaded once per instance and reused to create a fresh animation for
        // each chip stack that bounces.
        bounceTween = Resources.getAnimation("chip_stack.bounce");
    }

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        maskImage = (MaskImage) lookup("mask_image");
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        // The start event is kept in a protected field and replaces any earlier one.
        startEvent = event;
        Events.fire(new ClearTablesEvent());
    }

    /**
     * Wraps a list of animations into one group so callers can run them together. For a null or
     * empty list it returns null rather than an empty group, so callers must check for null.
     */
    protected Animation packAnimations(List<Animation> animations) {
        if (animations != null && !animations.isEmpty()) {
            Animation.Group group = new Animation.Group();
            for (Animation animation : animations) {
                group.add(animation);
            }
            return group;
        }
        return null;
    }

    @Override
    public void update() {
        updateBetPlaces();
    }

    protected void stopChipsStacksBounceAnimation() {
        if (chipsStacksBounceAnimation != null) {
            chipsStacksBounceAnimation.stop();
            chipsStacksBounceAnimation = null;
        }
    }

    @Override
    public void showInvalidBetPlaces(List<BetPlace> invalidBetPlaces, BetState state) {
        // Any running bounce is stopped before the state is checked, so a state other than
        // EXCEED_MIN simply ends the current bounce.
        stopChipsStacksBounceAnimation();
        if (state == BetState.EXCEED_MIN) {
            chipsStacksBounceAnimation = new Animation.Group();
            final Set<Widget> widgetsToBounce = getWidgetsToBounce(invalidBetPlaces);
            for (Widget chipStack : widgetsToBounce) {
                chipsStacksBounceAnimation.add(bounceTween.createAnimation(chipStack));
            }
            // When the group ends, each bounced widget's transform is reset to identity so the
            // bounce leaves no transform behind.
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

    /**
     * Collects the widgets for the given bet places into a set, so a widget shared by several
     * places bounces once, and places that map to null are skipped. For example, three places
     * where two map to the same stack and one maps to null give a set of one widget.
     */
    public Set<Widget> getWidgetsToBounce(List<BetPlace> invalidBetPlaces) {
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
     * Returns the widget that bounces for a bet place, or null to leave that place out.
     */
    protected abstract Widget getWidgetToBounce(BetPlace betPlace);

    /**
     * Called by update to redraw the bet places from the current bets.
     */
    protected abstract void updateBetPlaces();

    @Override
    public void clearDealResult() {
        stopChipsStacksBounceAnimation();
    }
}
