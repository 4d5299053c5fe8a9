/*
 * Fills the shared registries with the mathless implementations when the module initialises. It
 * installs a type resolver in MathlessGameContext and sets the spin and init response classes on
 * it. It registers win, free-spins and bonus calculators and the free-spins and bonus modes under
 * string keys, and registers the mathless slot engine class. requires() names SlotGameModule as
 * the module's only dependency.
 */
package com.bralevo.ngm.games.common4.slot.mathless;

import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinResponse;
import com.bralevo.ngm.games.common4.slot.SlotGameModule;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.MathlessBonusCalculator;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.MathlessFreeSpinsCalculator;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.MathlessSlotEngine;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.MathlessWinCalculator;
import com.bralevo.ngm.games.common4.slot.mathless.model.state.MathlessBonusMode;
import com.bralevo.ngm.games.common4.slot.mathless.model.state.MathlessFreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessTypeResolver;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.uicore.UICoreModule;

import java.util.Arrays;
import java.util.List;

public class MathlessModule extends UICoreModule {

    @Override
    public void init() {
        // The resolver has to be installed first, because the two setters below fetch it back from
        // the context.
        MathlessGameContext.setTypeResolver(new MathlessTypeResolver());

        MathlessGameContext.getTypeResolver().setSpinResponseClass(MathlessSpinResponse.class);
        MathlessGameContext.getTypeResolver().setInitGameResponseClass(MathlessInitGameResponse.class);

        // The "ml-free-spins" and "ml-bonus" keys are registered both as calculators and as modes,
        // so each of those features pairs a calculator with a mode under one name.
        Features.getCalculatorProvider().register("ml-win",          MathlessWinCalculator.class);
        Features.getCalculatorProvider().register("ml-free-spins",  MathlessFreeSpinsCalculator.class);
        Features.getCalculatorProvider().register("ml-bonus",       MathlessBonusCalculator.class);

        Features.getModeProvider().register("ml-free-spins",        MathlessFreeSpinsMode.class);
        Features.getModeProvider().register("ml-bonus",             MathlessBonusMode.class);

        SlotEngineProducer.registerSlotEngine(MathlessSlotEngine.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // SlotGameModule is the only declared dependency.
        return Arrays.asList(
                SlotGameModule.class
        );
    }

}
