/*
 * Builds a selectable list of limit rows from string data and keeps the content centred while it
 * fits. setData creates one panel per item from the row configuration and fills its "value" labels
 * in order. It adds an ImageToggle behind each row's labels, and all toggles share a fresh
 * ToggleGroup, so a selected index is a position in the toggles list. Recentring happens both
 * after layout and on every content position change while the content is not scrollable. Row
 * toggles cancel a release that moved farther than the click radius, so swipes don't change the
 * selection.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.limits;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public class LimitsContentWidget extends ScrollSelectTable {

    /**
     * Built through an overridable factory method that runs during field initialisation.
     */
    protected final LabelSorter labelSorter = createLabelSorter();
    protected JMObject<JMNode> toggleCfg;
    protected final List<Toggle> toggles = new ArrayList<Toggle>();
    protected InvalidationListener contentPosListener;

    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        toggleCfg = JMM.toObject(props.get("toggle", toggleCfg));
        addContentPosHandler();
    }

    @Override
    public void setSelectedIndex(int index) {
        // A negative or too large index clears the selection instead of throwing.
        if (index < 0 || index >= toggles.size()) {
            toggleGroup.selectToggle(null);
        } else {
            toggleGroup.selectToggle(toggles.get(index));
        }
    }

    @Override
    public int getSelectedIndex() {
        // Returns -1 when nothing is selected.
        return toggles.indexOf(toggleGroup.getSelectedToggle());
    }

    @Override
    public void setData(List<List<String>> data) {
        // Old rows are removed and a new group is made before rebuilding, so toggles from the
        // previous data never share a group with the new ones.
        content.removeChildren();
        toggleGroup = new ToggleGroup();
        toggles.clear();

        // Null data leaves the content empty and skips updateContentRatio, so the previous aspect
        // ratio and visibility remain.
        if (data == null) return;

        int index = 0;
        for (List<String> item : data) {
            Panel row = createRow(item, rowCfg);
            ImageToggle toggle = createToggle(toggleGroup, toggleCfg);
            row.addChildren(toggle);
            // Sent to the back so the row's labels are drawn over the toggle.
            toggle.sendToBack();
            // Gives the toggles the ids "toggle_0", "toggle_1" and so on, matching their index in
            // toggles.
            toggle.setGroupId("toggle_" + index);
            toggles.add(toggle);
            content.addChildren(row);
            index++;
        }
        // The first row is selected by default whenever there is at least one row.
        if (!toggles.isEmpty()) {
            toggles.get(0).setSelected(true);
        }
        updateContentRatio();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // recenter if not scrollable
        if (!isScrollable() && content.width() > 0) {
            content.setPosition(calculateStartPoint());
        }
    }

    /**
     * The scroll axis follows the stage orientation here, not getOrientation(): a phone in
     * portrait compares heights, and every other case compares widths.
     */
    private boolean isScrollable() {
        boolean landscape = Stage.orientation().isLandscape();
        return !landscape && Device.getInfo().isPhone()
                ? height() < content.height()
                : width() < content.width();
    }

    protected ImageToggle createToggle(ToggleGroup group, JMObject<JMNode> cfg) {
        ImageToggle toggle = new LimitsRow();
        toggle.setup(cfg);
        toggle.setToggleGroup(group);
        return toggle;
    }

    @SuppressWarnings("unchecked")
    protected Panel createRow(List<String> dataList, JMObject<JMNode> rowCfg) {
        Panel row = (Panel) Widgets.createAndSetupWidget(rowCfg);
        for (Widget w : row.getChildren()) {
            String id = w.getId();
            // Each child whose id contains "value" takes the next string from the front of the
            // item list, which removes it from the caller's list; running out of strings throws,
            // and a matching child that is not Labeled fails the cast.
            if (id != null && id.contains("value")) {
                String prop = dataList.remove(0);
                ((Labeled) w).setText(prop);
            }
        }
        afterRowWidgetCreated(row);
        return row;
    }

    @SuppressWarnings("Convert2Diamond")
    protected void afterRowWidgetCreated(Panel row) {
        Collection<Labeled> children = labelSorter.sortLongTextFirst(row);
        for (Labeled label : children) {
            // longest labels are raised first, so shorter ones end up on top
            label.bringToFront();
        }
    }

    protected void addContentPosHandler() {
        // Any move of the content while it fits is undone by snapping it back to the centred start
        // point, so a swipe cannot shift non-scrollable content.
        contentPosListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable o) {
                if (!isScrollable()) {
                    content.setPosition(calculateStartPoint());
                }
            }
        };
        content.posProperty().addListener(contentPosListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The position listener is detached here, after the base destroy.
        content.posProperty().removeListener(contentPosListener);
        contentPosListener = null;
    }

    protected LabelSorter createLabelSorter() {
        return new LabelSorter();
    }

    /**
     * Skips the toggle action if the interaction distance exceeds the click radius.
     */
    protected class LimitsRow extends SelectTable.Row {

        private int toggleRadius;

        @Override
        public void setup(JMObject<JMNode> props) {
            super.setup(props);
            // The click radius is read once at setup, so a later change to the recognizer's radius
            // does not affect this row.
            toggleRadius = ClickGestureRecognizer.getInstance().getClickRadius();
        }

        @Override
        public void onInteractionEnd(InteractionEvent evt) {
            // The cancel is issued before the normal end handling runs.
            if (skipToggleAction(getLastInteractionDistance())) {
                onInteractionCancel();
            }
            super.onInteractionEnd(evt);
        }

        protected boolean skipToggleAction(IPoint2D dist) {
            // Each axis is checked on its own; with a radius of 10, (12,3) is skipped, (8,-9) is
            // not, and exactly 10 is still a click.
            return Math.abs(dist.x()) > toggleRadius ||
                    Math.abs(dist.y()) > toggleRadius;
        }
    }
}
