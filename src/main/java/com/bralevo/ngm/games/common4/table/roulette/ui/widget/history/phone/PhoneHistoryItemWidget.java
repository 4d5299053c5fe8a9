/*
 * One tile of the phone roulette history strip, showing a single deal result. Setup reads an
 * optional background name template and finds the caption label and overlay panel children. The
 * owning strip then passes an alias map and a result, and each new result redraws the tile's
 * background and caption. The overlay panel is exposed so the strip can animate it.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryItemWidget;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.Map;

@Deprecated
public class PhoneHistoryItemWidget extends StackPanel implements IHistoryItemWidget{

    protected static final String KEY_BG_TEMPLATE = "item.bg_template";
    protected static final String KEY_COLOR_PLACEHOLDER = "item.color_placeholder";

    protected static final String ID_OVERLAY_LABEL = "overlay_panel";
    protected static final String ID_NUMBER_LABEL = "number_label";
    public static final String EMPTY = "{empty}";

    protected Map<Integer, String> aliasesMap;
    protected String colorPlaceholder;
    protected String bgTemplate;

    protected Label captionLabel;
    protected Panel overlayPanel;
    protected DealResult dealResult;

    @Override
    public void setup(final JMObject<JMNode> preset) {
        super.setup(preset);

        if (preset.contains(KEY_BG_TEMPLATE)){
            bgTemplate = preset.getString(KEY_BG_TEMPLATE);
        }

        if (preset.contains(KEY_COLOR_PLACEHOLDER)){
            colorPlaceholder = preset.getString(KEY_COLOR_PLACEHOLDER);
        }

        captionLabel = (Label) lookup(ID_NUMBER_LABEL);
        overlayPanel = (Panel) lookup(ID_OVERLAY_LABEL);
    }

    public void setAliasesMap(final Map<Integer, String> aliases) {
        this.aliasesMap = aliases;
    }

    /**
     * The result must be non-null, since equals is called on it. An equal result skips the redraw,
     * and the first call always redraws because dealResult starts null.
     */
    public void setDealResult(DealResult result) {
        if (!result.equals(dealResult)) {
            dealResult = result;
            update();
        }
    }

    /**
     * An alias naming an existing slice becomes the whole background with an empty caption. An
     * alias with no such slice keeps the color background and shows the alias text. No alias shows
     * the color background and the pocket number.
     */
    protected void update() {
        String alias = null;
        if (aliasesMap != null) {
            alias = aliasesMap.get(dealResult.getPocketNumber());
        }

        if (alias != null) {
            Slice slice = Resources.slice(alias);

            if (slice != null) {
                setBackground(new Background(slice));
                captionLabel.setText("");
            } else {
                setColorBg(dealResult.getPocketColor());
                captionLabel.setText(alias);
            }
        } else {
            setColorBg(dealResult.getPocketColor());
            captionLabel.setText(Integer.toString(dealResult.getPocketNumber()));
        }
    }

    /**
     * Puts the lowercased color name wherever the placeholder occurs in the template. For example,
     * template "bg_%c" with placeholder "%c" and a color printing as "Red" gives "bg_red". Both
     * preset keys must have been read, since neither field is null-checked.
     */
    protected void setColorBg(PocketColor color) {
        String colorStr = color.toString().toLowerCase();
        String slice = this.bgTemplate.replace(this.colorPlaceholder, colorStr);

        setBackground(new Background(Resources.slice(slice)));
    }

    public Panel getOverlayPanel() {
        return overlayPanel;
    }

    @Override
    public String getElementDetails(){
        if (dealResult != null){
            return dealResult.getPocketNumber() + "," + dealResult.getPocketColor();
        } else{
            return EMPTY;
        }
    }
}
