/*
 * Declares the sound identifiers used by table games, each a static Sound obtained from
 * SoundSet.register by its asset name when the class is first initialised.
 */
package com.bralevo.ngm.games.common.table.audio;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class TableSound extends SoundSet {

    public static final Sound ButtonSound = register("button_sound");
    public static final Sound SelectChip = register("select_chip");
    public static final Sound ChipDragging = register("chip_dragging");
    public static final Sound ChipOnTable = register("chip_on_table");
    public static final Sound ChipOnChip = register("chip_on_chip");

}
