/*
 * Builds a ready SlotEngine from a configuration. It picks a win range resolver, takes the user's
 * balance from GameContext and a display from getDisplay, then adds win calculators chosen from
 * configuration flags. The protected methods are hooks that subclasses can override to change any
 * of these parts.
 */
package com.bralevo.ngm.games.common.slot.model.engine;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.config.JmmWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.WavesWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.engine.math.FreeSpinsCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.PaylineWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.ScatterWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.WavesCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.WayWinCalculator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

public class SlotEngineProducer {

  public SlotEngine createSlotEngine(SlotGameConfiguration config) {
    ISlotWinRangeResolver winRangeResolver = createWinRangeResolver(config);
    SlotEngine slotEngine = new SlotEngine(config, GameContext.user().getBalance(), winRangeResolver, getDisplay());
    configureSlotEngine(slotEngine);
    return slotEngine;
  }

  protected ISlotWinRangeResolver createWinRangeResolver(SlotGameConfiguration config) {
    JmmWinRangeResolver jmmResolver = new JmmWinRangeResolver(config.getWinRanges());
    // The waves resolver wraps the plain one; this flag comes from the global SlotGame.config(),
    // while configureSlotEngine reads the engine's own config.
    return SlotGame.config().isWavesSupported()
            ? new WavesWinRangeResolver(config.getWavesWinRanges(), jmmResolver)
            : jmmResolver;
  }

  protected void configureSlotEngine(SlotEngine slotEngine) {
    // The order of these adds does not decide run order; the engine's comparator sorts calculators
    // by priority.
    slotEngine.addCalculator(getBaseWinCalculator());
    if (slotEngine.getConfig().isWavesSupported()) {
      slotEngine.addCalculator(new WavesCalculator(1.5F));
    }
    if (slotEngine.getConfig().isScattersPayable()) {
      slotEngine.addCalculator(new ScatterWinCalculator(2.0F));
    }
    if (slotEngine.getConfig().isFreeSpinsSupported()) {
      slotEngine.addCalculator(new FreeSpinsCalculator(3.0F));
    }
  }

  protected IWinCalculator getBaseWinCalculator() {
    switch (SlotGame.config().getMathPattern()) {
      case PAYLINES:
        return new PaylineWinCalculator(1.0F);
      case ALL_WAYS:
        return new WayWinCalculator(1.0F);
      default:
        // An unsupported math pattern makes engine creation fail.
        throw new IllegalStateException("Math pattern not implemented yet");
    }
  }

  protected IDisplay getDisplay() {
    // Returning null makes SlotEngine build its default display; override to supply one.
    return null;
  }
}
