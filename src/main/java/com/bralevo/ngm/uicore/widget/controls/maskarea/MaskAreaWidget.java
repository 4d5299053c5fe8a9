/*
 * Maps a release on the widget to a pixel of a mask slice and fires a MaskAreaClickEvent with that
 * pixel's color to handlers added through addMaskAreaClickHandler. Hit testing accepts any event
 * while visible, so only the mask bounds check decides whether an event fires. Without a slice, as
 * with the no-argument constructor, no event fires. After enableDebug the mask is also drawn at
 * the widget size.
 */
package com.bralevo.ngm.uicore.widget.controls.maskarea;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

public class MaskAreaWidget extends Control {

    private Slice maskSlice;
    protected boolean isDebuggable;

    public MaskAreaWidget() {
    }

    public MaskAreaWidget(Slice maskSlice) {
        setPropagative(true);
        this.maskSlice = maskSlice;
    }

    public Slice getMaskSlice() {
        return maskSlice;
    }

    @Override
    public boolean hitTest(InteractionEvent event) {
        return isVisible(true);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        IPoint2D pt = localToScene(0,0);
        // Offsets from the widget's scene origin, rounded to pixels: with origin 100, a release at
        // 105.6 reads column 6.
        int x = Math.round(event.point().x() - pt.x());
        int y = Math.round(event.point().y() - pt.y());

        if (maskSlice != null && x >= 0 && y >= 0 && x < maskSlice.width() && y < maskSlice.height()) {
            int c = maskSlice.getRgb(x, y);
            Logger.debug(debugMsgForColor(c));
            fireEvent(new MaskAreaClickEvent(c));
        }
    }

    public void enableDebug() {
        isDebuggable = true;
    }

    public HandlerRegistration addMaskAreaClickHandler(MaskAreaClickHandler handler) {
        return addEventHandler(MaskAreaClickEvent.class,handler);
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);
        if (isDebuggable) {
            g.drawSlice(maskSlice, width(), height());
        }
    }

    private String debugMsgForColor(int c) {
        StringBuilder sb = new StringBuilder();
        sb.append("MaskAreaWidget fire event with ARGB color value #");

        String jcToHexStr = Integer.toHexString(c);
        // Pads the hex string to eight digits, so 0xFF logs as 000000FF.
        for (int i = 0; i < 8 - jcToHexStr.length(); i++) {
            sb.append("0");
        }
        sb.append(Integer.toHexString(c).toUpperCase());
        return sb.toString();
    }
}
