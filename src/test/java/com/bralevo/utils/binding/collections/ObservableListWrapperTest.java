/*
 * Records each sub-change that a ListChangeListener sees as its [from, to) range and its removed
 * elements. The tests check the ranges reported for a bulk add, a set, scattered removals, a write
 * through a sublist and an iterator removal, all given as indices in the whole list.
 */
package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.JMCollections;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ObservableListWrapperTest {

    /**
     * Walks every sub-change with next(): an addition shows a non-empty range, and a removal shows
     * an empty range at its position.
     */
    private static List<String> record(ObservableList<String> list) {
        final List<String> steps = new ArrayList<>();
        list.addListener(new ListChangeListener<String>() {
            @Override
            public void onChanged(Change<? extends String> c) {
                while (c.next()) {
                    steps.add("[" + c.getFrom() + "," + c.getTo() + ") -" + c.getRemoved());
                }
            }
        });
        return steps;
    }

    @Test
    public void reportsEachChangeWithItsIndices() {
        ObservableList<String> list = JMCollections.observableArrayList();
        List<String> steps = record(list);

        list.addAll(Arrays.asList("a", "b", "c", "d", "e"));
        // A replacement is one change over index 1 that removes "b".
        list.set(1, "B");
        // Removing c, d and a from [a, B, c, d, e] gives two changes in index order: a at 0, then
        // c and d together, reported at 1 because a is already gone.
        list.removeAll(Arrays.asList("c", "d", "a"));

        assertEquals("[[0,5) -[], [1,2) -[b], [0,0) -[a], [1,1) -[c, d]]", steps.toString());
        assertEquals("[B, e]", list.toString());
    }

    @Test
    public void subListAndIteratorChangesAreReportedInListIndices() {
        ObservableList<String> list = new ObservableListWrapper<>(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        List<String> steps = record(list);

        // Adding through subList(2, 4) inserts at index 4 of the whole list, so the range is
        // [4,5).
        list.subList(2, 4).add("x");
        Iterator<String> it = list.iterator();
        it.next();
        it.next();
        // The iterator removes the element it last returned, b at index 1.
        it.remove();

        assertEquals("[[4,5) -[], [1,1) -[b]]", steps.toString());
        assertEquals("[a, c, d, x]", list.toString());
    }

    @Test
    public void clearedSubListTakesNewElementsAtItsStart() {
        ObservableList<String> list = new ObservableListWrapper<>(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        List<String> steps = record(list);

        List<String> middle = list.subList(1, 3);
        // Clearing removes b and c at index 1 as one change; the sublist is then empty but still
        // starts at 1, so the later add puts x at 1, ahead of d.
        middle.clear();
        middle.add("x");

        assertEquals("[[1,1) -[b, c], [1,2) -[]]", steps.toString());
        assertEquals("[a, x, d]", list.toString());
    }
}
