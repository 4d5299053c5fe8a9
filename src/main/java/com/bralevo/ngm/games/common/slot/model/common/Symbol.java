package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

/**
 * A symbol's identity and its display slices. Slice 0 is always the default slice; any later
 * entries are blur frames used while reels spin.
 */
public class Symbol {
    public static final String BLURRED_STATE_KEY = "blurred";

    private List<Slice> slices = new ArrayList<>();

    protected int id;
    protected int payoutId;
    protected String sysName;
    protected String group;
    protected String sliceId;
    protected int order;

    /**
     * Creates new symbol
     *
     * @param id        - identifier
     * @param payoutId  - payout identifier (may differ from id in wild, scatter, jackpot symbols etc.)
     * @param sysName   - one-word symbol name without spaces, used in event messages and service needs
     * @param group     - name for symbol configuration group key
     * @param sliceId   - default symbol slice
     * @param order - symbol order
     */
    public Symbol(int id, int payoutId, String sysName, String group, String sliceId, int order) {
        this.id = id;
        this.payoutId = payoutId;
        this.sysName = sysName;
        this.group = group;
        this.sliceId = sliceId;
        this.order = order;

        // Runs last so that sliceId is already assigned. Subclasses that override initSlices see
        // only the fields set above.
        initSlices();
    }

    protected void initSlices() {
        // Clearing first lets a repeated call rebuild the list instead of appending duplicates.
        slices.clear();
        slices.add(Resources.slice(sliceId));

        String blurredId = Resources.stateId(sliceId, BLURRED_STATE_KEY);
        Slice blurredSlice = Resources.slice(blurredId);
        if (blurredSlice != null) {
            slices.add(blurredSlice);
        } else {
            // Searching for numbered state slices
            int sliceToSearch = 1;
            Slice nextSlice;
            do {
                nextSlice = Resources.slice(Resources.stateId(blurredId, String.valueOf(sliceToSearch++)));
                if (nextSlice != null) {
                    slices.add(nextSlice);
                }
            } while (nextSlice != null);
        }
    }

    public int getId() {
        return id;
    }

    public Integer getPayoutId() {
        return payoutId;
    }

    public String getSysName() {
        return sysName;
    }

    public String getGroup() {
        return group;
    }

    public String getSliceId() {
        return sliceId;
    }

    public int getOrder() {
        return order;
    }

    public Slice getSlice() {
        return getSlice(0);
    }

    /**
     * An out-of-range index is clamped to the nearest end rather than throwing. For example, with
     * three slices, index 7 returns slice 2 and index -1 returns slice 0. Null is returned only
     * when the list is empty.
     */
    public Slice getSlice(int index) {
        if (slices.isEmpty()) {
            return null;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= slices.size()) {
            index = slices.size() - 1;
        }
        return slices.get(index);
    }

    /**
     * Returns the live list, so changes made by callers alter this symbol's slices.
     */
    public List<Slice> getSlices() {
        return slices;
    }

    @Override
    public String toString() {
        return "[id: " + id +
                ", payoutId: " + payoutId +
                ", sysName: '" + sysName + '\'' +
                ", group: '" + group + '\'' +
                ", slice: '" + sliceId + '\'' +
                " ]";
    }

}
