/*
 * Fills a scrollable paytable from rows of strings and picks a config for each row. A row with one
 * value becomes a title row. Other rows alternate between the even and odd configs by their
 * position in the data, and title rows count toward that position. createRow builds the row widget
 * and copies value i into the "value" label of child pane i.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.ui.widget.ScrollSelectTable;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public class PaytableContentWidget extends ScrollSelectTable {

  protected JMObject<JMNode> oddRowCfg;
  protected JMObject<JMNode> titleRowCfg;

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);
    // Each key falls back to the value already in the field when it is absent.
    titleRowCfg = JMM.toObject(cfg.get("row.title", titleRowCfg));
    oddRowCfg = JMM.toObject(cfg.get("row.odd", oddRowCfg));
  }

  @Override
  public void setData(List<List<String>> data) {
    content.removeChildren();
    if (data == null) return;
    int rowIndex = 0;
    for (List<String> line : data) {
      boolean isTitle = line.size() == 1;
      boolean isEven = (rowIndex % 2) == 0;
      // Example: for [title], [a,b], [c,d], index 0 takes titleRowCfg, index 1 takes oddRowCfg and
      // index 2 takes rowCfg.
      JMObject<JMNode> cfg = isTitle
          ? titleRowCfg : isEven
          ? rowCfg : oddRowCfg;

      Panel row = createRow(line, cfg);
      content.addChildren(new Widget[]{row});
      rowIndex += 1;
    }
    updateContentRatio();
  }

  protected Panel createRow(List<String> line, JMObject<JMNode> cfg) {
    Panel row = Widgets.createAndSetupWidget(cfg);
    for (int i = 0; i < row.getChildren().size(); i++) {
      // Every child of the row must be a Pane. Child i takes line value i, so the row config's
      // child count must not exceed the number of values.
      Pane pane = (Pane) row.getChildren().get(i);
      String value = line.get(i);
      Label w = (Label) pane.lookup("value");
      // A pane without a "value" label skips its value, and the index still advances.
      if (w != null) {
        w.setText(value);
      }
    }
    return row;
  }

}
