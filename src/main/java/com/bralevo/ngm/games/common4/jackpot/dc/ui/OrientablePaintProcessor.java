/*
 * Mask paint processor that draws a different slice depending on stage orientation. The slice is
 * stretched over the widget's full width and height using the composite mode inherited from
 * MaskPaintProcessor.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;

public class OrientablePaintProcessor extends MaskPaintProcessor {

    private Slice portraitSlice;
    private Slice landscapeSlice;

    /**
     * Slice names come from the optional slice_l and slice_p keys; a missing key leaves that
     * orientation's slice unset.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("slice_l")) {
            landscapeSlice = Resources.slice(cfg.getString("slice_l"));
        }
        if (cfg.contains("slice_p")) {
            portraitSlice = Resources.slice(cfg.getString("slice_p"));
        }
    }

    @Override
    public void paint(G2D g2d, Widget widget) {
        // save and restore limit the composite-mode change to this one draw.
        g2d.save().setComposite(getMode());
        g2d.drawSlice(Stage.orientation().isLandscape() ? landscapeSlice : portraitSlice, 0, 0, widget.width(), widget.height());
        g2d.restore();
    }
}
