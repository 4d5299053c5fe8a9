/*
 * Anchor panel that also stores separate initial anchor values for landscape and portrait. These
 * are parsed with UnitValue.parse from the "anchor.landscape" and "anchor.portrait" config strings
 * after the parent setup. They are kept in one Orientable and read back either per orientation or
 * by an Orientation value; setup only records them and does not apply them here. A missing key
 * leaves that orientation unset in the holder.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

public class AnchoredPanel extends AnchorPanel {
    protected static final String KEY_ANCHOR_LANDSCAPE = "anchor.landscape";
    protected static final String KEY_ANCHOR_PORTRAIT = "anchor.portrait";

    /**
     * Final and returned as is by getInitialAnchorO, so every caller shares and can change the
     * same holder.
     */
    protected final Orientable<UnitValue> initialAnchorO = new Orientable<>();

    @Override
    public void setup(JMObject<JMNode> xml) {
        super.setup(xml);

        if (xml.contains(KEY_ANCHOR_LANDSCAPE)) {
            UnitValue anchorLandscape = UnitValue.parse(xml.getString(KEY_ANCHOR_LANDSCAPE));
            initialAnchorO.setLandscape(anchorLandscape);
        }

        if (xml.contains(KEY_ANCHOR_PORTRAIT)) {
            UnitValue anchorPortrait = UnitValue.parse(xml.getString(KEY_ANCHOR_PORTRAIT));
            initialAnchorO.setPortrait(anchorPortrait);
        }
    }

    public UnitValue getAnchorLandscape() {
        return initialAnchorO.getLandscape();
    }

    public UnitValue getAnchorPortrait() {
        return initialAnchorO.getPortrait();
    }

    /**
     * The choice between the landscape and portrait value is delegated to the Orientable.
     */
    public UnitValue getInitialAnchor(Orientation orientation) {
        return initialAnchorO.get(orientation);
    }

    public Orientable<UnitValue> getInitialAnchorO() {
        return initialAnchorO;
    }
}
