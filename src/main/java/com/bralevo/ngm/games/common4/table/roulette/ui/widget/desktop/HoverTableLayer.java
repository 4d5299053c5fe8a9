/*
 * Hover layer over the roulette table. While the pointer hovers, it finds the bet place under the
 * pointer from a colour mask, lights up that place's pockets and shows a BetInfoWidget popup
 * beside it. setup builds the highlight widgets, keyed by numeric id, and three alias maps from
 * config; init must then supply the bet place widgets, the mask and the popup before any hover.
 * Tracking sets currentPlace, and showSelectedPlaceWithoutStroke redraws only when it differs from
 * previousPlace. A press hides everything and blocks redraws until release, which restores the
 * last drawn place through Project.runLater.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop;

import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HoverTableLayer extends Panel {

    /**
     * Bet places that cover more than this many pockets get no pocket list after their bet type
     * text.
     */
    protected static final int maxPocketsCount = 2;

    /**
     * Bet place widgets keyed by bet place id; these are supplied by init, not by setup.
     */
    protected Map<Integer, BetPlaceWidget> betPlaceWidgetsMap;
    /**
     * Highlight widgets keyed by their ids parsed as integers; both pocket numbers and bet place
     * ids are used to look them up.
     */
    protected Map<Integer, Widget> hoverHighlightsMap = new HashMap<>();
    /**
     * Maps pocket number text to a text resource key that is shown instead of the number.
     */
    protected Map<String, String> mapPocketsAliases = new HashMap<>();
    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected final Map<BetType, String> betTypeAliases = new HashMap<>();
    /**
     * Maps a bet place id, as text, to a payout string that replaces the configured multiplier.
     */
    protected final Map<String, String> payoutAliases = new HashMap<>();
    protected MaskImage maskImage;
    protected BetInfoWidget betInfo;
    protected BetPlaceConfig currentPlace;
    /**
     * The last place drawn. It is compared with currentPlace by reference to skip redundant
     * redraws, and is cleared on release and hover end to force the next redraw.
     */
    protected BetPlaceConfig previousPlace;
    protected boolean isHovered;
    protected boolean isPressed;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Every widget in the hover_highlights group needs a numeric id, since Integer.valueOf
        // throws on anything else.
        for(Widget widget: this.<Widget>lookupAll("@hover_highlights")) {
            hoverHighlightsMap.put(Integer.valueOf(widget.getId()), widget);
        }

        // Pockets Aliases
        if(cfg.contains("pocketsAliases")){
            JMObject<JMNode> aliasCfgMap = (JMObject<JMNode>) cfg.get("pocketsAliases");
            for (String key : aliasCfgMap.fields()) {
                mapPocketsAliases.put(key, aliasCfgMap.getString(key));
            }
        }

        // Payout Aliases
        if (cfg.contains("payoutAliases")) {
            JMObject<JMNode> aliasCfgMap = (JMObject<JMNode>) cfg.get("payoutAliases");
            for (String key : aliasCfgMap.fields()) {
                payoutAliases.put(key, aliasCfgMap.getString(key));
            }
        }

        // Bet Type Aliases
        fillBetTypesMap();
        if (cfg.contains("betTypeAliases")) {
            JMObject<JMNode> aliasCfgMap = (JMObject<JMNode>) cfg.get("betTypeAliases");
            for (String key : aliasCfgMap.fields()) {
                BetType jEnum = BetType.valueOf(key.toUpperCase());
                betTypeAliases.put(jEnum, aliasCfgMap.getString(key));
            }
        }
    }

    private void fillBetTypesMap() {
        // Fills only when the map is empty, so a second setup keeps the aliases left by the first.
        if (betTypeAliases.isEmpty()) {
            for (BetType key : BetType.values()) {
                betTypeAliases.put(key, key.name().toLowerCase(java.util.Locale.ROOT));
            }
        }
    }

    /**
     * Must run after setup and before any hover, since the hover and tracking paths read all three
     * references.
     */
    public void init(Map<Integer, BetPlaceWidget> betPlaceWidgetsMap, MaskImage maskImage, final BetInfoWidget betInfoWidget) {
        this.maskImage = maskImage;
        this.betPlaceWidgetsMap = betPlaceWidgetsMap;
        this.betInfo = betInfoWidget;

        setCursor(Cursor.HAND);
        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent event) {
                if (event.getType() == HoverEvent.Type.ENTER) {
                    hoverStart();
                } else {
                    hoverEnd();
                }
            }
        });
    }

    protected void hoverStart() {
        hideAllPlaces();
        isHovered = true;
    }

    protected void hoverEnd() {
        if (currentPlace != null) {
            hideAllPlaces();
        }
        currentPlace = null;
        isHovered = false;
        // Clearing previousPlace makes the next hover redraw, even if it lands on the same place.
        previousPlace = null;
    }

    @Override
    public void onInteractionTrack(Pointer pointer, double time, float stageX, float stageY, boolean primaryButton) {
        super.onInteractionTrack(pointer, time, stageX, stageY, primaryButton);
        // Outside a hover, tracking leaves the layer untouched. Inside one, a null result from the
        // mask clears the highlights through showSelectedPlaceWithoutStroke.
        if (isHovered) {
            currentPlace = findBetPlace(stageX, stageY);
            showSelectedPlaceWithoutStroke();
        }
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        hideAllPlaces();
        // isPressed blocks redraws until release or cancel, so the highlights stay hidden during a
        // press.
        isPressed = true;
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        isPressed = false;
        if (isHovered) {
            // Restores the place last drawn before the press and clears previousPlace, so the
            // comparison in showSelectedPlaceWithoutStroke sees a change and draws it again.
            currentPlace = previousPlace;
            previousPlace = null;
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    showSelectedPlaceWithoutStroke();
                }
            });
        }
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        // Unlike release, a cancel leaves the highlights hidden until tracking finds a place other
        // than the one last drawn.
        isPressed = false;
    }

    protected void showSelectedPlaceWithoutStroke() {
        if (!isPressed && currentPlace != previousPlace) {
            hideAllPlaces();
            // previousPlace is updated before the null check, so leaving every place is remembered
            // and returning to the same place redraws it.
            previousPlace = currentPlace;
            if (previousPlace == null) {
                return;
            }

            BetTypeConfig betTypeConfig = RouletteGame.config().getBetTypesMap().get(currentPlace.getBetType());
            RouletteLimitTypesEnum limitType = betTypeConfig.getLimitType();

            // Every pocket of the place must have a highlight entry, since a missing one gives
            // null here.
            for (Integer pocket : currentPlace.getPockets()) {
                hoverHighlightsMap.get(pocket).setVisible(true);
            }
            // For non-straight bets, also highlight the hovered bet place itself
            int betPlaceID= Integer.parseInt(currentBetPlaceWidget().getId());
            if (limitType != RouletteLimitTypesEnum.STRAIGHT_LIMIT && hoverHighlightsMap.containsKey(betPlaceID)) {
                hoverHighlightsMap.get(betPlaceID).setVisible(true);
            }
            updateBetInfo();
        }
    }

    protected void updateBetInfo() {
        // The popup stays hidden until the deferred task in showBetInfo moves it and makes it
        // visible again.
        betInfo.setVisible(false);
        layoutBetInfo();

        // The bet total comes from the engine's bet place, found by widget id, while the limits
        // and payout come from the config entry for the place's bet type.
        BetPlace betPlace = RouletteGame.engine().getBetPlacesMap().get(Integer.parseInt(currentBetPlaceWidget().getId()));
        BetTypeConfig betTypeConfig = RouletteGame.config().getBetTypesMap().get(currentPlace.getBetType());

        String betValue = formatter.formatAmount(betPlace.getTotalBet());
        betInfo.setBetValue(formatText("desktop_limit_popup_bet", betValue));
        //Update bet type & bet position
        betInfo.setBetType(findBetType(betPlace.getBetType()) + formatPockets(currentPlace.getPockets()));
        betInfo.setBetPays(findPayout(betTypeConfig));
        betInfo.setBetMin(formatText("tablet_limit_text_min", formatter.formatAmount(betTypeConfig.getMinLimit())));
        betInfo.setBetMax(formatText("tablet_limit_text_max", formatter.formatAmount(betTypeConfig.getMaxLimit())));
    }

    protected String findPayout(BetTypeConfig betTypeConfig) {
        // Payout aliases are keyed by place id rather than by bet type, so one place can show a
        // payout different from others of its type.
        String pId = String.valueOf(currentPlace.getId());
        if (payoutAliases.containsKey(pId)) {
            return formatText(findText("pays_text_short"), payoutAliases.get(pId));
        } else {
            return formatText(findText("pays_text"), String.valueOf(betTypeConfig.getPayoutMultiplier()));
        }
    }

    protected String formatText(String key, String replacement) {
        return TextMap.format(key, replacement);
    }

    protected String findText(final String key) {
        return Resources.getText(key);
    }

    protected String findBetType(BetType type) {
        // Falls back to the enum name when the type has no alias.
        if (betTypeAliases.get(type) != null) {
            return Resources.getText(betTypeAliases.get(type)).toUpperCase();
        }
        return type.name();
    }

    protected String formatPockets(final List<Integer> betPockets) {
        // Example: pockets [0, 1] with 0 aliased give a space, then the text for that alias, then
        // ", 1"; three or more pockets give an empty string. The leading space separates the list
        // from the bet type name.
        if (betPockets.size() <= maxPocketsCount) {
            String res = " ";
            for (int i = 0; i < betPockets.size(); i++) {
                String pocket = betPockets.get(i).toString();
                if (mapPocketsAliases.containsKey(pocket)) {
                    res += Resources.getText(mapPocketsAliases.get(pocket));
                } else {
                    res += pocket;
                }
                if (i != betPockets.size() - 1) {
                    res += ", ";
                }
            }
            return res;
        } else {
            return "";
        }
    }

    protected void layoutBetInfo() {
        // The popup is anchored to the bet place widget's first child, which must be a Widget.
        Widget betWidget = (Widget) currentBetPlaceWidget().getChildren().get(0);
        float betInfoX = betWidget.localToWidget(this, Point2D.ZERO).x();
        float betInfoY = betWidget.localToWidget(this, Point2D.ZERO).y();

        float yCoordLocal = betWidget.localToScene(Point2D.ZERO).y();
        // delta is how far the popup would pass the stage bottom. Example: a popup 120 high, a
        // stage 800 high and the child at scene y 750 give 120 - 50 = 70, so the popup is lifted
        // by 70. It is placed to the right of the child.
        float delta = betInfo.height() - (Stage.height() - yCoordLocal);
        float yCoordCorrected = betInfoY - (delta > 0 ? delta: 0);
        float xCoordCorrected = betInfoX + betWidget.width();
        showBetInfo(new Point2D(xCoordCorrected, yCoordCorrected));
    }

    protected void showBetInfo(final Point2D newPosition) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // currentPlace is checked when the deferred task runs, so a hover that ended in
                // the meantime does not reopen the popup.
                if (currentPlace != null) {
                    betInfo.setPosition(newPosition);
                    betInfo.setVisible(true);
                }
            }
        });
    }

    protected void hideAllPlaces() {
        betInfo.setVisible(false);
        for (Widget widget : hoverHighlightsMap.values()) {
            widget.setVisible(false);
        }
    }

    protected BetPlaceConfig findBetPlace(float stageX, float stageY) {
        // A colour of 0 means no bet place under the point. Other colours map to places through
        // the table config, and a colour with no entry also gives null.
        int rgb = maskImage.getPointColor(stageX, stageY);
        return (rgb != 0) ?  RouletteGame.config().getTableConfig().getBetPlaceColorsMap().get(rgb) : null;
    }

    protected BetPlaceWidget currentBetPlaceWidget() {
        // Requires a non-null currentPlace.
        return betPlaceWidgetsMap.get(currentPlace.getId());
    }
}
