/*
 * Shows a player's golden chips grouped by value, with each chip widget carrying an amount.
 * allChips holds one widget per value, sorted ascending. The inherited chips list is the visible
 * window: at most the configured visible count, taken from the highest values and kept ascending.
 * A stub chip carries the total amount and stands in for the stack when the panel is collapsed.
 * updateChips rebuilds everything from a value-to-amount map, while add and withdraw change
 * existing values in place. Each path saves the selection, reshapes chips, restores the selection,
 * updates chipsSizeProperty, and then relays out or hides the panel.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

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

public class GoldenChipsPanel extends AbstractChipsPanel {

    protected PaintProcessor clipMask;

    protected GoldenChip stub;
    protected List<GoldenChip> allChips = new ArrayList<>();

    /**
     * Orders chips by value ascending, so after sorting the highest values sit at the end of
     * allChips.
     */
    protected Comparator<? super Chip> chipsComparator = new Comparator<Chip>() {
        @Override
        public int compare(Chip o1, Chip o2) {
            return Cmp.compareLong(o1.getValue(), o2.getValue());
        }
    };

    /**
     * Mirrors chips.size() after each change to the visible window and starts at 0.
     */
    protected IntegerProperty chipsSizeProperty = new IntegerProperty(0);

    public GoldenChipsPanel() {
        // Keeps the stub's selected look in step with the panel: the stub shows as selected
        // whenever any index of 0 or above is selected.
        getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty sender) {
                if (stub!=null) {
                    stub.setSelected(sender.getValue()>=0);
                }
            }
        });
    }

    @Override
    protected void constructPanel() {
        // After the base class builds the panel, the toggle's parent is forced visible.
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(true);
    }

    @Override
    protected void initChips() {
        // Attaches every known chip and, if it already exists, the stub. The stub is created
        // lazily by initChips(Map), which attaches it itself once the container exists.
        chipsContainer.addChildren(allChips);
        if (stub!=null) {
            chipsContainer.addChildren(stub);
        }
    }

    protected void initChips(Map<Long, Integer> chipsMap) {
        // The stub is created once and reused across rebuilds.
        if (stub==null) {
            stub = initStubChip(new GoldenChipStub(0, 0));
            if (chipsContainer!=null) {
                chipsContainer.addChildren(stub);
            }
        }
        // A null map is treated as empty, so every chip is removed and the stub total becomes 0.
        if (chipsMap==null) {
            chipsMap = Collections.emptyMap();
        }
        // Iterates backwards so that removing by index does not skip the next element. Chips whose
        // value is absent from the map are destroyed and detached.
        for (int i=allChips.size()-1; i>=0; i--) {
            final Chip chip = allChips.get(i);
            if (!chipsMap.containsKey(chip.getValue())) {
                destroyChip(chip);
                chip.removeFromParent();
                allChips.remove(i);
            }
        }
        int all = 0;
        // Existing chips get their new amount and missing values get a new widget. A value present
        // with amount 0 still keeps or gets a widget, and the running total becomes the stub
        // amount.
        for (Long value : chipsMap.keySet()) {
            final int amount = chipsMap.get(value);
            all += amount;
            final GoldenChip chip = getChip(value);
            if (chip!=null) {
                chip.setAmount(amount);
            } else {
                final GoldenChip newChip = (GoldenChip) initChip(new GoldenChip(value, amount));
                allChips.add(newChip);
                if (chipsContainer!=null) {
                    chipsContainer.addChildren(newChip);
                }
            }
        }
        stub.setAmount(all);

        //sort chips
        Collections.sort(allChips, chipsComparator);

        // Every chip starts hidden and unmanaged; updateChipsPositions later shows the ones in the
        // visible window.
        Widgets.setVisible(false, allChips);
        Widgets.setManaged(false, allChips);

        // Example: with 5 values and a visible count of 3, chips becomes the last 3 entries of
        // allChips, which are the three highest values, still ascending.
        final int n = Math.min(allChips.size(), config.getChips().getVisibleChipCount());
        chips.clear();
        chips.addAll(allChips.subList(allChips.size()-n, allChips.size()));

        chipsSizeProperty.setValue(chips.size());
    }
    
    protected GoldenChip initStubChip(GoldenChip stub) {
        stub.setVisible(false);
        stub.setManaged(false);
        // A new stub starts hidden and unmanaged. Clicking it expands the panel and, if nothing is
        // selected, selects the last visible chip, which has the highest value.
        stub.setSelected(getSelectedIndex() >= 0);
        stub.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                expand();
                if (getSelectedIndex()<0) {
                    setSelectedIndex(chips.size()-1);
                }
            }
        });
        return stub;
    }

    public void updateChips(Map<Long, Integer> chipsMap) {
        // The selection is captured before initChips because initChips rewrites chips and shifts
        // indexes; restoreSelection then maps the old selection onto the new list.
        final int savedIndex = getSelectedIndex();
        final GoldenChip savedChip = getChip();

        initChips(chipsMap);
        restoreSelection(savedIndex, savedChip);
        
        // An empty result hides the panel instead of rebuilding it.
        if (isEmpty()) {
            setVisible(false);
        } else {
            constructPanel();
        }
    }

    /**
     * Adds chip.
     * @param value chip value
     * @param amount chip amount
     * @return true if success or false chip with given value missing or amount wrong
     */
    public boolean add(long value, int amount) {
        // Only adds to values that already have a widget; new values appear only through
        // updateChips. The stub total grows by the same amount.
        if (amount<=0) {
            return false;
        }
        final GoldenChip chip = getChip(value);
        if (chip != null) {
            chip.setAmount(chip.getAmount() + amount);

            stub.setAmount(stub.getAmount()+amount);

            // The chip joins the visible window only if it is not already shown and the window is
            // empty, not yet full, or its lowest value is below the added value.
            if (!chips.contains(chip) && (chips.isEmpty() ||
                    (chips.size() < config.getChips().getVisibleChipCount()) ||
                    (chips.get(0).getValue()<value))) {
                final int savedIndex = getSelectedIndex();
                final GoldenChip chipSaved = getChip();

                // Finds the ascending insert position. Example with a visible count of 3 and chips
                // [5, 10, 20]: adding 15 gives i = 2, so chips becomes [5, 10, 15, 20]; the lowest
                // value, 5, is then dropped and hidden, leaving [10, 15, 20].
                int i = 0;
                while (i<chips.size() && chips.get(i).getValue()<value) {
                    i++;
                }
                chips.add(i, chip);

                if (chips.size() > config.getChips().getVisibleChipCount()) {
                    final Chip removed = chips.remove(0);
                    removed.setVisible(false);
                    removed.setManaged(false);
                }

                restoreSelection(savedIndex, chipSaved);
                chipsSizeProperty.setValue(chips.size());
                // During a toggle animation the layout is not rebuilt, and the new chip is kept
                // hidden instead.
                if (!isAnimating()) {
                    constructPanel();
                } else {
                    chip.setVisible(false);
                }

                // When the window has just gone from empty to one chip, the panel becomes visible
                // again.
                if (chips.size()==1) {
                    setVisible(true);
                }
            }
            return true;
        }
        return false;
    }

    public void add(Map<Long, Integer> chips) {
        // The result of each add is ignored, so values without a widget and amounts of 0 or less
        // are skipped silently.
        for (Long value : chips.keySet()) {
            add(value, chips.get(value));
        }
    }
    
    public boolean withdraw(long value, int amount) {
        if (amount<=0) {
            return false;
        }
        final GoldenChip chip = getChip(value);
        // Fails when the value is unknown or holds fewer chips than amount. On success the stub
        // total drops by the same amount.
        if (chip != null && chip.getAmount() >= amount) {
            chip.setAmount(chip.getAmount() - amount);
            
            stub.setAmount(stub.getAmount()-amount);

            // The window changes only when a visible chip reaches 0; a hidden chip that reaches 0
            // simply keeps amount 0.
            if (chip.getAmount()==0 && chips.contains(chip)) {
                final int savedIndex = getSelectedIndex();
                final GoldenChip chipSaved = getChip();

                chip.setVisible(false);
                chip.setManaged(false);
                chips.remove(chip);

                // Starts just below the lowest remaining visible chip in allChips, or past the end
                // when none remains, and walks down to the nearest chip with a nonzero amount,
                // which is prepended to refill the window. Example: allChips [1, 5, 10, 20] and
                // chips [5, 10, 20]; emptying 10 leaves [5, 20], i starts at 1 and steps to 0,
                // value 1 still has chips, so chips becomes [1, 5, 20].
                int i = chips.isEmpty() ? allChips.size() : allChips.indexOf(chips.get(0));

                while (--i>=0 && allChips.get(i).getAmount()==0){}

                if (i>=0) {
                    chips.add(0, allChips.get(i));
                }

                restoreSelection(savedIndex, chipSaved);
                chipsSizeProperty.setValue(chips.size());
                if (isEmpty()) {
                    setVisible(false);
                } else if (!isAnimating()) {
                    constructPanel();
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Withdraws chip.
     * @param value chip value
     * @return true if success or false chip with given value missing or amount wrong
     */
    public boolean withdraw(long value) {
        return withdraw(value, 1);
    }

    /**
     * Stops with IllegalStateException at the first entry that cannot be withdrawn, and entries
     * handled before it stay withdrawn.
     */
    public void withdraw(Map<Long, Integer> chips) {
        for (Long value : chips.keySet()) {
            if (!withdraw(value, chips.get(value))) {
                throw new IllegalStateException("[GoldenChipsPanel] Cannot withdraw golden chips: [" + value + "x" + chips.get(value) + "]");
            }
        }
    }

    @Override
    public GoldenChip getChip() {
        return (GoldenChip) super.getChip();
    }

    @Override
    public GoldenChip getChip(long value) {
        // Linear search over all chips, including hidden ones and ones with amount 0; returns null
        // when no widget has the value.
        for (GoldenChip chip : allChips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    public Map<Long, Integer> getGoldenChips() {
        // Skips values whose amount is 0, so the map lists only chips actually held.
        if (isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<Long, Integer> map = new HashMap<>();
        for (GoldenChip chip : allChips) {
            if (chip.getAmount() > 0) {
                map.put(chip.getValue(), chip.getAmount());
            }
        }
        return map;
    }

    protected void restoreSelection(int savedIndex, GoldenChip savedChip) {
        // Does nothing when no chip was selected. If the saved chip is still visible, its new
        // index is selected. Otherwise the selection is cleared and a neighbour is chosen: index 0
        // if the saved chip still has chips, because it slid off the low end; else the next index
        // when the window is full, because a chip was prepended; else the same index. Both of the
        // last two are capped at the last index. Example: [5, 10, 20] with 10 selected at index 1;
        // 10 is emptied and the window refills to [1, 5, 20]; the window is full, so index min(2,
        // 2) = 2 selects 20.
        if (savedChip!=null) {
            final int index = chips.indexOf(savedChip);
            if (index >= 0) {
                setSelectedIndex(index);
            } else {
                savedChip.setSelected(false);
                setSelectedIndex(-1);
                if (!isEmpty()) {
                    setSelectedIndex(savedChip.getAmount()>0 ? 0 : 
                        (chips.size()==config.getChips().getVisibleChipCount()) ?
                            Math.min(chips.size()-1, savedIndex+1) :
                            Math.min(chips.size()-1, savedIndex)
                    );
                }
            }
        }
    }

    @Override
    public void setClipMask(Slice sliceClip) {
        // A null slice clears the mask; otherwise the slice is wrapped as the mask that is applied
        // during toggle animations.
        this.clipMask = (sliceClip==null) ? null : new PaintProcessor.Mask(sliceClip);
    }

    @Override
    protected float configureControl(Widget widget, boolean leftAlign) {
        float widgetWidth = super.configureControl(widget, leftAlign);
        // When the widget being configured is the panel itself, the panel is also made managed.
        if (widget == this) {
            setManaged(true);
        }
        return widgetWidth;
    }

    public IntegerProperty getChipsSizeProperty() {
        return chipsSizeProperty;
    }

    @Override
    protected void updateChipsPositions() {
        if (isEmpty()) {
            return;
        }

        // When expanded, every visible chip is shown at its own slot. When collapsed, all of them
        // are hidden and only the stub and the selected chip, if any, are placed at slot 0.
        final boolean expanded = isExpanded();
        Widgets.setVisible(expanded, chips);
        Widgets.setManaged(expanded, chips);

        stub.setVisible(!expanded);
        stub.setManaged(!expanded);

        if (expanded) {
            for (int i=0; i<chips.size(); i++) {
                final Widget chip = chips.get(i);
                setChipPosition(chip, i);
            }
        } else {
            final Widget chip = getChip();
            
            if (chip!=null) {
                setChipPosition(chip, 0);
                chip.setManaged(true);
            }

            setChipPosition(stub, 0);
        }

        layout();
    }
    
    @Override
    protected Animation getToggleAnimation(boolean animExpand, int n) {
        // With a single chip there is nothing to slide, so the toggle just repositions the chips
        // immediately.
        if (chips.size()==1) {
            return new Animation.Action() {
                @Override
                public void run() {
                    updateChipsPositions();
                }
            };
        } else {
            // The clip mask is set on the wrapper's renderer only for the length of the base
            // toggle animation and is removed afterwards.
            return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        chipsWrapper.getRenderer().setPostProcessor(clipMask);
                    }
                },
                super.getToggleAnimation(animExpand, n),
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
                    setState(State.ACTIVE);
                }

                @Override
                public void stop() {
                    setState(State.INACTIVE);
                    super.stop();
                }
            };
        }
    }

    /**
     * Accepts a collection of chips and groups them by type. Supposed to be used with {@link #add(Map)}
     * and {@link #withdraw(Map)} methods.
     * @param chips a collection of chips as is. Accepts {@code null} value
     * @param map a map to update. If {@code null} then brand new map will be created. Could be {@code null}
     * @return a map contains grouped chips by type. Never {@code null}
     */
    public static Map<Long, Integer> groupChips(Collection<Long> chips, Map<Long, Integer> map) {
        // An empty or null input returns the map passed in as it is, or a new map when none is given.
        if (chips==null || chips.isEmpty()) {
            return map==null ? new HashMap<Long, Integer>() : map;
        }
        if (map==null) {
            map = new HashMap<>();
        }
        // Counts occurrences on top of what the map already holds. Example: chips [5, 5, 10] added
        // to a map holding {10=1} gives {5=2, 10=2}.
        for (Long chip : chips) {
            final Integer value = map.get(chip);
            final int amount = value==null ? 0 : value;
            map.put(chip, amount+1);
        }
        return map;
    }
}
