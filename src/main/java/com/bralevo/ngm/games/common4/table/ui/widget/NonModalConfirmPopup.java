/*
 * Confirm popup set up as usual and then made non-modal; setModal runs after super.setup so it
 * overrides whatever setup set.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;

public class NonModalConfirmPopup extends ConfirmPopup {

    @Override
    public void setup(JMObject<JMNode> model) {
        super.setup(model);
        setModal(false);
    }
}
