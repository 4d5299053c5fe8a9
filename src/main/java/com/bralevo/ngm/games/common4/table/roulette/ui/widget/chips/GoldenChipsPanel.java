/*
 * Extends a scrolling chips panel with a group of golden chips. The group is added after the
 * regular chips in chipsData, or before them in right-handed landscape. updateGc stores the map of
 * available values to counts. updateGcInternal sorts the values, keeps the highest
 * maxVisibleGcCount of them and, while golden chips are shown, replaces the old golden entries,
 * lays out again and keeps the selection in range. setGcVisible slides the container with a shared
 * tween and moves its anchors so that space is left for the golden-chips button. The selection is
 * kept as separate regular and golden indexes, so it can be restored when the group is toggled.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.EndActionHandler;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoldenChipsPanel extends ScrollChipsPanel implements IGoldenChipsPanel {

    /**
     * Holds every available golden value in ascending order.
     */
    protected final List<Long> sortedGcValues = new ArrayList<>();
    /**
     * Holds the largest values, at most maxVisibleGcCount of them, as golden ChipData. Its size is
     * the golden count used by every index calculation.
     */
    protected final List<ChipData> visibleGcValues = new ArrayList<>();
    protected final Orientable<UnitValue> anchor = new Orientable<>();

    protected final CallbackTweenTranslate gcTween = (CallbackTweenTranslate) Resources.getAnimation("chips.gc_slide");
    protected final Orientable<Boolean> gcReversed = new Orientable<>(false, false);

    protected Map<Long, Integer> availableGcMap;

    protected int maxVisibleGcCount = 4;
    /**
     * Holds -1 while a regular chip is selected. Otherwise it is a position inside the golden
     * group, not an index into chipsData.
     */
    protected int gcSelectedIndex = -1;
    protected int rcSelectedIndex;
    protected boolean gcVisible;
    protected float gcButtonSize;
    protected Animation gcAnimation;


    protected interface Key {
        String ANCHOR_LANDSCAPE = "anchor.landscape";
        String ANCHOR_PORTRAIT = "anchor.portrait";
        String VISIBLE_GC = "gc.visible_count";
        String GC_INVERTED_L = "gc.reversed.l";
        String GC_INVERTED_P = "gc.reversed.p";
    }

    {
        // Every animation made from the shared slide tween invalidates the clip panel cache
        // through this callback.
        gcTween.withCallback(new Runnable() {
            @Override
            public void run() {
                clipPanel.invalidateCache();
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> properties) {
        super.setup(properties);
        parseConfig(properties);
        // The golden chips are built here only if setGcVisible already turned them on before
        // setup.
        if (gcVisible) {
            updateGcInternal();
            updateSelectedChipOnSetup();
        }
    }

    protected void parseConfig(JMObject<JMNode> properties) {
        if (properties.contains(Key.VISIBLE_GC)) {
            maxVisibleGcCount = properties.getInt(Key.VISIBLE_GC);
        }
        if (properties.contains(Key.ANCHOR_LANDSCAPE)) {
            anchor.setLandscape(UnitValue.parse(properties.getString(Key.ANCHOR_LANDSCAPE)));
        }
        if (properties.contains(Key.ANCHOR_PORTRAIT)) {
            anchor.setPortrait(UnitValue.parse(properties.getString(Key.ANCHOR_PORTRAIT)));
        }
        if (properties.contains(Key.GC_INVERTED_L)) {
            gcReversed.setLandscape(properties.getBoolean(Key.GC_INVERTED_L));
        }
        if (properties.contains(Key.GC_INVERTED_P)) {
            gcReversed.setPortrait(properties.getBoolean(Key.GC_INVERTED_P));
        }
    }

    @Override
    public void updateGc(Map<Long, Integer> availableGc) {
        availableGcMap = availableGc;
        updateGcInternal();
    }

    protected void updateGcInternal() {
        // Records the size before the golden entries are removed, so that a shrink can be detected
        // at the end.
        int lastSize = chipsData.size();
        if (gcVisible) {
            // Golden entries are only present in chipsData while the group is shown, so they are
            // only removed then.
            removeGoldenChipsData();
        }
        // Read before updateVisibleGcValues, so this is the old visible golden count.
        int lastGcCount = getGoldenChipsCount();
        updateSortedGcValues();
        updateVisibleGcValues();
        if (gcVisible) {
            onVisibleGcChange(lastGcCount, getGoldenChipsCount());
            layoutContainerPanel();
            addGoldenChipsData();
            // Clamps the index into chipsData. For example, with 10 entries an index of 12 becomes
            // 9.
            keepSelectedInBounds();
            updateChipWidgets();
            // In portrait, a list that got shorter scrolls back to the selected chip.
            if (lastSize > chipsData.size() && orientation.isPortrait()) {
                scrollToSelected();
            }
        }
    }

    protected void keepSelectedInBounds() {
        selectedIndex = Math.min(Math.max(selectedIndex, 0), chipsData.size() - 1);
    }

    protected void updateSortedGcValues() {
        sortedGcValues.clear();
        if (availableGcMap != null) {
            sortedGcValues.addAll(availableGcMap.keySet());
        }
        Collections.sort(sortedGcValues);
    }

    protected void updateVisibleGcValues() {
        visibleGcValues.clear();
        int gcCount = sortedGcValues.size();
        // For example, with 6 values and a maximum of 4, rangeMin is 2 and indexes 2 to 5 (the
        // four largest values) are shown. With 3 values, rangeMin is 0.
        int rangeMin = Math.max(gcCount - Math.min(gcCount, maxVisibleGcCount), 0);
        for (int gcIndex = rangeMin; gcIndex < gcCount; gcIndex++) {
            long gcValue = sortedGcValues.get(gcIndex);
            visibleGcValues.add(ChipData.golden(gcValue));
        }
    }

    protected void onVisibleGcChange(int oldGcCount, int newGcCount) {
        // Only a golden selection past the new end is moved. For example, going from 4 visible
        // chips to 2 with gcSelectedIndex 3 gives a shift of -2, so gcSelectedIndex becomes 1.
        if (gcSelectedIndex != -1 && gcSelectedIndex >= newGcCount) {
            int gcAdded = newGcCount - oldGcCount;
            selectedIndex += gcAdded;
            gcSelectedIndex += gcAdded;
        }
    }


    @Override
    protected void scrollToSelected() {
        if (chipWidgets == null || chipWidgets.isEmpty()) return;
        int gcChipCount = getGoldenChipsCount();
        int rcChipCount = chipWidgets.size() - gcChipCount;
        int index = selectedIndex;
        // Maps the selection to its display position when a group is drawn in reverse. With 5
        // regular chips, inverted, selection 1 displays at 3.
        if (selectedIndex < rcChipCount) {
            boolean rcInverted = chipsReversed.get(orientation);
            index = rcInverted ? rcChipCount - 1 - selectedIndex : selectedIndex;
        } else {
            boolean gcInverted = gcReversed.get(orientation);
            // Reverses the position inside the golden group. With 5 regular and 3 golden chips,
            // selections 5, 6 and 7 map to 7, 6 and 5 (10 + 2 - selection).
            index = gcInverted ? rcChipCount * 2 + (gcChipCount - 1 - selectedIndex) : selectedIndex;
        }
        scrollToIndex(index - visibleOffset);
    }

    @Override
    public void removeOneGc(Long gcValue) {
        // A count of 1 means this is the last chip of that value. The map itself is not changed
        // here.
        int gcChipCount = availableGcMap.get(gcValue);
        if (gcChipCount == 1) {
            int totalGcCount = sortedGcValues.size();
            int visibleGcCount = getGoldenChipsCount();
            // When more values exist than are shown, a selected golden chip other than the last
            // visible one moves forward by one, in both the chipsData index and the group index.
            if (totalGcCount > visibleGcCount) {
                if (gcSelectedIndex != -1 && gcSelectedIndex < visibleGcCount - 1) {
                    selectedIndex++;
                    gcSelectedIndex++;
                }
            }
        }
    }

    @Override
    public void setGcVisible(boolean gcVisible, float gcButtonSize, final Runnable endAction) {
        this.gcButtonSize = gcButtonSize;
        // When the state does not change, the method finishes at once by running endAction.
        if (this.gcVisible != gcVisible) {
            this.gcVisible = gcVisible;
        } else {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        // Without a container only the flag is stored, and setup builds the golden chips later.
        if (containerPanel != null) {
            if (gcVisible) {
                showGoldenChips(gcButtonSize, endAction);
            } else {
                hideGoldenChips(gcButtonSize, endAction);
            }
        }
    }

    protected void showGoldenChips(float gcButtonSize, final Runnable endAction) {
        // With no golden values there is nothing to slide, so only endAction runs.
        if (visibleGcValues != null && !visibleGcValues.isEmpty()) {
            stopAnimations();
            addGoldenChipsData();
            layoutContainerPanel();
            float fromPos, toPos;
            if (orientation.isLandscape()) {
                if (isLeftHand()) {
                    updateChipWidgets();
                    fromPos = containerPanel.transform().tx();
                    toPos = minScrollValue();
                } else {
                    // Right-hand landscape puts the golden chips in front. The panel is expanded
                    // while the widgets rebuild, and the slide runs from minScrollValue to 0.
                    expandChipPanel = true;
                    updateChipWidgets();
                    fromPos = minScrollValue();
                    toPos = 0;
                }
            } else {
                updateChipWidgets();
                fromPos = containerPanel.transform().ty();
                toPos = minScrollValue();
            }
            // Deferred so that the expansion is undone and the golden selection is applied after
            // the current layout work.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    expandChipPanel = false;
                    updateSelectedChip();
                }
            });

            gcAnimation = configureGcAnimation(fromPos, toPos, endAction);
            gcAnimation.start();
        } else {
            if (endAction != null) {
                endAction.run();
            }
        }
    }

    protected void layoutContainerPanel() {
        // While the group is shown, the button side reserves the button size plus the spacing. For
        // example, a size of 80 with spacing 10 reserves 90px. Otherwise the container's initial
        // anchor is restored.
        UnitValue gcButtonSpace = gcVisible ? px(gcButtonSize + spacing) :
            containerPanel.getInitialAnchor(orientation);
        if (orientation.isLandscape()) {
            // Left-handed landscape puts the button on the right, and right-handed landscape puts
            // it on the left. In portrait the button is at the bottom.
            if (isLeftHand()) {
                setLeftAnchor(containerPanel, containerPanel.getAnchorLandscape());
                setRightAnchor(containerPanel, gcButtonSpace);
            } else {
                setLeftAnchor(containerPanel, gcButtonSpace);
                setRightAnchor(containerPanel, containerPanel.getAnchorLandscape());
            }
        } else {
            setBottomAnchor(containerPanel, gcButtonSpace);
        }
    }

    @Override
    public void updateAnchor(float gcButtonSize, UnitValue anchor) {
        this.gcButtonSize = gcButtonSize;
        chipsInitialized = false;
        // While the golden chips are hidden, the anchor argument is ignored in favour of the
        // configured anchor for the current orientation.
        if (!gcVisible) {
            anchor = getAnchor();
        }
        if (orientation.isLandscape()) {
            if (isLeftHand()) {
                setRightAnchor(this, anchor);
            } else {
                setLeftAnchor(this, anchor);
            }
        } else {
            setBottomAnchor(this, anchor);
        }
        layoutContainerPanel();
    }

    protected void addGoldenChipsData() {
        // Every conversion between chipsData indexes and group indexes in this class depends on
        // this choice of end.
        if (isLandscapeAndRightHand()) {
            chipsData.addAll(0, visibleGcValues);
        } else {
            chipsData.addAll(visibleGcValues);
        }
    }

    protected void hideGoldenChips(final float gcButtonSize, final Runnable endAction) {
        if (visibleGcValues == null || visibleGcValues.isEmpty()) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        stopAnimations();
        // This local value is the length of the golden group only, and it shadows the field
        // this.contentSize. For example, chips 60 wide with spacing 10 and 3 golden chips give
        // 210. The targets are computed before the entries are removed.
        float contentSize = getContentSize(getGoldenChipsCount());
        float fromPos, toPos;
        if (orientation.isLandscape()) {
            if (!isLeftHand()) {
                fromPos = containerPanel.transform().tx();
                toPos = minScrollValue() - gcButtonSize;
            } else {
                fromPos = containerPanel.transform().tx();
                toPos = width() - this.contentSize + (contentSize - gcButtonSize);
            }
        } else {
            fromPos = containerPanel.transform().ty();
            toPos = height() - this.contentSize + (contentSize - gcButtonSize);
        }
        // Removes the golden entries from the same end where addGoldenChipsData put them.
        if (isLandscapeAndRightHand()) {
            List<ChipData> subList = chipsData.subList(0, getGoldenChipsCount());
            subList.clear();
        } else {
            int listSize = chipsData.size();
            List<ChipData> subList = chipsData.subList(listSize - getGoldenChipsCount(), listSize);
            subList.clear();
        }
        updateChipWidgets();
        updateSelectedChip();
        // After the slide, the container is laid out by anchors again and its translation is
        // reset, so no offset remains.
        gcAnimation = configureGcAnimation(fromPos, toPos, new Runnable() {
            @Override
            public void run() {
                layoutContainerPanel();
                containerPanel.transform().setIdentity();
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        gcAnimation.start();
    }

    protected void removeGoldenChipsData() {
        // Removes every golden entry through the iterator, which avoids concurrent modification of
        // chipsData.
        for (Iterator<ChipData> iterator = chipsData.iterator(); iterator.hasNext(); ) {
            ChipData chipData = iterator.next();
            if (chipData.isGolden()) {
                iterator.remove();
            }
        }
    }

    protected Animation configureGcAnimation(float fromPos, float toPos, Runnable endAction) {
        // Landscape moves only X and keeps the current Y. Portrait moves only Y and keeps the
        // current X.
        if (orientation.isLandscape()) {
            UnitValue y = px(containerPanel.transform().ty());
            gcTween.setFromX(px(fromPos)).setToX(px(toPos))
                    .setFromY(y).setToY(y);
        } else {
            UnitValue x = px(containerPanel.transform().tx());
            gcTween.setFromX(x).setToX(x)
                    .setFromY(px(fromPos)).setToY(px(toPos));
        }

        Animation animation = gcTween.createAnimation(containerPanel);
        if (endAction != null) {
            animation.setAnimationHandler(new EndActionHandler(endAction));
        }

        return animation;
    }

    protected float getContentSize(int gcCount) {
        // For example, with a 60x60 chip, spacing 10 and a count of 3, the result is 70 * 3 = 210.
        float chipSizeFull = orientation.isLandscape() ? chipSize.x() + spacing : chipSize.y() + spacing;
        return chipSizeFull * gcCount;
    }

    @Override
    protected Chip createChipWidget(ChipData data, boolean active) {
        if (data.isGolden()) {
            // The widget shows the count stored in availableGcMap for its value.
            Chip chip = new RouletteGoldenChip(data.getValue(), availableGcMap.get(data.getValue()));
            chip.setId("chip_" + data.toString());
            return chip;
        }
        return super.createChipWidget(data, active);
    }

    @Override
    protected List<? extends Chip> getWidgetsList() {
        boolean chipsInverted = chipsReversed.get(orientation);
        boolean gcInverted = gcReversed.get(orientation);
        // Builds the display order, reversing each group on its own. With 3 regular and 2 golden
        // chips and both groups inverted, widget indexes 0 to 4 come out as 2, 1, 0, 4, 3.
        if (gcVisible && (chipsInverted || gcInverted)) {
            List<Chip> widgets = new ArrayList<>(chipWidgets.size());
            int gcChipCount = getGoldenChipsCount();
            int rcChipCount = chipWidgets.size() - gcChipCount;
            if (chipsInverted) {
                for (int i = 0; i < rcChipCount; i++) {
                    widgets.add(chipWidgets.get(rcChipCount - 1 - i));
                }
            } else {
                widgets.addAll(chipWidgets.subList(0, rcChipCount));
            }
            if (gcInverted) {
                for (int i = 0; i < gcChipCount; i++) {
                    widgets.add(chipWidgets.get(gcChipCount - 1 - i + rcChipCount));
                }
            } else {
                widgets.addAll(chipWidgets.subList(rcChipCount, chipWidgets.size()));
            }
            return widgets;
        } else {
            return super.getWidgetsList();
        }
    }

    @Override
    public void selectChip(int index) {
        super.selectChip(index);
        if (getSelectedChipData().isGolden()) {
            // Turns the chipsData index into a group index. Golden chips come first in right-hand
            // landscape, so the index is used as it is there. Otherwise the regular count is
            // subtracted.
            gcSelectedIndex = isLandscapeAndRightHand() ? index : index - getRegularChipsCount();
        } else {
            // The golden count is subtracted only when the golden chips are shown in front of the
            // regular chips.
            rcSelectedIndex = isLandscapeAndRightHand() & gcVisible ? index - getGoldenChipsCount() : index;
            gcSelectedIndex = -1;
        }
    }

    protected boolean isLandscapeAndRightHand() {
        return orientation.isLandscape() && !isLeftHand();
    }

    protected void updateSelectedChip() {
        if (gcVisible) {
            // With no golden selection, the last golden chip is chosen, which is the highest value
            // because the list is ascending.
            if (gcSelectedIndex == -1) {
                gcSelectedIndex = getGoldenChipsCount() - 1;
            }
            int selIndex = isLandscapeAndRightHand() ? gcSelectedIndex : getRegularChipsCount() + gcSelectedIndex;
            selectChip(selIndex, false);
        } else {
            gcSelectedIndex = -1;
            // Hiding the group also resets the regular selection to defaultIndex.
            selectChip(rcSelectedIndex = defaultIndex, false);
        }
    }

    protected int getGoldenChipsCount() {
        return visibleGcValues.size();
    }

    protected void updateSelectedChipOnSetup() {
        if (gcVisible) {
            // Restores the earlier choice. For example, rcSelectedIndex 2 with 3 golden chips in
            // right-hand landscape gives 5.
            int index = gcSelectedIndex == -1
                    ? (isLandscapeAndRightHand() ? rcSelectedIndex + getGoldenChipsCount() : rcSelectedIndex)
                    : (isLandscapeAndRightHand() ? gcSelectedIndex : gcSelectedIndex + getRegularChipsCount());
            selectChip(index, false);
        } else {
            gcSelectedIndex = -1;
            // A regular index of -1 falls back to defaultIndex.
            selectChip(rcSelectedIndex = rcSelectedIndex == -1 ? defaultIndex : rcSelectedIndex, false);
        }
    }

    protected boolean isLeftHand() {
        // Read from the global settings on each call, so the layout follows the current
        // handedness.
        return RouletteGame.settings().isLeftHand();
    }

    @Override
    public ChipData getSelectedChipData() {
        return chipsData.get(selectedIndex);
    }

    @Override
    public boolean isGcVisible() {
        return gcVisible;
    }

    @Override
    public UnitValue getAnchor() {
        return anchor.get(orientation);
    }

    @Override
    public void stopAnimations() {
        super.stopAnimations();
        // Also stops and drops the golden slide, so a new show or hide never overlaps an old one.
        if (gcAnimation != null) {
            gcAnimation.stop();
            gcAnimation = null;
        }
    }
}
