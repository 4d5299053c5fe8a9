/*
 * Names the table's sounds: five are registered as constants when the class loads, and any other
 * id is registered on its first lookup.
 */
package com.bralevo.ngm.games.common4.table.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class TableSound extends SoundSet {

    public static final Sound ButtonSound   = register("button_sound");
    public static final Sound SelectChip    = register("select_chip");
    public static final Sound ChipDragging  = register("chip_dragging");
    public static final Sound ChipOnTable   = register("chip_on_table");
    public static final Sound ChipOnChip    = register("chip_on_chip");

    /**
     * A known id returns its registered entry, so repeated calls share it; an unknown id goes
     * through register instead.
     */
    static public Sound getSound (String id){
        if (getRegistered().containsKey(id))
            return (Sound) getRegistered().get(id);
        else
            return register(id);
    }

}
