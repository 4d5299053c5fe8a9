/*
 * Event carrying the color value read from the mask slice at the point where a MaskAreaWidget was
 * clicked.
 */
package com.bralevo.ngm.uicore.widget.controls.maskarea;

import com.bralevo.ngm.uicore.events.Event;

public class MaskAreaClickEvent extends Event {

    private int color;

    public MaskAreaClickEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
