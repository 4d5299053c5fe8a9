/*
 * Makes a group of Labeled widgets draw text at the smallest preferred font height among them. The
 * member with the lowest pref font height is kept in minSized with its required height set to 0,
 * and applyToAll gives every other member that pref height as its required height. addItem and
 * removeItem rescan with findMin and then reapply. invalidateRender updates the choice for a
 * single element, and it runs only when sameFontHeight is set, which setup can read from a
 * "same-font-height" key.
 */
package com.bralevo.ngm.uicore.widget.bundles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.List;

public class LabeledGroup implements WidgetBundle<Labeled> {

    /**
     * Members in insertion order; index 0 seeds the minimum search in findMin.
     */
    private List<Labeled> items = new IdentityArrayList<>();

    /**
     * Member with the smallest preferred font height. It is null until findMin runs on a non-empty
     * list, and removeItem resets it before rescanning.
     */
    private Labeled minSized;

    /**
     * Gates only invalidateRender; addItem and removeItem equalize heights regardless of this
     * flag.
     */
    private boolean sameFontHeight;

    @Override
    public void setup(JMObject<JMNode> src) {
        // The key is optional; when it is absent the current value, false by default, is kept.
        if (src.contains("same-font-height")) {
            sameFontHeight = src.getBoolean("same-font-height");
        }
    }

    @Override
    public boolean contains(Labeled element) {
        return items.contains(element);
    }

    public void add(Labeled... elements) {
        for (Labeled element : elements) {
            addItem(element);
        }
    }

    @Override
    public void addItem(Labeled element) {
        items.add(element);
        // invalidateItem has an empty body here, so this call has no effect unless a subclass
        // overrides it.
        invalidateItem(element);
        // findMin runs before applyToAll so a new element with a smaller pref height becomes the
        // minimum before heights are pushed out.
        findMin();
        applyToAll();
    }

    @Override
    public void removeItem(Labeled element) {
        items.remove(element);
        // Clearing first means a removed element cannot remain the minimum. On an empty list
        // findMin leaves this null and applyToAll returns early.
        minSized = null;
        findMin();
        applyToAll();
    }

    @Override
    public void removeAll() {
        // Only the list is cleared; minSized and the required heights already set on former
        // members stay as they were.
        items.clear();
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isSameFontHeight() {
        return sameFontHeight;
    }

    public void setSameFontHeight(boolean sameFontHeight) {
        this.sameFontHeight = sameFontHeight;
    }

    public void invalidateItem(Labeled element) {
    }

    public void invalidateAll() {
        for (Labeled item : items) {
            invalidateItem(item);
        }
    }

    public void invalidateRender(Labeled element) {
        if (!sameFontHeight) {
            return;
        }

        final TextPainter painter = element.getTextPainter();
        float min = painter.getPrefFontHeight();
        float current = painter.getRequiredFontHeight();

        if (minSized == null) {
            setMin(element);
        } else {
            // The current minimum's pref height is compared against this element's pref height
            // (min) and the height already imposed on it (current).
            float currentMin = minSized.getTextPainter().getPrefFontHeight();
            if (element == minSized) {
                // The minimum's own pref height may have grown, so only a full rescan can find the
                // new smallest.
                findMin();
            } else if (min > currentMin) {
                if (current != currentMin) {
                    painter.setRequiredFontHeight(currentMin);
                }
            } else if (min < currentMin) {
                // A smaller pref height makes this element the new minimum; applyToAll below then
                // pushes its value to the rest.
                setMin(element);
            }
        }

        applyToAll();
    }

    private void findMin() {
        if (items.isEmpty()) {
            return;
        }
        // Each member's required height is reset to 0 before comparing. The loop starts at index
        // 0, and because the test is strict the earliest of tied members wins. Example: prefs 16,
        // 12, 12 select the second item.
        minSized = items.get(0);

        for (int i = 0; i < items.size(); i++) {
            Labeled element = items.get(i);
            final TextPainter painter = element.getTextPainter();
            painter.setRequiredFontHeight(0);

            final float currentMin = minSized.getTextPainter().getPrefFontHeight();
            float min = painter.getPrefFontHeight();

            if (min < currentMin) {
                setMin(element);
            }
        }
    }

    private void applyToAll() {
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Labeled element = items.get(i);
            if (element != minSized) {
                // Example: if minSized has pref 12, every other member gets required height 12.
                element.getTextPainter().setRequiredFontHeight(minSized.getTextPainter().getPrefFontHeight());
            }
        }
    }

    private void setMin(Labeled element) {
        minSized = element;
        // The minimum carries required height 0, as findMin gives every member, while the others
        // receive its pref height from applyToAll.
        minSized.getTextPainter().setRequiredFontHeight(0);
    }

}
