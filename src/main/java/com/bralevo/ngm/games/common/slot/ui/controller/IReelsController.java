/*
 * Operations a reels controller offers: setting reel sequences and the start and stop orders,
 * applying stop positions, showing, hiding and replacing symbols, locking reels, starting,
 * stopping, cancelling and force-stopping spins, playing the spin sound, and registering and
 * firing events. The win animations pass slots to showSymbols and hideSymbols, and the cascade
 * controller uses fireEvent to report a finished spin.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

public interface IReelsController {

    boolean isDisabled();

    void setDisabled(boolean disable);

    void setupReelsSequence(List<Reel> reels);

    void setReelsStopOrder(List<Integer> stopOrder);

    void setReelsStartOrder(List<Integer> startOrder);

    /**
     * The cascade implementation ignores these stops.
     */
    void setReelStops(List<Integer> symbolMappedStops);

    void applyReelsSequence();

    void showAllSymbols();

    /**
     * Slots are taken as an Iterable, so the slot lists built by the win animations can be passed
     * straight in.
     */
    void showSymbols(Iterable<Slot> slots);

    void hideSymbols(Iterable<Slot> slots);

    void lockReels(List<Integer> reels);

    void unlockReels(List<Integer> reels);

    void unlockAllReels();

    boolean isReelLocked(int reelNumber);

    boolean isAllReelsLocked();

    List<Integer> getLockedReels();

    void cancelReels(List<Integer> cancelOrder);

    void forceStopReels(List<Integer> stopOrder);

    void playSpinSound();

    void stopSpinSound();

    void stopReels(List<Integer> stopOrder);

    void startReels(ReelsRotationConfig rotationConfig);

    void replaceSymbol(Slot slot, int symNum);

    List<Integer> getReelsStopOrder();

    boolean isReelsSpinning();

    void resetSpinDirection();

    <T extends Event> HandlerRegistration addEventHandler(Class<T> eventType, Handler<T> handler);

    /**
     * Handlers registered through addEventHandler for the event's type receive what is fired here.
     */
    void fireEvent(Event event);
}
