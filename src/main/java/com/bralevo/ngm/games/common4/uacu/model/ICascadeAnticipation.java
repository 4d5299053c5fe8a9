/*
 * Contract for cascade anticipation: per-reel flags, an availability check, feeding a spin result
 * in, and starting or stopping the effect as a whole or for a single index.
 */
package com.bralevo.ngm.games.common4.uacu.model;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;

public interface ICascadeAnticipation {

    public boolean[] getReelsAnticipation();

    public boolean isAvailable();

    public void processWin(ISpinResult spin);

    public void startAnticipation();

    public void stopAnticipation();

    public void startAnticipation(int index);

    public void stopAnticipation(int index);

}
