/*
 * Turns rows of string values into a scrollable list in which each row carries an image toggle,
 * and exactly one row at a time can be selected. setData builds every row from the row config and
 * places a toggle behind it, with all toggles sharing one ToggleGroup. The toggles list holds them
 * in row order, so a selection index is a position in that list. After any rebuild the first row
 * is selected. LimitsRow ignores a release that ends a scroll drag, so scrolling the list does not
 * change the selection.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.limits;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.table.card.ui.widget.ScrollSelectTable;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.List;

public class LimitsContentWidget extends ScrollSelectTable {

  /**
   * Config for each row's toggle, read from the "toggle" key in setup; when the key is absent, the
   * value already held here is passed as the fallback.
   */
  protected JMObject<JMNode> toggleCfg;
  protected final List<Toggle> toggles = new ArrayList<Toggle>();

  /**
   * Calls super.setup first, so rowCfg and content exist before setData uses them.
   */
  @Override

  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    toggleCfg = JMM.toObject(cfg.get("toggle", toggleCfg));
  }

  @Override
  public void setSelectedIndex(int index) {
    // An index outside 0 to size-1, including -1, clears the selection instead of throwing.
    if (index >= 0 && index < toggles.size()) {
      toggleGroup.selectToggle(toggles.get(index));
    } else {
      toggleGroup.selectToggle(null);
    }
  }

  @Override
  public int getSelectedIndex() {
    // Returns -1 when nothing is selected, because indexOf(null) finds nothing in the toggles
    // list.
    return toggles.indexOf(toggleGroup.getSelectedToggle());
  }

  @Override
  public void setData(List<List<String>> data) {
    content.removeChildren();
    // A fresh group on each call, so toggles from the rows just removed no longer take part in the
    // selection.
    toggleGroup = new ToggleGroup();
    toggles.clear();
    if (data == null) return;
    int rowIndex = 0;
    for (List<String> line : data) {
      Panel row = createRow(line, rowCfg);
      ImageToggle toggle = createToggle(toggleGroup, toggleCfg);
      row.addChildren(toggle);
      // Sends the toggle behind the row's other children, so the labels stay drawn over its image.
      toggle.sendToBack();
      toggle.setGroupId("toggle_" + rowIndex);
      toggles.add(toggle);
      content.addChildren(row);
      rowIndex += 1;
    }
    if (!toggles.isEmpty()) {
      // The first row starts selected; empty data leaves the selection empty.
      toggles.get(0).setSelected(true);
    }
    updateContentRatio();
  }

  protected ImageToggle createToggle(ToggleGroup tg, JMObject<JMNode> cfg) {
    LimitsRow toggle = new LimitsRow();
    toggle.setup(cfg);
    toggle.setToggleGroup(tg);
    return toggle;
  }

  protected Panel createRow(List<String> line, JMObject<JMNode> cfg) {
    Panel row = Widgets.createAndSetupWidget(cfg);
    for (int i = 0; i < row.getChildren().size(); i++) {
      Widget w = row.getChildren().get(i);
      if ("value".equals(w.getId())) {
        // Takes values from the front of line, in child order, one for each child whose id is
        // "value", so the caller's list shrinks as the row is filled.
        String value = line.remove(0);
        ((Labeled) w).setText(value);
      }
    }
    return row;
  }

  protected class LimitsRow extends SelectTable.Row {

    /**
     * Taken from the click recognizer at setup, so a later change to its radius does not reach
     * rows that are already built.
     */
    private int toggleRadius;

    protected LimitsRow() {
      super();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
      super.setup(cfg);
      toggleRadius = ClickGestureRecognizer.getInstance().getClickRadius();
    }

    @Override
    public void onInteractionEnd(InteractionEvent interactionEvent) {
      // The last interaction distance belongs to the enclosing scroll table. When it shows a drag,
      // the interaction is cancelled before the normal end runs, so the toggle does not switch.
      if (skipToggleAction(LimitsContentWidget.this.getLastInteractionDistance()))
        onInteractionCancel();
      super.onInteractionEnd(interactionEvent);
    }

    protected boolean skipToggleAction(IPoint2D pt) {
      // Checks each axis separately against the radius. With a radius of 10 and a distance of (3,
      // 15), |15| > 10, so the action is skipped.
      return Math.abs(pt.x()) > toggleRadius
          || Math.abs(pt.y()) > toggleRadius;
    }

  }

}
