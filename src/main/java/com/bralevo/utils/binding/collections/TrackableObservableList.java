/*
 * Gives subclasses every change to this list through onChanged. Each constructor registers a
 * listener on the list itself that forwards each change, cast to Change<T>. The no-argument form
 * backs the list with a new ArrayList.
 */
package com.bralevo.utils.binding.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Observable list that passes its own change notifications to {@link #onChanged}.
 *
 * @param <T>
 */
public abstract class TrackableObservableList<T> extends ObservableListWrapper<T> {

    public TrackableObservableList(List<T> backingList) {
        super(backingList);
        addListener(new ListChangeListener<T>() {
            @Override
            public void onChanged(ListChangeListener.Change<? extends T> c) {
                TrackableObservableList.this.onChanged((ListChangeListener.Change<T>) c);
            }
        });
    }

    public TrackableObservableList() {
        this(new ArrayList<T>());
    }

    protected abstract void onChanged(ListChangeListener.Change<T> c);

}
