/*
 * Keeps a count per golden chip value and shows the chips in a panel with an expanded and a
 * collapsed state. allChips holds every known value sorted ascending, including values whose count
 * fell to zero. The inherited chips list is the visible window: up to the configured visible count
 * of the highest entries. updateChips rebuilds everything from a value-to-count map, while add and
 * withdraw adjust counts in place. Each of these captures the selection before the window changes
 * and restores it afterwards.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chips panel for golden chips. Keeps all golden chips with their amounts, shows the highest visible ones when
 * expanded and a single stub chip carrying the total amount when collapsed.
 */
public class GoldenChipsPanel extends AbstractChipsPanel {

    protected PaintProcessor clipMask;

    /**
     * One chip per value. withdraw leaves chips here at zero so a later add can reuse them, and
     * getChip(long) searches only this list.
     */
    protected List<GoldenChip> allChips = new ArrayList<>();

    /**
     * Sorts ascending by value, so the highest chips sit at the end of allChips and the visible
     * window is its tail.
     */
    protected Comparator<? super Chip> chipsComparator = new Comparator<Chip>() {
        @Override
        public int compare(Chip o1, Chip o2) {
            return Cmp.compareLong(o1.getValue(), o2.getValue());
        }
    };

    // Stub chip shown in collapsed state, holds the total amount
    protected GoldenChip stub;

    protected IntegerProperty chipsSizeProperty = new IntegerProperty(0);

