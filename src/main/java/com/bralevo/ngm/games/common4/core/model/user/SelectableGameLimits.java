/*
 * Adds a list of items and a current selection to GameLimits; clear drops the selection and base
 * limits but keeps the list.
 */
package com.bralevo.ngm.games.common4.core.model.user;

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

    public void setSelectedIndex(int index) {
        // Needs list to be set and index within its bounds.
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
