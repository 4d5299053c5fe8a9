/*
 * Adapts single-result recognizers to the multi-result API: executeMulti() wraps execute()'s event
 * in a one-element array, or returns null when there is none, and isMulti() reports false.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

public abstract class AbstractGestureRecognizer implements GestureRecognizer {

    @Override
    public Event[] executeMulti(Object widget, List<IPoint2D> track) {
        Event result = execute(widget, track);
        return result != null ? new Event[]{result} : null;
    }
    
    @Override
    public boolean isMulti() {
        return false;
    }
    
}
