/*
 * Holds the list of selected games as strings, with a getter, a setter and a toString that prints
 * the list.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class GamingContext implements IData {

    /** SelectedGames */
    private List<String> selectedGames;

    /**
     * 
     * @return SelectedGames
     */
    public List<String> getSelectedGames() {
        return selectedGames;
    }

    /**
     * 
     * @param newSelectedGames SelectedGames
     */
    public void setSelectedGames(List<String> newSelectedGames) {
        // The caller's list reference is stored as is, so later changes the caller makes to that
        // list show through getSelectedGames.
        this.selectedGames = newSelectedGames;
    }

    @Override
    public String toString() {

        return "GamingContext{" + "selectedGames=" + selectedGames + "}";
    }
}
