/*
 * A panel that shows an animation for one symbol and keeps the symbol id in a bindable property,
 * so subclasses can react when it changes. setup applies the "symbol" value first and then calls
 * init, but only on the first setup. Later setup calls only update the id.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.animation.ISymbolAnimation;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class SymbolAnimation extends Panel implements ISymbolAnimation {

    protected boolean initialized;
    /**
     * Null means no symbol has been assigned yet.
     */
    protected ObjectProperty<Integer> symbolId = new ObjectProperty<>(null);

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);
        if (src.isValue("symbol")) {
            setSymbolId(src.getInt("symbol"));
        }
        // The id is set before init runs, so init already sees a symbol given in the first setup.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
    }

    public ObjectProperty<Integer> getSymbolIdProperty() {
        return symbolId;
    }

    @Override
    public void setSymbolId(Integer symbolId) {
        this.symbolId.setValue(symbolId);
    }

    @Override
    public Integer getSymbolId() {
        return this.symbolId.getValue();
    }
}
