/*
 * Alpha animation bound to a game symbol, whose id comes from setup's symbol key or from
 * setSymbolId and resolves through the game configuration to the symbol's slice. If no image is
 * set yet, that slice becomes the fading image. If a different image is already set, the slice is
 * added behind it as a static background, so the configured image fades over the symbol.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.ISymbolAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class SymbolAlphaAnimation extends ImageAlphaAnimation implements ISymbolAnimation {

    protected Integer symbolId;
    protected ImageRegion symbolImage;

    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        if (params.isValue("symbol")) {
            setSymbolId(params.getInt("symbol"));
        }
    }

    @Override
    public void setSymbolId(Integer symbolId) {
        this.symbolId = symbolId;
        Symbol symbol = SlotGame.config().getSymbols().get(symbolId);
        Slice slice = Resources.slice(symbol.getSliceId());
        // A missing slice aborts with IllegalArgumentException; if the slice is the one already
        // shown, only the stored id changes.
        if (slice != null) {
            if (getSlice() == null) {
                setSlice(slice);
            } else if (getSlice() != slice) {
                setSymbolBG(slice);
            }
        } else {
            throw new IllegalArgumentException("Cannot find slice for symbol with id " + symbolId);
        }
    }

    @Override
    public Integer getSymbolId() {
        return symbolId;
    }

    /**
     * Replaces any earlier background and keeps the new one behind the fading image.
     */
    protected void setSymbolBG(Slice slice) {
        if (symbolImage != null) {
            symbolImage.removeFromParent();
        }
        symbolImage = new ImageRegion(slice) {
            @Override
            public Float getAspectRatio() {
                return null;
            }
        };
        addChildren(symbolImage);
        symbolImage.sendToBack();
    }

}
