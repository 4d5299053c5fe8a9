/*
 * Re-spin feature mode built on the completable feature mode, marked cancelable and tagged with
 * the name "re-spin" when its state is written.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class ReSpinMode extends CompletableFeatureMode {

    public ReSpinMode(int totalCount, List<Integer> wins) {
        super(totalCount, wins);
        setCancelable(true);
    }

    @Override
    public void writeState(JMObject<JMNode> state) {
        super.writeState(state);
        // Put after the parent's fields, so a subclass that calls super first can overwrite this
        // name.
        state.put("name", "re-spin");
    }

}
