/*
 * Checks that autoplay is stacked as a mode on top of regular play, and that removing modes past
 * it leaves the regular mode in place.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.state;

import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RouletteGameStateTest {

    @Test
    public void autoplayRunsOnTopOfRegularPlayAndTheRegularModeStays() {
        RouletteGameState state = new RouletteGameState();
        assertTrue(state.isRegular());

        AutoplayGameMode autoplay = new AutoplayGameMode(3);
        state.setGameMode(autoplay);
        assertTrue(state.isAutoplay());
        assertSame(autoplay, state.getAutoplayMode());

        // The first removal takes off autoplay, and the second leaves the state regular.
        state.removeCurrentMode();
        state.removeCurrentMode();
        assertTrue(state.isRegular());
        assertFalse(state.isHasAutoplay());
    }
}
