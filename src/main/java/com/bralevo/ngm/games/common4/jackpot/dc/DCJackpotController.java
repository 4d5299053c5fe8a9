/*
 * Replaces the loading music of the selectable-jackpot controller with the dc tracks: all playing
 * audio is stopped first, then the two loading tracks loop with a crossing of CROSS_DURATION.
 */
package com.bralevo.ngm.games.common4.jackpot.dc;

import com.bralevo.ngm.games.common4.jackpot.SelectableJackpotController;
import com.bralevo.ngm.games.common4.jackpot.dc.audio.DCJackpotSounds;
import com.bralevo.ngm.uicore.project.Audio;

public class DCJackpotController extends SelectableJackpotController {

    @Override
    protected void playLoadingSound() {
        Audio.stopAll();
        DCJackpotSounds.LoadingOne.loopWithCrossing(DCJackpotSounds.LoadingTwo, DCJackpotSounds.CROSS_DURATION, true);
    }
}
