/*
 * Scale pulse bound to a game symbol. setSymbolId runs from setup when a symbol key is present, or
 * later from the animator. It looks the symbol up in the game configuration and makes its slice
 * the scaled image, replacing any image set before.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.ISymbolAnimation;
import com.bralevo.ngm.uicore.project.Resources;

public class SymbolScaleAnimation extends ImageScaleAnimation implements ISymbolAnimation {

    protected Integer symbolId;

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
        // If the slice lookup yields null, setSlice removes the current image and nothing is
        // drawn.
        setSlice(Resources.slice(symbol.getSliceId()));
    }

    @Override
    public Integer getSymbolId() {
        return symbolId;
    }

}
