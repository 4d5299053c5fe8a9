/*
 * Evaluates a group name as a boolean condition by checking the slot game state. With global
 * search on, it looks the mode up by name and counts it as active when the mode says so. For
 * "free-spins" it also counts as active when more free spins remain. With global search off, it
 * asks the state whether the feature is active, and free spins also count while the state reports
 * it is before more free spins. The "global-search" flag is read in setup and passed on to copies.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenIf;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.ExecMode;

public class IfState extends TweenIf {

    protected boolean globalSearch;

    public IfState() {
    }

    public IfState(ExecMode execMode) {
        super(execMode);
    }

    @Override
    protected Boolean evaluate(String groupName) {
        boolean free = "free-spins".equals(groupName);
        if (isGlobalSearch()) {
            GameMode mode = SlotGame.state().getMode(groupName);
            // The cast to FreeSpinsMode runs only when the name is "free-spins", because && stops
            // at free == false, so other modes are never cast.
            return mode != null && 
                    (mode.isActive() || (free && ((FreeSpinsMode) mode).getMoreFreeSpins() > 0));
        } else {
            return SlotGame.state().isFeatureActive(groupName) || 
                    (free && SlotGame.state().isBeforeMoreFreeSpins());
        }
    }

    @Override
    public IfState copy() {
        return new IfState().setProto(this);
    }

    protected IfState setProto(IfState proto) {
        super.setProto(proto);
        setGlobalSearch(proto.isGlobalSearch());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);
        if (src.contains("global-search")) {
            setGlobalSearch(src.getBoolean("global-search"));
        }
    }

    public boolean isGlobalSearch() {
        return globalSearch;
    }

    public IfState setGlobalSearch(boolean globalSearch) {
        this.globalSearch = globalSearch;
        return this;
    }

}
