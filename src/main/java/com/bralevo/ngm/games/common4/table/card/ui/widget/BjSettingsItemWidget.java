/*
 * Settings item that adds a shadow shown while disabled, an optional item line, and a position
 * read from item_position.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class BjSettingsItemWidget extends SettingsItemWidget {

    protected ImageRegion shadow;
    protected Widget itemLine;

    protected Integer itemPosition;


    @Override
    public void setup(JMObject<JMNode> jmNode) {
        super.setup(jmNode);

        // Looks up shadow only while it is still null, so a value set earlier is kept.
        if (shadow == null) {
            shadow = (ImageRegion) lookup("shadow");
        }

        itemLine = (Widget) lookup("item_line");

        itemPosition = jmNode.getInt("item_position");
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        if (shadow != null) {
            shadow.setVisible(disabled);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Managed follows visibility, so a hidden item is also unmanaged.
        super.setVisible(visible);
        setManaged(visible);
    }

    public Integer getItemPosition() {
        return itemPosition;
    }

    public void showItemLine(boolean flag) {
        // Does nothing when itemLine is null.
        if (itemLine != null) {
            itemLine.setVisible(flag);
        }
    }
}
