/*
 * Supplies the bonus-mode component of the current mathless spin to the shared feature flow. When
 * spin info is null it returns null, so no mode is created or updated. It needs the round
 * processor to be a MathlessRoundProcessor.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetBonusModeComponent;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class MathlessBonusCalculator extends MathlessFeatureCalculator<SetBonusModeComponent> {

    @Override
    protected SetBonusModeComponent getFeatureData() {
        MathlessSpinInfo spinInfo = ((MathlessRoundProcessor) SlotGame.roundProcessor()).getSpinInfo();
        return spinInfo == null ? null : spinInfo.getSetBonusMode();
    }
}
