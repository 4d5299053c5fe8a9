/*
 * Builds observable lists; each call wraps its own new, empty ArrayList.
 */
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.collections.ObservableList;
import com.bralevo.utils.binding.collections.ObservableListWrapper;

import java.util.ArrayList;

public final class JMCollections {
    private JMCollections() {
    }

    public static <E> ObservableList<E> observableArrayList() {
        return new ObservableListWrapper<E>(new ArrayList<E>());
    }
}
