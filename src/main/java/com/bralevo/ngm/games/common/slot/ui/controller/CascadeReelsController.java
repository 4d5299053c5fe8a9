/*
 * Controls cascading reels, whose contents come from a symbol provider instead of reel stop
 * positions. Incoming stops are ignored and every reel is given position zero. stopReels stops
 * each still-spinning reel after a delay that adds up from reel to reel, or stands alone in random
 * mode. Symbol provider, blow-up and next-wave calls are passed on to every reel, each cast to
 * CascadeReel.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CascadeReelsController extends ReelsController {

    public CascadeReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }

    /**
     * Left empty, so stop positions from the server have no effect on cascade reels.
     */
    @Override
    public void setReelStops(List<Integer> reelStops) {
    }

    @Override
    protected List<Integer> adaptReelsStops(List<Integer> reelStops) {
        // One zero per reel: with five reels the result is [0, 0, 0, 0, 0].
        Integer[] stops = new Integer[reels.size()];
        Arrays.fill(stops, 0);
        return Arrays.asList(stops);
    }

    @Override
    protected void spinFinished() {
        // Spin completion is reported only by firing a ReelsStopEvent.
        fireEvent(new ReelsStopEvent());
    }

    @Override
    public void stopReels(List<Integer> stopOrder) {
        if (!isReelsSpinning()) {
            return;
        }
        // i counts only the reels actually stopped. With delays 100 then 200, the first two
        // spinning reels stop at 100 and 300; in random mode they stop at 100 and 200.
        int waitingTime = 0;
        int i = 0;
        for (int reelNumber = 0; reelNumber < reels.size(); reelNumber++) {
            // getReelStopIndex turns the position in the stop order into an index into reels.
            int reelIndex = getReelStopIndex(reelNumber);
            if (!reels.get(reelIndex).isSpinning()) {
                continue;
            }
            int nextDelay = rotationConfig.getNextReelStopDelay(i++);
            // in random mode each reel waits only its own delay
            if (SlotGame.config().getReelsConfig().getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM) {
                waitingTime = 0;
            }
            waitingTime += nextDelay;
            reels.get(reelIndex).stop(0, waitingTime, false);
        }
    }

    @Override
    public int getFinishDelay() {
        return super.getFinishDelay();
    }

    /**
     * One iterator is shared by all reels, so they draw symbols from a single sequence.
     */
    public void setSymbolProvider(Iterator<Integer> symbolProvider) {
        for (AbstractReel abstractReel : reels) {
            CascadeReel reel = (CascadeReel) abstractReel;
            reel.setSymbolProvider(symbolProvider);
        }
    }

    public void blowUp(List<Slot> blowSlots) {
        int reelsCount = reels.size();
        // Rows are grouped by reel column, and slots whose column is out of range are dropped. For
        // example, slots (1,0), (1,2) and (3,1) give reel 1 rows [0, 2] and reel 3 row [1]; reels
        // without slots are not called.
        List<Integer>[] arrToBlowUp = new List[reelsCount];
        for (Slot slot: blowSlots) {
            if (slot.getX() < 0 || slot.getX() >= reelsCount) {
                continue;
            }
            List<Integer> listToBlow = arrToBlowUp[slot.getX()];
            if (listToBlow == null) {
                listToBlow = new ArrayList<>();
                arrToBlowUp[slot.getX()] = listToBlow;
            }
            listToBlow.add(slot.getY());
        }
        for (int i = 0; i < reelsCount; i++) {
            if (arrToBlowUp[i] != null) {
                ((CascadeReel)reels.get(i)).blowUp(arrToBlowUp[i]);
            }
        }
    }

    /**
     * Every reel moves to the next wave, including reels where nothing was blown up.
     */
    public void nextWave() {
        for (AbstractReel reel : reels) {
            ((CascadeReel)reel).nextWave();
        }
    }

}
