/*
 * Deprecated history column that keeps up to maxNumber results in a linked list, newest first,
 * with one image child per result at the same index. setResults rebuilds both from scratch, and
 * addResult puts one result in front and drops the oldest once past the limit. layoutItems anchors
 * each child into an equal band of the panel's height, inside the padding.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.tablet;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class TabletHistoryWidget extends AnchorPanel implements IHistoryWidget {

    protected static final String SPACING = "history.spacing";
    protected static final String PADDING = "history.padding";
    protected static final String MAX_NUMBER = "history.max_number";
    protected static final String SLICE_PREFIX = "history.slice_prefix";
    protected static final int DEFAULT_MAX_ITEMS = 12;
    /**
     * Total anchor range; the top and bottom padding are taken from it before it is split into
     * rows.
     */
    protected static final float PERCENTS = 100f;
    protected final LinkedList<DealResult> resultsList = new LinkedList<>();
    protected String slicePrefix;
    protected int maxNumber = DEFAULT_MAX_ITEMS;
    protected float spacing = 1;
    protected Insets padding = new Insets(0);

    @Override
    public void setup(JMObject<JMNode> ui) {
        super.setup(ui);

        // Each setting keeps the field's current value when its key is absent.
        slicePrefix = ui.getString(SLICE_PREFIX, slicePrefix);
        maxNumber = ui.getInt(MAX_NUMBER, maxNumber);

        spacing = ui.getFloat(SPACING, spacing);
        if (ui.contains(PADDING)) {
            padding = Insets.valueOf(ui.getString(PADDING));
        }
    }

    @Override
    public void setResults(List<DealResult> results) {
        clear();
        if (results == null) {
            return;
        }
        // Only the first maxNumber entries are kept; a null list leaves the widget empty.
        int count = Math.min(results.size(), maxNumber);
        for (int i = 0; i < count; i++) {
            resultsList.add(results.get(i));
        }

        List<Widget> items = buildItems(resultsList);

        addChildren(items);
        layoutItems();
    }

    @Override
    public void restoreResults(List<DealResult> results) {
        setResults(results);
    }

    protected List<Widget> buildItems(List<DealResult> results) {
        List<Widget> items = new ArrayList<>(results.size());
        for (DealResult result: results) {
            items.add(buildItem(result.getPocketNumber()));
        }
        return items;
    }

    @Override
    public void addResult(DealResult result) {
        resultsList.addFirst(result);

        Widget item = buildItem(result.getPocketNumber());
        addChildren(0, item);

        // After removeLast the list is back at maxNumber entries, so the child at index maxNumber
        // is the oldest row, which is then removed, keeping list and children aligned.
        if (resultsList.size() > maxNumber) {
            if (!resultsList.isEmpty()) {
                resultsList.removeLast();
            }
            getChildren().get(resultsList.size()).removeFromParent();
        }
        layoutItems();
    }

    @Override
    public List<String> getResults() {
        List<String> strings = new ArrayList<>();
        for (DealResult result: resultsList) {
            // Each entry is the pocket number, a comma, then the color's string form.
            strings.add(result.getPocketNumber()+","+result.getPocketColor());
        }
        return strings;
    }

    protected void layoutItems() {
        // With no padding and maxNumber 12 each band is about 8.33. Row 0 gets top 1 and bottom
        // about 91.67; row 1 gets top about 9.33 and bottom about 83.33.
        float height = (PERCENTS-padding.top()-padding.bottom())/maxNumber;
        for (int i=0; i<resultsList.size(); i++) {
            Widget item = getChildren().get(i);
            // Spacing is added only to the top anchor, leaving a gap above each row.
            float top = padding.top() + i * height + spacing;
            float bottom = padding.bottom() + (maxNumber - i - 1) * height;
            AnchorLayout.setAnchors(item, top, padding.right(), bottom, padding.left());
        }
    }

    protected Widget buildItem(int number) {
        // The slice name is the prefix plus the pocket number; the pocket color is not used.
        return new ImageRegion(Resources.slice(slicePrefix+number));
    }

    @Override
    public void clear() {
        removeChildren();
        resultsList.clear();
    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void onOrientationChange() {

    }

    @Override
    public void updateHistoryContent() {

    }
}
