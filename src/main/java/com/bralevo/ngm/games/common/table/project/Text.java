/*
 * Adds two text id constants to the inherited text map, each value being the id string itself.
 */
package com.bralevo.ngm.games.common.table.project;

import com.bralevo.ngm.games.common.core.context.TextMap;

/**
 * Game specific text ids.
 */
public class Text extends TextMap {

    public static final String NO_GC_IN_AUTOPLAY = "no_gc_in_autoplay";

    public static final String NO_SUITABLE_GC = "no_suitable_gc";
}
