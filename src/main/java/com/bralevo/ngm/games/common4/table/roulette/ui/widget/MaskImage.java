/*
 * An image region that pairs itself with a separate mask slice named in the setup data. A scene
 * point is mapped into the widget, scaled to the mask's size and used to read the mask's ARGB
 * pixel. This lets the caller tell regions of the image apart by mask colour.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class MaskImage extends ImageRegion {

    /**
     * Alpha is zero, so this is a fully transparent colour.
     */
    public static final int DEFAULT_COLOR = 0x00000000;

    protected static final String KEY_MASK_SLICE = "mask.slice";

    protected Slice maskSlice;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);

        // Without this key maskSlice stays unset, and getPointColor relies on it.
        if (data.contains(KEY_MASK_SLICE)) {
            maskSlice = Resources.slice(data.getString(KEY_MASK_SLICE));
        }
    }

    /**
     * Returns ARGB color from mask slice by coordinates within scene.
     * Returns DEFAULT_COLOR if point is out of self or mask image.
     */
    public int getPointColor(float x, float y) {
        IPoint2D point = sceneToLocal(x, y);
        if (point != null) {
            // Scales local widget coordinates to mask pixels. For example, a widget 200 wide with
            // a mask 100 wide maps local x = 50 to mask x = 25.
            float maskX = point.x() * (maskSlice.width() / width());
            float maskY = point.y() * (maskSlice.height() / height());
            if (isInside(maskX, maskY, maskSlice)) {
                // Coordinates are truncated to whole pixels before the lookup.
                Integer rgb = maskSlice.getRgb((int) maskX, (int) maskY);
                if (rgb != null) {
                    return rgb;
                }
            }
        }
        return DEFAULT_COLOR;
    }

    protected boolean isInside(float x, float y, Slice slice) {
        return x >= 0 && x <= slice.width() && y >= 0 && y <= slice.height();
    }
}
