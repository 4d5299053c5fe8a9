/*
 * Maps pointer input on the roulette table to bet places by sampling the color of a mask image
 * under the pointer. It highlights the pockets and stroke outlines of the place found, and on a
 * release that is not a swipe it asks the listener to add or subtract a bet there. setup must run
 * first: it builds the id-to-widget map from child widget ids and looks up the pocket list, which
 * is indexed by pocket number. The gesture handlers share currentPlace for the length of one
 * gesture and reset it at the end. The deal-result methods all address the pocket at the last
 * number stored by showDealResult.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop.BetInfoWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.desktop.HoverTableLayer;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableWidget extends BaseTableWidget implements ITableWidget {

	/**
	 * Keyed by mask color; findBetPlace turns the pixel color under the pointer into a place
	 * config through this map.
	 */
	protected final Map<Integer, BetPlaceConfig> betPlaceColorsMap = config.getTableConfig().getBetPlaceColorsMap();
	/**
	 * Filled by setup from child widget ids and empty until setup runs.
	 */
	protected final Map<Integer, BetPlaceWidget> betPlaceWidgetsMap = new HashMap<>();
	/**
	 * Engine map of bet places by id; updateBetPlaces copies its bet units onto the widgets with
	 * matching ids.
	 */
	protected final Map<Integer, BetPlace> betPlacesMap = RouletteGame.engine().getBetPlacesMap();

	/**
	 * Pocket ids from a place config and the win position are used directly as indices into this
	 * list.
	 */
	protected List<PocketPlaceWidget> pocketPlacesList;
	protected ImageRegion turretImage;

	protected ITableWidget.Listener listener;
	protected int winPocketNumber;
	/**
	 * Place under the pointer in the current gesture; null when no mapped mask color is under it,
	 * and set back to null when a gesture ends.
	 */
	protected BetPlaceConfig currentPlace;

	protected HoverTableLayer hoverTableLayer;
	
	@Override
	public ITableWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer) {
		this.listener = listener;
		this.swipeRecognizer = swipeRecognizer;
		return this;
	}

	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);

		// Clearing first keeps widgets from an earlier setup out of the map.
		betPlaceWidgetsMap.clear();
		for(BetPlaceWidget betPlaceWidget : this.<BetPlaceWidget>lookupAll("@bet_places")) {
			// Each child id must parse as a decimal integer or Integer.parseInt throws; for
			// example id "17" becomes key 17.
			betPlaceWidgetsMap.put(Integer.parseInt(betPlaceWidget.getId()), betPlaceWidget);
		}

		pocketPlacesList = lookupAll("@pocket_places");
		turretImage = (ImageRegion) lookup("turret_image");

		//Support of Hover Table for Desktop area
		if(!Device.getInfo().isMobile() && config.isFeatureSupported("hover_table")) {
			hoverTableLayer = (HoverTableLayer) lookup("hover_place");
			BetInfoWidget betInfoWidget = (BetInfoWidget) lookup("bet_info");
			hoverTableLayer.init(betPlaceWidgetsMap, maskImage, betInfoWidget);
		}
	}

	@Override
	public void showSelectedPlace() {
		if (currentPlace == null) {
			return;
		}
		for(Integer id : currentPlace.getPockets()) {
			pocketPlacesList.get(id).setHighlightVisible(true);
		}
			
		List<Integer> strokePlaceIds = currentPlace.getStrokePlaceIds();
		if(strokePlaceIds == null || strokePlaceIds.isEmpty()) {
			currentBetPlaceWidget().setStrokeVisible(true);
		} else {
			for(Integer id : strokePlaceIds) {
				betPlaceWidgetsMap.get(id).setStrokeVisible(true);
			}
		}
	}

	protected BetPlaceWidget currentBetPlaceWidget() {
		return betPlaceWidgetsMap.get(currentPlace.getId());
	}

	@Override
	public void hideSelectedPlace() {
		for(PocketPlaceWidget pp : pocketPlacesList) {
			pp.setHighlightVisible(false);
		}
		for (BetPlaceWidget p : betPlaceWidgetsMap.values()) {
			p.setStrokeVisible(false);
		}
	}

	@Override
	public void onInteractionStart(InteractionEvent e) {
		super.onInteractionStart(e);

		currentPlace = findBetPlace(e);
		showSelectedPlace();
	}

	@Override
	public void onInteractionMove(InteractionEvent e) {
		super.onInteractionMove(e);

		// Hiding before showing stops the previous place's highlight from lingering when the
		// pointer crosses into another place.
		currentPlace = findBetPlace(e);
		hideSelectedPlace();
		showSelectedPlace();
	}

	@Override
	public void onInteractionEnd(InteractionEvent e) {
		super.onInteractionEnd(e);

		// Resolved again at the release point, so the bet goes to the place under the pointer at
		// release, not at the start.
		currentPlace = findBetPlace(e);
		hideSelectedPlace();
		if (currentPlace != null) {
			// A click needs a place under the pointer, a release not judged a swipe against
			// startEvent, and a PointerActionEvent.
			if(swipeRecognizer.isNotSwipe(startEvent, e)) {
				if(e instanceof PointerActionEvent) {
					onBetPlaceClick((PointerActionEvent) e);
				}
			}
		}
		// Both are reset so the next gesture starts with no place and no start event.
		currentPlace = null;
		startEvent = null;
	}

	protected void onBetPlaceClick(PointerActionEvent pae) {
		// Button code 2 subtracts from the place; any other button code adds.
		if(pae.mouseButton() == 2) {
			listener.subtractBet(currentPlace.getId());
		} else {
			listener.addBet(currentPlace.getId());
		}
	}

	@Override
	public void onInteractionCancel() {
		super.onInteractionCancel();
		hideSelectedPlace();
	}

	protected BetPlaceConfig findBetPlace(InteractionEvent e) {
		// A color of 0 gives no place; any other color goes through the map, and a color the map
		// lacks also gives null.
		int color = maskImage.getPointColor(e.x(), e.y());
		return color != 0 ? betPlaceColorsMap.get(color) : null;
	}

	@Override
	public void animateDealResult(Runnable callBack) {
		if (turretImage.isVisible()) {
			winPocket().highlightAnimation(callBack).start();
		} else if (callBack != null) {
			callBack.run();
		}
	}

	@Override
	public void showDealResult(int position) {
		// Later calls to winPocket, animateDealResult and clearDealResult all reach the pocket at
		// this stored position.
		winPocketNumber = position;
		winPocket().showTurret(turretImage);
	}

	@Override
	public void clearDealResult() {
		super.clearDealResult();
		winPocket().hideTurret();
	}

	protected PocketPlaceWidget winPocket() {
		return pocketPlacesList.get(winPocketNumber);
	}

	@Override
	public List<Integer> getPlacedBetIds() {
		// Keeps ids whose engine place has a bet, is not flagged as over the maximum, and whose
		// widget reports a bet different from the engine's bet unit.
		List<Integer> res = new ArrayList<>();
		for(Map.Entry<Integer, BetPlace> entry : RouletteGame.engine().getBetPlacesMap().entrySet()) {
			BetPlace betPlace = entry.getValue();
			//check if widget updated
			BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(entry.getKey());
			if(!betPlace.getBetState().isExceedMax() && betPlace.hasBet() && betPlaceWidget.hasDifferentBet(betPlace.getBetUnit())) {
				res.add(entry.getKey());
			}
		}
		return res;
	}

	@Override
	protected void updateBetPlaces() {
		for(BetPlace e : betPlacesMap.values()) {
			betPlaceWidgetsMap.get(e.getId()).setBet(e.getBetUnit());
		}
	}

	@Override
	protected Widget getWidgetToBounce(BetPlace betPlace) {
		BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(betPlace.getId());
		// Gives null when no widget has the place id, so callers must handle a missing bounce
		// target.
		return betPlaceWidget != null ? betPlaceWidget.getChipStack() : null;
	}

	@Override
	public void clearChips() {
		for (BetPlaceWidget e : betPlaceWidgetsMap.values()) {
			e.clearBet();
		}
	}

	@Override
	public BetActionResult autoTestAddBet(int betPlaceId) {
		// Goes straight to the listener and skips the mask lookup and swipe check of the pointer
		// path.
		return listener.addBet(betPlaceId);
	}

	@Override
	public BetPlaceWidget getBetPlaceWidget(int betPlaceId) {
		return betPlaceWidgetsMap.get(betPlaceId);
	}
}
