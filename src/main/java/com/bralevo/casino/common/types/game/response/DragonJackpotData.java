/*
 * IData bean with a win amount, a list of selected items and a last stop, all boxed and nullable.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class DragonJackpotData implements IData {
    /**
     * These fields have package access, so code in this package can read or write them without
     * going through the accessors.
     */
    Long winAmount;
    List<Integer> selectedItems;
    Integer lastStop;

    public Long getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(Long winAmount) {
        this.winAmount = winAmount;
    }

    public List<Integer> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<Integer> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public Integer getLastStop() {
        return lastStop;
    }

    public void setLastStop(Integer lastStop) {
        this.lastStop = lastStop;
    }

    @Override
    public String toString() {
        // Printed under the label JackpotData, with the fields in reverse declaration order.
        return "JackpotData [lastStop=" + lastStop + ", selectedItems=" + selectedItems + ", winAmount=" + winAmount + "]";
    }
}
