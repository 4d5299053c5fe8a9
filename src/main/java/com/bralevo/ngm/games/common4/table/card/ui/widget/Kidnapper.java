/*
 * Moves a configured set of widgets, found by id, out of a source pane into itself or into a named
 * inner container, and can give them back. It can also copy the source pane's visibility onto
 * itself through a listener that `destroy` removes. The static helpers find kidnappers as siblings
 * of a pane, with ids of the form "<pane id>.<suffix>". They then make each one take its targets
 * from that pane. The result map is a `TreeMap`, so kidnappers are handled in suffix order.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Kidnapper extends Panel {

    protected static final String KEY_CHILDREN_CONTAINER_ID = "children_container_id";
    protected static final String KEY_KIDNAPPERS = "kidnappers_list";
    protected static final String KEY_TARGETS_ID_LIST = "targets_id_list";

    /**
     * Ids of the widgets to move; `setup` appends the configured ids to this list.
     */
    protected List<String> targetsIdList = new ArrayList<>();
    protected String childrenContainerId = null;

    protected InvalidationListener<BooleanProperty> visibilityListener;
    // pane whose visibility the listener is attached to
    protected Pane visibilitySource;

    @Override
    public void setup(JMObject<JMNode> root) {
        super.setup(root);

        if (root.contains(KEY_TARGETS_ID_LIST)) {
            // The collection fills the existing list rather than replacing it.
            JMM.stringCollection(root.get(KEY_TARGETS_ID_LIST), targetsIdList);
        }

        if (root.contains(KEY_CHILDREN_CONTAINER_ID)) {
            childrenContainerId = root.getString(KEY_CHILDREN_CONTAINER_ID);
            // The container is only checked here so a bad id gets logged; the id is kept either
            // way and looked up again on each move.
            Pane childrenContainer = (Pane) lookup(childrenContainerId);
            if(childrenContainer == null) {
                Logger.error("Wasn't found children container with id: \"" + childrenContainerId + "\" inside: \" " + getId() + "\"");
            }
        }
    }

    public void takeChildrenFrom(Pane parent) {
        reparentChildren(parent, this, getChildrenContainerId());
    }

    public void giveChildrenTo(Pane parent) {
        reparentChildren(this, parent, getChildrenContainerId());
    }

    protected void reparentChildren(Pane from, Pane to, String toIdSuffix) {
        // The suffix is looked up inside the destination pane; a null suffix makes the destination
        // itself receive the widgets.
        Pane childrenContainer = toIdSuffix != null ? (Pane) to.lookup(toIdSuffix) : to;
        reparentChildren(from, childrenContainer);
    }

    protected void reparentChildren(Pane from, Pane to) {
        // A missing container or source makes the move a no-op.
        if (from == null || to == null) {
            return;
        }

        Widget source;

        for (String id : getTargetsIdList()) {
            source = (Widget) from.lookup(id);
            // Ids absent from the source are skipped, so moving twice in the same direction moves
            // nothing the second time.
            if (source == null) {
                continue;
            }

            // Detached from the old parent before being added, in `targetsIdList` order.
            source.removeFromParent();
            to.addChildren(source);
        }
    }

    public List<String> getTargetsIdList() {
        return targetsIdList;
    }

    public String getChildrenContainerId() {
        return childrenContainerId;
    }

    public void setChildrenContainerId(String childrenContainerId) {
        this.childrenContainerId = childrenContainerId;
    }

    protected void listenToVisibility(Pane parent) {
        // A kidnapper never listens to itself.
        if (!this.equals(parent)) {
            visibilityListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    setVisible(property.getValue());
                }
            };
            visibilitySource = parent;
            parent.visibleProperty().addListener(visibilityListener);
            // Invoked once by hand so the current visibility is copied at once, not just on the
            // next change.
            visibilityListener.invalidated(parent.visibleProperty());
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Both are set together in `listenToVisibility`, so this removes the listener only when
        // one was attached.
        if (visibilityListener != null && visibilitySource != null) {
            visibilitySource.visibleProperty().removeListener(visibilityListener);
        }
    }

    public static Map<String, Kidnapper> lookupAndSetupKidnappers(Pane parent, List<String> suffixes, boolean listenToVisibility) {
        Map<String, Kidnapper> kidnappers = lookupForKidnappers(parent, suffixes);

        for(Kidnapper k : kidnappers.values()){
            k.takeChildrenFrom(parent);
            if(listenToVisibility){
                k.listenToVisibility(parent);
            }
        }

        return kidnappers;
    }

    public static Map<String, Kidnapper> lookupForKidnappers(Pane parent, List<String> suffixes){
        Map<String, Kidnapper> result = new TreeMap<>();
        // A pane without a parent, or null suffixes, gives an empty map.
        if (parent.hasParent() && suffixes != null) {
            String parentId = parent.getId();

            Kidnapper k;
            for (String sfx : suffixes) {
                // E.g. pane id "hand_1" and suffix "front_score" look up "hand_1.front_score" in
                // the pane's parent. The result is stored under the bare suffix.
                if ((k = (Kidnapper) parent.getParent().lookup(parentId + "." + sfx)) != null) {
                    result.put(sfx, k);
                }
            }
        }
        return result;
    }
}
