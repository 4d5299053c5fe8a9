/*
 * Lays out settings items inside popup_panel as one or two vertical columns using anchor
 * positions. setup reads the layout options, reorders items by item_position and then runs the
 * layout. disableItem hides one item and runs the layout again. Each item's vertical slot is 100 /
 * maxItemsInColumn anchor units, and a short column is centered by half of the unused slots. When
 * two columns are used, the first column takes the ceiling half of the items.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjSettingsItemWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BjSettingsPanelWidget extends AnchorPanel {

  protected Panel popupPanel;

  protected Boolean allowTwoColumns;
  protected int maxItemsInColumn;
  protected Float anchorShift;
  protected Float anchorZero;

  protected static final float FULL_ANCHOR_HEIGHT = 100;
  protected final float HALF = 0.5f;

  @Override
  public void setup(JMObject<JMNode> cfg) {
    super.setup(cfg);

    popupPanel = (Panel) lookup("popup_panel");
    allowTwoColumns = cfg.getBoolean("allow_two_columns", false);
    maxItemsInColumn = cfg.getInt("max_items_in_column", 6);
    anchorShift = cfg.getFloat("anchor_shift", 56f);
    anchorZero = cfg.getFloat("anchor_zero", 0f);

    sortChildren();
    layoutItems();
  }

  protected void layoutItems() {
    List<Widget> items = popupPanel.getManagedChildren();
    int itemCount = items.size();
    boolean useColumns = allowTwoColumns && itemCount > maxItemsInColumn;
    int columnSize = useColumns ? (int) Math.ceil(itemCount * HALF) : itemCount;
    // Example: 8 items, max 6 and two columns allowed. columnSize is ceil(4) = 4 and itemOffset is
    // 16.67, so fullOffset is 16.67 × (2 × 0.5) = 16.67. Item 5 has row 1 and pointA 33.33; its
    // invertRow is 2, so pointB is 50, with shiftB set to anchorShift because item 5 is in the
    // second column.
    float itemOffset = (FULL_ANCHOR_HEIGHT / maxItemsInColumn);
    float fullOffset = itemOffset * ((maxItemsInColumn - columnSize) * HALF);
    // No items gives columnSize 0, but the loop does not run, so the modulo is never reached.
    for (int i = 0; i < itemCount; i++) {
      Widget item = items.get(i);
      int row = i % columnSize;
      float pointA = (row * itemOffset) + fullOffset;
      // First-column items are shifted on the A side and second-column items on the B side, which
      // places the columns next to each other.
      float shiftA = (useColumns && i < columnSize) ? anchorShift : anchorZero;
      // pointB counts rows from the column's other end, so the two anchors together fix the item's
      // slot.
      int invertRow = columnSize - 1 - row;
      float pointB = (invertRow * itemOffset) + fullOffset;
      float shiftB = (useColumns && i >= columnSize) ? anchorShift : anchorZero;
      AnchorLayout.setAnchors(item, pointA, shiftA, pointB, shiftB);

      // The last item in each column, or overall, hides its separator line.
      boolean lastItemInColumn = (invertRow == 0 || i >= itemCount - 1);
      if (item instanceof BjSettingsItemWidget)
        ((BjSettingsItemWidget) item).showItemLine(!lastItemInColumn);
    }
  }

  /**
   * Groups items by item_position in a TreeMap and brings them to the front in ascending position
   * order. Items with the same position keep the order in which they were encountered.
   */
  protected void sortChildren() {
    TreeMap<Integer, List<BjSettingsItemWidget>> map = new TreeMap<Integer, List<BjSettingsItemWidget>>();

    for (Widget w : popupPanel.getManagedChildren()) {
      if (w instanceof BjSettingsItemWidget) {
        BjSettingsItemWidget item = (BjSettingsItemWidget) w;
        Integer position = item.getItemPosition();
        if (position == null) {
          // A single item without a position stops the sort before any bringToFront call, so the
          // existing child order is kept.
          Logger.warn("Settings items couldn't be sorted if \"item_position\" is not set. Settings item: " + item.getId());
          return;
        }

        if (map.containsKey(position)) {
          map.get(position).add(item);
          Logger.warn("duplicate of position of settings item: " + item.getId() + ", position: " + position);
        } else {
          List<BjSettingsItemWidget> items = new ArrayList<BjSettingsItemWidget>();
          items.add(item);
          map.put(position, items);
        }
      }
    }

    for (List<BjSettingsItemWidget> items : map.values()) {
      for (BjSettingsItemWidget item : items) {
        item.bringToFront();
      }
    }
  }

  /**
   * The id must name a BjSettingsItemWidget or be absent. The layout runs again either way, so the
   * item slots are recomputed.
   */
  public void disableItem(String id, boolean isDisabled) {
    BjSettingsItemWidget item = (BjSettingsItemWidget) lookup(id);
    if (item != null) {
      item.setDisabled(isDisabled);
      item.setVisible(!isDisabled);
    }
    layoutItems();
  }
}
