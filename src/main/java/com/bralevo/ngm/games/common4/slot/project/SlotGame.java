/*
 * Static access point for slot services, layered on GameContext. config, state and settings are
 * the GameContext values cast to their slot types. The engine, round processor, anticipation,
 * sound resolver and win processor live in static fields that their setters fill in. Each getter
 * returns whatever was last set, which is null before the setter runs and after destroy. destroy
 * clears these five fields and then destroys the base context.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common4.slot.model.SlotSettings;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;

public class SlotGame extends GameContext {

    /**
     * These fields are package-private as well as static, so other code in this package can read
     * or overwrite them directly without going through the setters.
     */
    static IAnticipation anticipation;
    static SlotEngine engine;
    static IRoundProcessor roundProcessor;
    static ISoundResolver soundResolver;
    static RoundWinProcessor winProcessor;

    /**
     * The cast throws a ClassCastException if the base context holds a non-null config of another
     * type, and the same applies to state and settings.
     */
    public static SlotGameConfiguration config() {
        return (SlotGameConfiguration) GameContext.config();
    }

    public static GameState state() {
        return (GameState) GameContext.state();
    }

    public static void setEngine(SlotEngine engine) {
        SlotGame.engine = engine;
    }

    public static void setSoundResolver(ISoundResolver soundResolver) {
        SlotGame.soundResolver = soundResolver;
    }

    public static void setAnticipation(IAnticipation anticipation) {
        SlotGame.anticipation = anticipation;
    }

    public static void setRoundProcessor(IRoundProcessor roundProcessor) {
        SlotGame.roundProcessor = roundProcessor;
    }

    public static void setWinProcessor(RoundWinProcessor winProcessor) {
        SlotGame.winProcessor = winProcessor;
    }

    public static SlotEngine engine() {
        return engine;
    }

    public static RoundWinProcessor winProcessor() {
        return winProcessor;
    }

    public static IRoundProcessor roundProcessor() {
        return roundProcessor;
    }
    
    public static IAnticipation anticipation() {
        return anticipation;
    }

    public static ISoundResolver soundResolver() {
        return soundResolver;
    }

    public static SlotSettings settings() {
        return (SlotSettings) GameContext.settings();
    }

    /**
     * The slot fields are cleared before GameContext.destroy runs, so no slot service stays
     * reachable once the base context has been torn down.
     */
    public static void destroy() {
        engine = null;
        roundProcessor = null;
        anticipation = null;
        soundResolver = null;
        winProcessor = null;
        GameContext.destroy();
    }
}
