/*
 * Builds a slide switcher whose look comes from image slices named by the node's "slice" prefix
 * plus the suffixes back, knob, mask, on and off. Each slice is looked up on its own and skipped
 * when absent, so any subset may be supplied, and the parent setup always runs last.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.WidgetRenderer;
import com.bralevo.ngm.uicore.widget.render.MaskPaintProcessor;
import com.bralevo.ui.device.Orientation;

public class ImageSlideSwitcher extends SlideSwitcher {

    public ImageSlideSwitcher() {}

    public ImageSlideSwitcher(Orientation orientation) {
        super(orientation);

        // Pixel snapping is turned on only by this constructor; the no-argument one does not set
        // it.
        setSnapToPixel(true);
    }

    @Override
    public void setup(JMObject<JMNode> node) {
        if (node.contains("slice")) {
            String prefix = node.getString("slice");
            Slice slice = Resources.slice(prefix + ".back");
            if (slice != null) {
                setBackground(new Background(slice));
            }

            slice = Resources.slice(prefix + ".knob");
            if (slice != null) {
                ImageRegion imageRegion = new ImageRegion(slice) {
                    @Override
                    public Bias getContentBias() {
                        // The knob image's content bias is the axis opposite the switcher's
                        // orientation: a LANDSCAPE switcher gives PORTRAIT, and any other
                        // orientation gives LANDSCAPE.
                        return ImageSlideSwitcher.this.getOrientation() == Orientation.LANDSCAPE ?
                                Bias.PORTRAIT : Bias.LANDSCAPE;
                    }
                };

                getKnob().addChildren(imageRegion);
                // The knob takes the image's aspect ratio, so it keeps the image's proportions
                // when sized.
                getKnob().setAspectRatio(imageRegion.getAspectRatio());
            }

            StatePane off = getStatePane();

            slice = Resources.slice(prefix + ".mask");
            if (slice != null) {
                WidgetRenderer renderer = off.getRenderer();
                // With a mask slice, the state pane's branch is cached, painted through the mask
                // processor and clipped to its bounds.
                renderer.setCacheBranch();
                renderer.setPostProcessor(new MaskPaintProcessor(slice));
                off.setClipped(true);
            }

            slice = Resources.slice(prefix + ".on");
            if (slice != null) {
                off.getOnPanel().setBackground(new Background(slice));
            }

            slice = Resources.slice(prefix + ".off");
            if (slice != null) {
                off.getOffPanel().setBackground(new Background(slice));
            }
        }
        // Runs after the slice handling, whether or not the node has a "slice" key.
        super.setup(node);
    }
}
