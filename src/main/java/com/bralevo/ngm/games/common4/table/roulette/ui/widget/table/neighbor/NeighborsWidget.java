/*
 * Turns pointer input on a colour mask into roulette neighbor bets and keeps each neighbor place
 * widget's chip stack in step with the engine's neighbor bet map. A touched place is highlighted
 * together with neighborsCount places on each side in wheel order, and on release the collected
 * ids are sent to the Listener to add or subtract a bet. The selection lists, currentPlaceConfig
 * and the widget maps are shared by the interaction, highlight, chip and turret methods. init must
 * supply the listener before any interaction, and setup must build neighborWidgetsMap before chips
 * or the turret can find their widgets.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.BaseTableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.INeighborsTurretWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NeighborsWidget extends BaseTableWidget implements INeighborsWidget {

    protected static final String NEIGHBORS_TURRET_PROTOTYPE = "neighbors_turret_prototype";
    protected static final String KEY_BLINK_ANIM = "neighbors.blink_anim";
    protected static final String KEY_SHOW_TURRET = "show_turret";

    protected Listener listener;
    /**
     * Places taken on each side of a simple place; with 0 only the touched place is selected.
     */
    protected int neighborsCount;
    /**
     * positions, selectedBetIds and neighborIds are rebuilt together by findNeighbors; for simple
     * places the two id lists hold the same first ids.
     */
    protected final List<Integer> positions = new ArrayList<Integer>();
    protected final List<Integer> selectedBetIds = new ArrayList<Integer>();
    protected final List<Integer> neighborIds = new ArrayList<Integer>();
    protected NeighborPlaceConfig currentPlaceConfig;
    /**
     * Indexed by wheel position, which getWidgetByPosition and findNeighbors rely on.
     */
    protected final List<NeighborPlaceConfig> configsList = config.getTableConfig().getNeighborConfigsList();
    protected final BetUnitsMap neighborBetMap = RouletteGame.engine().getNeighborBetMap();
    protected final Map<Integer, NeighborPlaceConfig> configsMap = config.getTableConfig().getNeighborPlaceIdsMap();
    protected final Map<Integer, NeighborPlaceWidget> neighborWidgetsMap = new LinkedHashMap<Integer, NeighborPlaceWidget>();
    /**
     * Keyed by pocket, filled by initTurretPlacesMap and read by showDealResult.
     */
    protected final Map<Integer, NeighborPlaceWidget> turretPlacesMap = new LinkedHashMap<Integer, NeighborPlaceWidget>();
    /**
     * Index of the last wheel number; with 37 wheel numbers it is 36, so positions run 0 to 36.
     */
    protected final int lastPocketPosition = config.getWheelNumbers().size() - 1;
    protected TweenAnimation blinkingTween = Resources.getAnimation("tooltip.blink");
    protected String neighborsTurretPrototype = NEIGHBORS_TURRET_PROTOTYPE;
    protected boolean showTurret = true;
    protected INeighborsTurretWidget neighborsTurretWidget;

    @Override
    public INeighborsWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer) {
        // Every interaction handler dereferences listener, so init must be called before the
        // widget receives input.
        this.listener = listener;
        this.swipeRecognizer = swipeRecognizer;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Must run before updateChipStacks and initTurretPlacesMap, because both read
        // neighborWidgetsMap.
        prepareWidgetsMap();

        if (data.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(data.getString(KEY_BLINK_ANIM));
        }
        updateChipStacks();

        if (data.contains(KEY_SHOW_TURRET)) {
            showTurret = data.getBoolean(KEY_SHOW_TURRET, true);
        }
        if (data.contains(NEIGHBORS_TURRET_PROTOTYPE)) {
            neighborsTurretPrototype = data.getString(NEIGHBORS_TURRET_PROTOTYPE);
        }

        if (showTurret) {
            // The turret is created only on the first setup; later setups keep it and queue an
            // anchor refresh through Project.runLater instead of running it inline.
            if (neighborsTurretWidget == null) {
                neighborsTurretWidget = (INeighborsTurretWidget) Widgets.createAndSetupWidget(neighborsTurretPrototype);
                initTurretPlacesMap();
            } else {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        neighborsTurretWidget.updateNeighborsTurretWidgetAnchors();
                    }
                });
            }
        }
    }

    protected void initTurretPlacesMap() {
        turretPlacesMap.clear();
        // Complex places are skipped, so they never receive the turret; each simple place maps the
        // first pocket of its first bet place to the widget with that id.
        for (NeighborPlaceConfig config : configsMap.values()) {
            if (config.isComplex()) { continue; }
            Integer chosenId = config.getFirstId();
            Integer pocket = this.config.getTableConfig().getBetPlaceIdsMap().get(chosenId).getPockets().get(0);
            NeighborPlaceWidget placeWidget = neighborWidgetsMap.get(chosenId);
            turretPlacesMap.put(pocket, placeWidget);
        }
    }

    protected void prepareWidgetsMap() {
        neighborWidgetsMap.clear();
        List<NeighborPlaceWidget> neighborPlaceWidgets = lookupAll("@neighbor_bet_places");
        for (NeighborPlaceWidget widget : neighborPlaceWidgets) {
            // Widget ids must be numeric strings, otherwise parseInt throws NumberFormatException.
            neighborWidgetsMap.put(Integer.parseInt(widget.getId()), widget);
        }
    }

    @Override
    public void setNeighborsCount(int neighborsCount) {
        this.neighborsCount = neighborsCount;
    }

    @Override
    public int getNeighborsCount() {
        return neighborsCount;
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        // Neighbor buttons stay disabled until onInteractionEnd or onInteractionCancel re-enables
        // them.
        selectPlace(event);
        showSelectedPlace();
        listener.disableNeighborsButtons(true);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        selectPlace(event);
        // Clearing every highlight first removes those left by the previous selection before the
        // new one is drawn.
        hideSelectedPlace();
        showSelectedPlace();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        selectPlace(event);
        hideSelectedPlace();

        // A bet is placed only when a place is under the pointer, the gesture is not a swipe from
        // startEvent, and the event carries a mouse button.
        if (currentPlaceConfig != null &&
                swipeRecognizer.isNotSwipe(startEvent, event) &&
                event instanceof PointerActionEvent) {
            onBetPlaceClick((PointerActionEvent) event);
        }
        // Reset so the next gesture starts with no place and no start event.
        currentPlaceConfig = null;
        startEvent = null;
        listener.disableNeighborsButtons(false);
    }

    protected void onBetPlaceClick(PointerActionEvent event) {
        // Button 2 subtracts the bet; any other button adds it.
        if (event.mouseButton() == 2) {
            listener.subtractNeighborBet(selectedBetIds, neighborIds);
        } else {
            listener.addNeighborBet(selectedBetIds, neighborIds);
        }
    }

    @Override
    public void onInteractionCancel() {
        // Hides the highlights and re-enables the buttons without sending any bet.
        super.onInteractionCancel();
        hideSelectedPlace();
        listener.disableNeighborsButtons(false);
    }

    protected void selectPlace(InteractionEvent event) {

        // Removes the stroke from the previously selected place before a new one is picked.
        if (currentPlaceConfig != null) {
            NeighborPlaceWidget widget = getWidgetByPosition(currentPlaceConfig.getPosition());
            widget.setStrokeVisible(false);
        }

        int color = maskImage.getPointColor(event.x(), event.y());
        // A zero mask colour means no place is under the pointer; a non-zero colour missing from
        // the colour map also leaves currentPlaceConfig null, and showSelectedPlace then draws
        // nothing.
        if (color != 0) {
            currentPlaceConfig = config.getTableConfig().getNeighborPlaceColorsMap().get(color);
            if (currentPlaceConfig != null) {
                findNeighbors(currentPlaceConfig);
            }
        } else {
            currentPlaceConfig = null;
        }
    }

    protected void findNeighbors(NeighborPlaceConfig config) {
        clearSelection();
        // A complex place bets on its child ids under its own single neighbor id and highlights
        // its own position plus its child positions.
        if (currentPlaceConfig.isComplex()) {
            for (int id : currentPlaceConfig.getChildIds()) {
                selectedBetIds.add(id);
            }
            neighborIds.add(currentPlaceConfig.getId());
            positions.add(currentPlaceConfig.getPosition());
            for (int pos : currentPlaceConfig.getChildPositions()) {
                positions.add(pos);
            }
        } else {
            addSimplePlaceConfig(config);
            int position = currentPlaceConfig.getPosition();
            // Adds right and left neighbours in pairs; with neighborsCount 2, position 0 and 37
            // wheel numbers the positions are 0, 1, 36, 2, 35.
            for (int i = 1; i <= neighborsCount; i++) {
                addSimplePlaceConfig(configsList.get(getRightPosition(position, i)));
                addSimplePlaceConfig(configsList.get(getLeftPosition(position, i)));
            }
        }
    }

    protected void clearSelection() {
        positions.clear();
        selectedBetIds.clear();
        neighborIds.clear();
    }

    protected void addSimplePlaceConfig(NeighborPlaceConfig config) {
        positions.add(config.getFirstPosition());
        selectedBetIds.add(config.getFirstId());
        neighborIds.add(config.getFirstId());
    }

    /**
     * Wraps past the end of the wheel: 35 + 3 = 38, which exceeds 36, giving 38 - 37 = 1.
     */
    protected int getRightPosition(int position, int i) {
        position = position + i;
        if (position > lastPocketPosition) {
            position = position - (lastPocketPosition + 1);
        }
        return position;
    }

    /**
     * Wraps below zero: 1 - 3 = -2, which becomes -2 + 37 = 35.
     */
    protected int getLeftPosition(int position, int i) {
        position = position - i;
        if (position < 0) {
            position = position + (lastPocketPosition + 1);
        }
        return position;
    }

    @Override
    public void showSelectedPlace() {
        if (currentPlaceConfig != null) {
            // Every selected position is highlighted, but only the touched place also gets a
            // stroke.
            for (int position : positions) {
                NeighborPlaceWidget widget = getWidgetByPosition(position);
                widget.setHighlightVisible(true);
                if (position == currentPlaceConfig.getPosition()) {
                    widget.setStrokeVisible(true);
                }
            }
        }
    }

    protected NeighborPlaceWidget getWidgetByPosition(int position) {
        // Converts a wheel position to a place id through configsList, then the id to its widget.
        int id = configsList.get(position).getId();
        return neighborWidgetsMap.get(id);
    }

    @Override
    public void hideSelectedPlace() {
        for (NeighborPlaceWidget widget : neighborWidgetsMap.values()) {
            widget.setHighlightVisible(false);
            widget.setStrokeVisible(false);
        }
    }

    @Override
    protected void updateBetPlaces() {
        // An enabled table animates chip changes; a disabled one sets stacks directly without
        // animation.
        if (!isDisabled()) {
            Animation animation = updateWithAnimation();
            if (animation != null) {
                animation.start();
            }
        } else {
            updateChipStacks();
        }
    }

    protected void updateChipStacks() {
        // Each widget id is looked up in configsMap, and the widget's chip stack is set to the bet
        // derived for that place.
        for (Map.Entry<Integer, NeighborPlaceWidget> widgetEntry : neighborWidgetsMap.entrySet()) {
            NeighborPlaceConfig placeConfig = configsMap.get(widgetEntry.getKey());
            BetUnit unit = getBetFor(placeConfig);
            widgetEntry.getValue().setBet(unit);
        }
    }

    protected Animation updateWithAnimation() {
        List<Animation> animations = new ArrayList<Animation>();
        for (Map.Entry<Integer, NeighborPlaceWidget> widgetEntry : neighborWidgetsMap.entrySet()) {
            NeighborPlaceConfig placeConfig = configsMap.get(widgetEntry.getKey());
            BetUnit unit = getBetFor(placeConfig);
            // Only non-null animations are collected, and the list is then handed to
            // packAnimations.
            Animation anim = widgetEntry.getValue().setChipsAnimated(unit);
            if (anim != null) {
                animations.add(anim);
            }
        }
        return packAnimations(animations);
    }

    protected BetUnit getBetFor(NeighborPlaceConfig config) {

        // The stored unit is multiplied by the number of child ids, so a place with 5 children
        // shows five times the unit; null is returned when the place has no stored unit.
        BetUnit unit = neighborBetMap.get(config.getId());
        if (unit != null) {
            unit = unit.createMultiplied(config.getChildIds().size());
        }
        return unit;
    }

    @Override
    public void onOrientationChange() {
        updateChipStacks();
    }

    @Override
    public Set<Widget> getWidgetsToBounce(List<BetPlace> placeList) {

        Set<Widget> widgetsSet = new HashSet<Widget>();
        List<Integer> placeIds = new ArrayList<Integer>();
        for (BetPlace place : placeList) {
            placeIds.add(place.getId());
        }

        for (Map.Entry<Integer, BetUnit> betEntry : neighborBetMap.entrySet()) {
            // Only entries whose unit reports a bet are considered.
            if (!betEntry.getValue().hasBet()) { continue; }

            Integer id = betEntry.getKey();
            NeighborPlaceConfig config = configsMap.get(id);
            // The first child id found in placeList adds the place's chip stack, and break stops
            // further checks for that place; the set also drops duplicates.
            for (Integer childId : config.getChildIds()) {
                if (placeIds.contains(childId)) {
                    widgetsSet.add(getChipStack(id));
                    break;
                }
            }
        }

        return widgetsSet;
    }

    @Override
    protected Widget getWidgetToBounce(BetPlace place) {
        return getChipStack(place.getId());
    }

    protected Widget getChipStack(int id) {
        NeighborPlaceWidget widget = neighborWidgetsMap.get(id);
        // Returns null when no place widget has this id.
        return widget != null ? widget.getChipStack() : null;
    }

    @Override
    public void clearChips() {
        for (NeighborPlaceWidget betPlaceWidget : neighborWidgetsMap.values()) {
            betPlaceWidget.clearBet();
        }
    }

    @Override
    public void showDealResult(int winPocket) {
        if (neighborsTurretWidget != null) {
            // Moves the turret onto the place mapped to the winning pocket before showing it; a
            // pocket with no entry passes null.
            neighborsTurretWidget.reparentToBetPlaceWidget(turretPlacesMap.get(winPocket));
            neighborsTurretWidget.setVisible(true);
        }
    }

    @Override
    public void clearDealResult() {
        super.clearDealResult();
        if (neighborsTurretWidget != null) {
            neighborsTurretWidget.setVisible(false);
        }
    }

    @Override
    public ParentWidget getBetPlaceWidget(int placeId) {
        return neighborWidgetsMap.get(placeId);
    }

    /**
     * These helpers let subclasses run BaseTableWidget's interaction behaviour while bypassing
     * this class's overrides.
     */
    protected void onInteractionStartCallOfSuper(InteractionEvent event) {
        super.onInteractionStart(event);
    }

    protected void onInteractionMoveCallOfSuper(InteractionEvent event) {
        super.onInteractionMove(event);
    }

    protected void onInteractionEndCallOfSuper(InteractionEvent event) {
        super.onInteractionEnd(event);
    }

    protected void onInteractionCancelCallOfSuper() {
        super.onInteractionCancel();
    }
}
