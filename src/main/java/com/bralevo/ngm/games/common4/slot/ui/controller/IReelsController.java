/*
 * Contract for the reels component of a slot UI. It covers starting a spin with a rotation config
 * and then stopping, force-stopping or cancelling it, along with start and stop order, stop
 * indexes, reel locking, disabling, reel height, symbol visibility and replacement, real and fake
 * reel sequences, spin sound and event dispatch.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.ui.UIComponent;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

public interface IReelsController extends UIComponent {

    boolean isReelsSpinning();

    void startReels(ReelsRotationConfig rotationConfig);

    void stopReels(List<Integer> durationsOrder);

    void forceStopReels(List<Integer> durationsOrder);

    void cancelReels(List<Integer> durationsOrder);

    void setReelsStartOrder(List<Integer> order);

    void setReelsStopOrder(List<Integer> order);

    List<Integer> getReelsStopOrder();

    void setReelStops(List<Integer> stopIndexes);

    void lockReels(List<Integer> reelIndexes);

    void unlockReels(List<Integer> reelIndexes);

    void unlockAllReels();

    boolean isDisabled();

    void setDisabled(boolean value);

    boolean isAllReelsLocked();

    boolean isReelLocked(int reelIndex);

    List<Integer> getLockedReels();

    /**
     * One group size for every reel, or one entry per reel in the array.
     */
    void changeReelsHeight(int groupSize);

    void changeReelsHeight(int[] groupSize);

    void showSymbols(Iterable<Slot> slots);

    void hideSymbols(Iterable<Slot> slots);

    void showAllSymbols();

    void replaceSymbol(Slot slot, int newId);

    void setupReelsSequence(List<Reel> reels);

    void applyReelsSequence();

    void setupFakeReelsSequence(List<Reel> reelsSequence);

    void resetSpinDirection();

    void fireEvent(Event event);

    void playSpinSound();
    void stopSpinSound();

    <T extends Event> HandlerRegistration addEventHandler(Class<T> type, Handler<T> handler);

}
