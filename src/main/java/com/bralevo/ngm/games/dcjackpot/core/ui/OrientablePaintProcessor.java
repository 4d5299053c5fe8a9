/*
 * Masks a widget's painted content with a slice chosen by orientation: paint draws the current
 * slice over the widget's full bounds with DST_IN compositing, so only content under the slice's
 * opaque pixels remains. setOrientation swaps the slice and is called again on rotation.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

public class OrientablePaintProcessor implements PaintProcessor {

    private G2DComposite mode = G2DComposite.DST_IN;

    private Slice landscapeSlice;
    private Slice portraitSlice;
    private Slice currentSlice;

    public OrientablePaintProcessor(Slice landscapeSlice, Slice portraitSlice, Orientation orientation) {
        this.landscapeSlice = landscapeSlice;
        this.portraitSlice = portraitSlice;
        this.setOrientation(orientation);
    }

    @Override
    public void paint(G2D g, Widget widget) {
        // save and restore keep the DST_IN composite from affecting later painting.
        g.save().setComposite(mode);
        g.drawSlice(currentSlice, 0, 0, widget.width(), widget.height());
        g.restore();
    }

    public void setOrientation(Orientation orientation) {
        currentSlice = orientation.isLandscape() ? landscapeSlice : portraitSlice;
    }
}
