/*
 * Shows one past result as an image or a text label, with one child widget per pocket color. Setup
 * reads the numbers type and collects those children into an enum map. update fills the widget for
 * the result's color and hides the others, or hides all of them for a null result.
 * getElementDetails reports the stored number and color.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryItemWidget;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.EnumMap;
import java.util.Map;

public class ScrollableHistoryItem extends ViewPort implements IHistoryItemWidget {

    /**
     * Returned by getElementDetails when the row holds no result.
     */
    public static final String EMPTY = "{empty}";

    public enum NumbersType { IMAGE, TEXT }

    protected NumbersType numbersType;

    protected Integer resultNumber;
    protected PocketColor resultColor;
    protected Map<PocketColor, ImageRegion> imagesMap;
    protected Map<PocketColor, Label> labelsMap;

    @Override
    public void setup(JMObject<JMNode> ui) {
        super.setup(ui);

        // The config value is upper-cased before Enum.valueOf, so "image" and "text" both match;
        // any other value makes valueOf throw IllegalArgumentException.
        numbersType = NumbersType.valueOf(ui.getString("numbers_type").toUpperCase());

        // Only the map for the configured type is built, and only if it is not built yet; the
        // other map stays null, which update relies on to choose what to hide.
        if (getNumbersType() == NumbersType.IMAGE && imagesMap == null) {
            createImagesMap();
        } else if (getNumbersType() == NumbersType.TEXT && labelsMap == null) {
            createLabelsMap();
        }
    }

    protected NumbersType getNumbersType() {
        return numbersType;
    }

    protected void createImagesMap() {
        imagesMap = new EnumMap<>(PocketColor.class);

        for (PocketColor pocketColor : PocketColor.values()) {
            String id = pocketColor.id();
            // Both maps look up children named "text_label_" plus the color id, so the layout
            // needs one such child per color, of the widget class the map casts to.
            imagesMap.put(pocketColor, (ImageRegion) lookup("text_label_" + id));
        }
    }

    protected void createLabelsMap() {
        labelsMap = new EnumMap<>(PocketColor.class);

        for (PocketColor pocketColor : PocketColor.values()) {
            String id = pocketColor.id();
            labelsMap.put(pocketColor, (Label) lookup("text_label_" + id));
        }
    }

    /**
     * A null result hides the images or the labels and clears the stored result.
     */
    public void update(DealResult result) {
        if (result != null) {
            updateText(result);
            return;
        }
        resultNumber = null;
        resultColor = null;
        if (imagesMap != null) {
            Widgets.setVisible(false, imagesMap.values());
        } else if (labelsMap != null) {
            for (Label label : labelsMap.values()) {
                label.setVisible(false);
            }
        }
    }

    protected void updateText(DealResult result) {
        resultNumber = result.getPocketNumber();
        resultColor = result.getPocketColor();

        if (getNumbersType() == NumbersType.IMAGE) {
            String number = String.valueOf(result.getPocketNumber());
            // The slice name is the prefix plus the number, so pocket 17 with the default prefix
            // loads the slice "history_17" into the image for the result's color.
            imagesMap.get(resultColor).setSlice(Resources.slice(getImagePrefix() + number), false);

            for (PocketColor type : PocketColor.values()) {
                // Only the widget of the result's color stays visible.
                imagesMap.get(type).setVisible(type == resultColor);
            }
        } else {
            labelsMap.get(resultColor).setText(String.valueOf(resultNumber));

            for (PocketColor type : PocketColor.values()) {
                labelsMap.get(type).setVisible(type == resultColor);
            }
        }
    }

    @Override
    public String getElementDetails() {
        // A row holding pocket 17 reports "17," followed by the color's string form; a row with no
        // stored result reports EMPTY.
        return resultNumber != null && resultColor != null
                ? resultNumber + "," + resultColor
                : EMPTY;
    }

    /**
     * Protected, so a subclass can override it to name a different set of number slices.
     */
    protected String getImagePrefix() {
        return "history_";
    }

}
