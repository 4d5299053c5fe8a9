/*
 * Base class for animations that drive a single image child: setup reads an optional slice name,
 * and setSlice installs the image that subclasses animate. setSlice does nothing when given the
 * slice already shown. Otherwise it stops and resets the current animation, removes the old image,
 * and adds a new one whose aspect ratio is reported as null. Passing null leaves no image, and
 * getSlice then returns null.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.animation.widget.BaseAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public abstract class ImageAnimation extends BaseAnimation {

    protected ImageRegion image; 

    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        if (params.isValue("slice")) {
            setSlice(Resources.slice(params.getString("slice")));
        }
    }

    public void setSlice(Slice slice) {
        if (getSlice() == slice) {
            return;
        }
        
        stopAnimation();
        getAnimation().reset();

        if (image != null) {
            image.removeFromParent();
            image = null;
        }

        if (slice != null) {
            image = new ImageRegion(slice) {
                @Override
                public Float getAspectRatio() {
                    return null;
                }
            };
            addChildren(image);
        }
    }

    public Slice getSlice() {
        return image != null ? image.getSlice() : null;
    }

}
