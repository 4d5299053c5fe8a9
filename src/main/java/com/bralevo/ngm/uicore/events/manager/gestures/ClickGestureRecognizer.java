/*
 * Recognises a click as a track whose first and last points differ by at most clickRadius on each
 * axis. For a Widget target the last point must also hit the widget, and it is converted to local
 * coordinates; any other target receives the scene point unchanged.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

import java.util.List;

public class ClickGestureRecognizer extends AbstractGestureRecognizer {

    public static final int CLICK_EVENT_APROX_AREA = 5;
    private static ClickGestureRecognizer instance;
    private int clickRadius;

    /**
     * Lazily builds one shared instance whose radius is CLICK_EVENT_APROX_AREA scaled by display
     * density and passed through MathUtils.ifloor; density 2 gives a radius of 10.
     */
    public static ClickGestureRecognizer getInstance() {
        if (instance == null) {
            float mult = Device.getDisplay().getDeviceDensity();
            instance = new ClickGestureRecognizer(MathUtils.ifloor(mult * CLICK_EVENT_APROX_AREA));
        }
        return instance;
    }

    public ClickGestureRecognizer(int radius) {
        setClickRadius(radius);
    }

    public int getClickRadius() {
        return clickRadius;
    }

    public void setClickRadius(int clickRadius) {
        this.clickRadius = clickRadius;
    }

    @Override
    public ClickEvent execute(Object widget, List<IPoint2D> track) {
        // Fewer than two points give no distinct start and end, so no click is produced.
        if (track.size() < 2) {
            return null;
        }
        IPoint2D start = track.get(0);
        IPoint2D end = track.get(track.size() - 1);
        float dX = Math.abs(end.x() - start.x());
        float dY = Math.abs(end.y() - start.y());
        // The check is per axis, so the allowed area is a square: dX 5 and dY 5 with radius 5
        // still count as a click.
        if (dX <= clickRadius && dY <= clickRadius) {
            if (widget instanceof Widget) {
                Widget w = (Widget) widget;
                if (!w.hitTest(end)) {
                    return null;
                }
                end = w.sceneToLocal(end);
            }
            return new ClickEvent(widget, end);
        }
        return null;
    }
}
