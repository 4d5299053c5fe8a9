/*
 * Orders labels by text length, longest first, taking either the direct Label children of a panel
 * or any given collection. Both entry points return a new sorted list and leave the input's order
 * as it was.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.limits;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"Convert2Diamond", "unchecked"})
public class LabelSorter {

    Comparator<Labeled> lengthDescComparator = new DescendingTextLengthComparator();

    public Collection<Labeled> sortLongTextFirst(Panel cont) {
        List<Labeled> labels = new ArrayList<Labeled>();
        for (Widget child : cont.getChildren()) {
            // Only direct children that are Label instances are taken; nested widgets and other
            // Labeled types are skipped.
            if (child instanceof Label) {
                labels.add((Label) child);
            }
        }
        return sortLongTextFirst(labels);
    }

    public Collection<Labeled> sortLongTextFirst(Collection<Labeled> list) {
        ArrayList<Labeled> labels = new ArrayList<Labeled>(list);
        // Collections.sort is stable, so labels with equal text length keep their original
        // relative order.
        Collections.sort(labels, lengthDescComparator);
        return labels;
    }

    public static class DescendingTextLengthComparator implements Comparator<Labeled> {
        public int compare(Labeled a, Labeled b) {
            Integer o1 = length(a);
            Integer o2 = length(b);
            // Arguments are compared in reverse, so lengths 7 and 3 put the 7 first; null text
            // counts as length 0.
            return o2.compareTo(o1);
        }

        private Integer length(Labeled a) {
            String text = a.getText();
            return text == null ? 0 : text.length();
        }
    }
}
