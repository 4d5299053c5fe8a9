/*
 * Produces a click only when every point of the track hits the widget, and reports the last point
 * in widget-local coordinates.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class HitAllGestureRecognizer extends AbstractGestureRecognizer {

    static HitAllGestureRecognizer instance;

    public static HitAllGestureRecognizer getInstance() {
        if (instance == null) {
            instance = new HitAllGestureRecognizer();
        }
        return instance;
    }
    
    @Override
    public ClickEvent execute(Object widget, List<IPoint2D> track) {
        if (track.isEmpty()) {
            return null;
        }
        Widget w = (Widget) widget;
        // A single miss anywhere, such as a finger sliding off the widget and back, rejects the
        // whole gesture.
        for (int i = 0, size = track.size(); i < size; i++) {
            IPoint2D p = track.get(i);
            if (!w.hitTest(p)) {
                return null;
            }
        }
        IPoint2D point = track.get(track.size()-1);
        return new ClickEvent(widget, w.sceneToLocal(point));
    }

}
