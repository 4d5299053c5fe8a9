/*
 * Shows the winning number as label text over a background chosen by the pocket colour of that
 * number. Setup loads one background per pocket colour from slices named by the prefix plus the
 * colour id. It also reads the number-to-colour map from the table configuration. setWinningNumber
 * relies on both, so setup must run first.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.HashMap;
import java.util.Map;

public class WinningResultWidgetNew extends ViewPort implements IWinningResultWidget {

    protected static final String KEY_SLICE_PREFIX = "winning.slice_prefix";

    protected String slicePrefix;
    private Label label;
    private Map<PocketColor, Background> backgrounds;
    private Map<Integer, PocketColor> pocketColorsMap;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);

        if (data.contains(KEY_SLICE_PREFIX)) {
            slicePrefix = data.getString(KEY_SLICE_PREFIX);
        }
        label = (Label) lookup("result_number_label");
        backgrounds = new HashMap<>();
        for (PocketColor pocketColor : PocketColor.values()) {
            // Every PocketColor value gets an entry, so any colour returned by the table map has a
            // background.
            backgrounds.put(pocketColor, new Background(Resources.slice(slicePrefix + pocketColor.id())));
        }
        pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
    }

    @Override
    public void setWinningNumber(int number) {
        label.setText(String.valueOf(number));
        // Looks up the number's pocket colour in the table map, then that colour's background.
        setBackground(backgrounds.get(pocketColorsMap.get(number)));
    }
}