    public GoldenChipsPanel() {
        // The stub appears selected whenever any visible chip is selected, that is, whenever the
        // selected index is 0 or more.
        getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty observable) {
                if (stub != null) {
                    stub.setSelected(observable.getValue() >= 0);
                }
            }
        });
    }

    @Override
    protected void constructPanel() {
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(true);
    }

    @Override
    protected void initChips() {
        // Puts all golden chips and the stub into the chips container. They stay children, and are
        // shown or hidden through visibility flags rather than by membership.
        chipsContainer.addChildren(allChips);
        if (stub != null) {
            chipsContainer.addChildren(stub);
        }
    }

    /**
     * The stub is created once, on first use. While chipsContainer is null, new chips go only into
     * the lists, and the no-argument initChips adds them later.
     */
    protected void initChips(Map<Long, Integer> chipsMap) {
        if (stub == null) {
            stub = initStubChip(new GoldenChipStub(0, 0));
            if (chipsContainer != null) {
                chipsContainer.addChildren(stub);
            }
        }
        if (chipsMap == null) {
            chipsMap = Collections.emptyMap();
        }

        // remove chips
        for (int index = allChips.size() - 1; index >= 0; index--) {
            // Walks backwards so that removing an index does not shift entries still to be
            // visited. Chips whose value is missing from the map are destroyed and detached.
            GoldenChip chip = allChips.get(index);
            if (!chipsMap.containsKey(chip.getValue())) {
                destroyChip(chip);
                chip.removeFromParent();
                allChips.remove(index);
            }
        }

        //add/update chips
        int total = 0;
        // Known values get the new count and new values get a new chip. The stub receives the sum
        // of all counts in the map.
        for (Long value : chipsMap.keySet()) {
            int amount = chipsMap.get(value);
            total += amount;
            GoldenChip chip = getChip(value);
            if (chip != null) {
                chip.setAmount(amount);
            } else {
                chip = (GoldenChip) initChip(new GoldenChip(value, amount));
                allChips.add(chip);
                if (chipsContainer != null) {
                    chipsContainer.addChildren(chip);
                }
            }
        }
        stub.setAmount(total);
        //arrange chips
        Collections.sort(allChips, chipsComparator);
        Widgets.setVisible(false, allChips);
        Widgets.setManaged(false, allChips);

        // Every chip is hidden first, and the window shows only when updateChipsPositions runs.
        // The window is the highest tail: values 1, 5, 10, 50 with a visible count of 3 give 5,
        // 10, 50. A map entry with count 0 still takes a slot.
        int selectedChipsCount = Math.min(allChips.size(), config.getChips().getVisibleChipCount());
        this.chips.clear();
        this.chips.addAll(allChips.subList(allChips.size() - selectedChipsCount, allChips.size()));
        chipsSizeProperty.setValue(chips.size());
    }

    /**
     * Customizes the stub chip.
     */
    protected GoldenChip initStubChip(GoldenChip stub) {
        // Starts hidden and unmanaged, and updateChipsPositions shows it only when the panel is
        // collapsed. A click expands the panel and, if nothing is selected, selects the last and
        // highest chip.
        stub.setVisible(false);
        stub.setManaged(false);
        stub.setSelected(getSelectedIndex().intValue() >= 0);
        stub.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                expand();
                if (getSelectedIndex().intValue() < 0) {
                    setSelectedIndex(chips.size() - 1);
                }
            }
        });
        return stub;
    }

    /**
     * Changes chips to definite values and amount.
     */
    public void updateChips(Map<Long, Integer> chipsMap) {
        // The selection is read before initChips because rebuilding the window can move or drop
        // the selected chip.
        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();
        //clean&setup new chips
        initChips(chipsMap);
        //restore selection
        restoreSelection(selectedIndex, selectedChip);
        //to show or not
        if (isEmpty()) {
            setVisible(false);
        } else {
            //refresh visual state
            constructPanel();
        }
    }

    /**
     * Only values already in allChips are counted. An unknown value or a non-positive amount
     * returns false and changes nothing.
     */
    public boolean add(long value, int amount) {
        if (amount <= 0) {
            return false;
        }
        GoldenChip chip = getChip(value);
        if (chip != null) {
            chip.setAmount(chip.getAmount() + amount);
            stub.setAmount(stub.getAmount() + amount);
            if (!chips.contains(chip)) {
                // A chip outside the window enters it when there is free room or when it is worth
                // more than the lowest visible chip; otherwise only its count changes.
                if (chips.isEmpty() || chips.size() < config.getChips().getVisibleChipCount()
                        || chips.get(0).getValue() < value) {
                    int selectedIndex = getSelectedIndex();
                    GoldenChip selectedChip = getChip();
                    //insert new chip
                    int i = 0;
                    // Finds the first slot whose value is not lower, so order stays ascending.
                    // With window 5, 10, 50 and a visible count of 3, adding 20 gives 5, 10, 20,
                    // 50. The lowest chip, 5, is then hidden and dropped, leaving 10, 20, 50.
                    for (; i < chips.size() && chips.get(i).getValue() < value; i++) { }
                    chips.add(i, chip);
                    if (chips.size() > config.getChips().getVisibleChipCount()) {
                        Chip removedChip = chips.remove(0);
                        removedChip.setVisible(false);
                        removedChip.setManaged(false);
                    }
                    //restore selection
                    restoreSelection(selectedIndex, selectedChip);
                    chipsSizeProperty.setValue(chips.size());
                    //refresh state
                    if (!isAnimating()) {
                        // While an animation runs the layout is not rebuilt, so the new chip stays
                        // hidden until the next refresh.
                        constructPanel();
                    } else {
                        chip.setVisible(false);
                    }
                    //show first chip
                    if (chips.size() == 1) {
                        setVisible(true);
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void add(Map<Long, Integer> chipsMap) {
        for (Long value : chipsMap.keySet()) {
            add(value, chipsMap.get(value));
        }
    }

    public boolean withdraw(long value, int amount) {
        if (amount <= 0) {
            return false;
        }
        GoldenChip chip = getChip(value);
        // Fails without any change for an unknown value or when fewer than amount are held. The
        // chip stays in allChips even at zero.
        if (chip == null || chip.getAmount() < amount) {
            return false;
        }
        chip.setAmount(chip.getAmount() - amount);
        stub.setAmount(stub.getAmount() - amount);
        if (chip.getAmount() == 0 && chips.contains(chip)) {
            int selectedIndex = getSelectedIndex();
            GoldenChip selectedChip = getChip();
            //remove chip
            chip.setVisible(false);
            chip.setManaged(false);
            chips.remove(chip);
            //add next if possible
            int allIndex = chips.isEmpty() ? allChips.size() : allChips.indexOf(chips.get(0));
            // Refills the window from below, stepping down from the lowest visible chip (or from
            // the end when the window is empty) and skipping zero counts. With allChips 1(2),
            // 5(0), 10(0), 50(3) and 10 just removed from window 10, 50, the scan passes 10 and 5
            // and inserts 1, giving 1, 50.
            while (--allIndex >= 0 && allChips.get(allIndex).getAmount() == 0) { }
            if (allIndex >= 0) {
                chips.add(0, allChips.get(allIndex));
            }
            //restore selection
            restoreSelection(selectedIndex, selectedChip);
            chipsSizeProperty.setValue(chips.size());
            //hide/refresh
            if (isEmpty()) {
                setVisible(false);
            } else if (!isAnimating()) {
                constructPanel();
            }
        }
        return true;
    }

    public boolean withdraw(long value) {
        return withdraw(value, 1);
    }

    /**
     * Stops at the first value that cannot be withdrawn and throws IllegalStateException; values
     * already processed keep their reduced counts.
     */
    public void withdraw(Map<Long, Integer> chipsMap) {
        for (Long value : chipsMap.keySet()) {
            if (!withdraw(value, chipsMap.get(value))) {
                throw new IllegalStateException("[GoldenChipsPanel] Cannot withdraw golden chips: [" +
                        value + "x" + chipsMap.get(value) + "]");
            }
        }
    }

    @Override
    public GoldenChip getChip() {
        return (GoldenChip) super.getChip();
    }

    @Override
    public GoldenChip getChip(long value) {
        for (GoldenChip chip : allChips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    public Map<Long, Integer> getGoldenChips() {
        // Only positive counts are reported, and an empty panel yields an immutable empty map.
        if (isEmpty()) {
            return Collections.emptyMap();
        }
        Map<Long, Integer> result = new HashMap<>();
        for (GoldenChip chip : allChips) {
            if (chip.getAmount() > 0) {
                result.put(chip.getValue(), chip.getAmount());
            }
        }
        return result;
    }

    /**
     * A chip still in the window is reselected at its new index. A chip that still has a count was
     * pushed out by a higher one, so slot 0 is chosen. A chip that ran out in a full window was
     * replaced by an insertion at index 0, so the old index plus one is its follower: window 10,
     * 20, 50 with 20 selected becomes 5, 10, 50, and index 2 picks 50. In a shorter window the
     * followers shifted down, so the old index is kept, clamped to the last chip.
     */
    protected void restoreSelection(int selectedIndex, GoldenChip selectedChip) {
        if (selectedChip != null) {
            int chipIndex = chips.indexOf(selectedChip);
            if (chipIndex >= 0) {
                setSelectedIndex(chipIndex);
            } else {
                selectedChip.setSelected(false);
                setSelectedIndex(-1);
                if (!isEmpty()) {
                    int newSelectedIndex;
                    if (selectedChip.getAmount() > 0) {
                        newSelectedIndex = 0;
                    } else if (chips.size() == config.getChips().getVisibleChipCount()) {
                        newSelectedIndex = Math.min(chips.size() - 1, selectedIndex + 1);
                    } else {
                        newSelectedIndex = Math.min(chips.size() - 1, selectedIndex);
                    }
                    setSelectedIndex(newSelectedIndex);
                }
            }
        }
    }

    @Override
    public void setClipMask(Slice clipSlice) {
        // The mask is only stored here; getToggleAnimation installs it on the wrapper renderer for
        // the length of the toggle.
        clipMask = clipSlice == null ? null : new PaintProcessor.Mask(clipSlice);
    }

    @Override
    protected float configureControl(Widget widget, boolean positiveOffset) {
        float direction = super.configureControl(widget, positiveOffset);
        if (widget == this) {
            setManaged(true);
        }
        return direction;
    }

    public IntegerProperty getChipsSizeProperty() {
        return chipsSizeProperty;
    }

    @Override
    protected void updateChipsPositions() {
        if (isEmpty()) {
            return;
        }

        // Expanded shows the whole window laid out by index. Collapsed hides the window and shows
        // the stub at slot 0. Any selected chip is placed at that same slot and kept managed,
        // though it stays hidden.
        boolean on = isExpanded();
        Widgets.setVisible(on, chips);
        Widgets.setManaged(on, chips);

        stub.setVisible(!on);
        stub.setManaged(!on);

        int chipIndex = 0;
        if (on) {
            for (; chipIndex < chips.size(); chipIndex++) {
                setChipPosition(chips.get(chipIndex), chipIndex);
            }
        } else {
            Widget chip = getChip();
            if (chip != null) {
                setChipPosition(chip, 0);
                chip.setManaged(true);
            }
            setChipPosition(stub, 0);
        }

        layout();
    }

    @Override
    protected Animation getToggleAnimation(boolean selected, int selectedIndex) {
        if (chips.size() == 1) {
            return new Animation.Action() {
                @Override
                public void run() {
                    updateChipsPositions();
                }
            };
        } else {
            // The clip mask wraps the inherited toggle animation: it is set before and removed
            // after. The sequence reports ACTIVE from start until stop.
            return new Animation.Sequence(
                    new Animation.Action() {
                        @Override
                        public void run() {
                            chipsWrapper.getRenderer().setPostProcessor(clipMask);
                        }
                    },
                    super.getToggleAnimation(selected, selectedIndex),
                    new Animation.Action() {
                        @Override
                        public void run() {
                            chipsWrapper.getRenderer().setPostProcessor(null);
                        }
                    }
            ) {
                @Override
                public void start() {
                    super.start();
                    setState(Animation.State.ACTIVE);
                }

                @Override
                public void stop() {
                    setState(Animation.State.INACTIVE);
                    super.stop();
                }
            };
        }
    }

    /**
     * Counts each value into chipsMap, which is changed in place; for values 5, 5, 10 an empty map
     * becomes {5=2, 10=1}. Empty input returns chipsMap as it is, or a new map when it is null.
     */
    public static Map<Long, Integer> groupChips(Collection<Long> values, Map<Long, Integer> chipsMap) {
        if (values == null || values.isEmpty()) {
            return chipsMap == null ? new HashMap<Long, Integer>() : chipsMap;
        }
        if (chipsMap == null) {
            chipsMap = new HashMap<>();
        }
        for (Long value : values) {
            //group
            Integer count = chipsMap.get(value);
            count = count == null ? 1 : count + 1;
            chipsMap.put(value, count);
        }
        return chipsMap;
    }
}
