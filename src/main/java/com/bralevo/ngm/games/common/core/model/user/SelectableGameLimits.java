/*
 * Adds to GameLimits a list of choices of type T, the selected item and an optional comparator;
 * clear also drops the selection.
 */
package com.bralevo.ngm.games.common.core.model.user;

import java.util.Comparator;
import java.util.List;

public abstract class SelectableGameLimits<T> extends GameLimits {

    protected List<T> list;

    protected T selected;

    protected Comparator<T> comparator;


    public SelectableGameLimits() {

    }

    public SelectableGameLimits(Comparator<T> comparator) {
        this.comparator = comparator;
    }


    public List<T> getList() {
        return list;
    }


    public T getSelected() {
        return selected;
    }


    /**
     * Needs the list to be set and the index in range; the item is stored, not the index.
     */
    public void setSelectedIndex(int index) {
        selected = list.get(index);
    }


    public boolean isSelected() {
        return selected != null;
    }


    @Override
    public void clear() {
        super.clear();
        selected = null;
    }

}
