/*
 * Contract for recognizers that turn a point track on a target into one event through execute() or
 * an array through executeMulti(); isMulti() tells which form applies.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

public interface GestureRecognizer {
    public Event execute(Object widget, List<IPoint2D> track);
    public Event[] executeMulti(Object widget, List<IPoint2D> track);
    public boolean isMulti();
}
