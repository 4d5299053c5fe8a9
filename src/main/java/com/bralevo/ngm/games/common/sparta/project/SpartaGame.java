/*
 * Static accessors that return the shared game configuration and settings, cast to their Sparta
 * types.
 */
package com.bralevo.ngm.games.common.sparta.project;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.sparta.config.SpartaGameConfiguration;
import com.bralevo.ngm.games.common.sparta.model.SpartaSettings;

public class SpartaGame extends SlotGame {

    public static SpartaGameConfiguration config() {
        // The cast throws ClassCastException if the context holds a configuration of another type.
        return (SpartaGameConfiguration) GameContext.config();
    }

    public static SpartaSettings settings() {
        return (SpartaSettings) SlotGame.settings();
    }
}
