/*
 * Keeps one static, application-wide instance of each slot collaborator (engine, win processor,
 * round processor, anticipation, sound resolver) alongside the shared storage inherited from
 * GameContext. It also re-exposes the base context's messenger, configuration, state and settings
 * under slot-specific types. Fields start null and are filled only by the setters, so a getter
 * called before its setter, or after destroy, returns null. The typed accessors only cast what
 * GameContext holds, so a stored value of another type raises ClassCastException, while a null
 * passes through.
 */
package com.bralevo.ngm.games.common.slot.project;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common.slot.model.SlotSettings;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.platform.SlotPlatformMessenger;

/**
 * Global variable storage for common slot objects
 */
public class SlotGame extends GameContext {

    /**
     * These fields are package-private and static, so classes in this package can read or replace
     * them directly without the setters, and all users of SlotGame share one copy.
     */
    static SlotEngine engine; //state & logic
    static RoundWinProcessor winProcessor;
    static IRoundProcessor roundProcessor; //base & fg logic
    static IAnticipation anticipation; //anticipation logic
    static ISoundResolver soundResolver; //sound logic

    //typed static getters to access common data

    public static SlotPlatformMessenger cp() {
        return (SlotPlatformMessenger) GameContext.cp();
    }

    public static SlotGameConfiguration config() {
        return (SlotGameConfiguration) GameContext.config();
    }

    public static IBaseGameState state() {
        return (IBaseGameState) GameContext.state();
    }

    //typed static setters to provide common data storage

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

    //getters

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
     * Zero all common data.
     */
    public static void destroy() {
        // Slot references are cleared before the base context is torn down, and each one needs its
        // setter called again before its getter returns a value.
        engine = null;
        roundProcessor = null;
        anticipation = null;
        soundResolver = null;
        winProcessor = null;
        GameContext.destroy();
    }
}
