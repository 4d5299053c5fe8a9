package com.bralevo.ngm.uicore.graphic.text;

/**
 * How text exceeding its bounds should behave
 */
public enum TextOverflowPolicy {
    /**
     * IGNORE draws overflowing text unchanged; the other values limit it in different ways.
     */
    IGNORE,
    CLIP,
    CLIP_ELAPSED;
}
