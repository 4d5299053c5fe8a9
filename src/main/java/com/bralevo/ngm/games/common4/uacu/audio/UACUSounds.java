/*
 * Registers three cascade sounds through the SlotSound register helper, each under its name:
 * anticipation, collapsing symbols and a falling symbol.
 */
package com.bralevo.ngm.games.common4.uacu.audio;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.uicore.media.Sound;

public class UACUSounds extends SlotSound {

    public static final Sound CASCADE_ANTICIPATION = register("cascade_anticipation");
    public static final Sound SYMBOLS_COLLAPSING = register("symbols_collapsing");
    public static final Sound SYMBOL_FALL = register("symbol_fall");
}
