package com.bralevo.ngm.uicore.widget.graphics;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.svg.VectorItem;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for widgets that represent a set of vectors
 */
public abstract class VectorImage extends Region {

    /**
     * Scale factors are updated only in onResize and stay 0 until the first resize, so nothing is
     * visible before that.
     */
    float sx, sy;
    protected List<VectorItem> items = new ArrayList<VectorItem>();

    protected VectorImage() {
        // Sets the renderer to setCacheOne for every vector image subclass.
        getRenderer().setCacheOne();
    }

    @Override
    public void paint(G2D g2) {
        super.paint(g2);
        // Items are drawn in preferred-size coordinates and scaled to the actual size; save and
        // restore keep the scale from reaching later drawing.
        g2.save().transform().scale(sx, sy);
        for (int i = 0, len = items.size(); i < len; i++) {
            items.get(i).paint(g2);
        }
        g2.restore();
    }

    @Override
    protected void onResize() {
        super.onResize();
        // With no preferred size (-1) the scale is 1, e.g. pref 20 at width 40 gives sx=2.
        sx = getPrefWidth() != -1 ? width() / getPrefWidth() : 1f;
        sy = getPrefHeight() != -1 ? height() / getPrefHeight() : 1f;
    }

    /**
     * Vector image graphic bounds with 5px margin greater than layout bounds
     */
    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds b = getLayoutBounds();
        // The 5px margin on each side leaves room for strokes that extend past the layout bounds.
        float s = 5f;
        return new Bounds(b.minX() - s, b.minY() - s, b.width() + 2 * s, b.height() + 2 * s);
    }

    /**
     * @return all items in this image
     */
    public List<VectorItem> getItems() {
        return items;
    }

    /**
     * @return list of items with matching {@code label}. (Case sensitive)
     */
    public List<VectorItem> itemLookup(String label) {
        List<VectorItem> itms = new ArrayList<>();
        for (VectorItem i : items) {
            // Written as label.equals(...) so an item with a null id never matches, while a null
            // label throws.
            if (label.equals(i.getId())) {
                itms.add(i);
            }
        }
        return itms;
    }

    /**
     * Looks for items at specified point
     */
    public List<VectorItem> itemsAt(float x, float y) {
        List<VectorItem> list = new ArrayList<>();
        for (VectorItem c : items) {
            if (c.containsPoint(x, y)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Looks for items at specified point
     */
    public List<VectorItem> itemsAt(IPoint2D point) {
        return itemsAt(point.x(), point.y());
    }

    /**
     * Looks for top-most item at specified point
     */
    public VectorItem itemAt(IPoint2D point) {
        return itemAt(point.x(), point.y());
    }

    /**
     * Looks for top-most item at specified point
     */
    public VectorItem itemAt(float x, float y) {
        // Walks from the end because later items are painted on top.
        for (int i = items.size() - 1; i >= 0; i--) {
            VectorItem item = items.get(i);
            if (item.containsPoint(x, y)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds new item to this image
     */
    public void addItem(VectorItem item, int index) {
        items.add(index, item);
    }

    /**
     * Adds new items to this image
     */
    public void addItems(VectorItem... items) {
        for (VectorItem i : items) {
            this.items.add(i);
        }
    }

    public List<VectorItem> allItems() {
        return getItems();
    }

    public VectorItem itemAt(int i) {
        // Negative indices are not guarded and throw from the list.
        return items.size() > i ? items.get(i) : null;
    }

    public void addItem(VectorItem item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void removeItem(int index) {
        items.remove(index);
    }

    public void removeItem(VectorItem item) {
        items.remove(item);
    }

    /**
     * Moves the item to the end, which is drawn last and found first by itemAt, shifting the items
     * after it down one; an item not in the list is ignored.
     */
    public void toFront(VectorItem item) {
        if (items.contains(item)) {
            int i = items.indexOf(item);
            while (i < items.size() - 1) {
                items.set(i, items.get(i + 1));
                i++;
            }
            items.set(items.size() - 1, item);
        }
    }
}
