package com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

/**
 * Button beside the reels for one payline: on while its line is played, with an effect shown when its line wins.
 */
public abstract class AbstractSideButton extends StackPanel {

    protected int lineId;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        lineId = config.getInt("line");
    }

    public int getLineId() {
        return lineId;
    }

    public abstract void setOn(boolean on);

    public abstract Widget winEffect();

    public abstract void hideEffect();
}
