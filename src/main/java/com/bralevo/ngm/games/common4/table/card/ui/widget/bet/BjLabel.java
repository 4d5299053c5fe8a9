/*
 * A Label whose nested Group keeps its members' text at one font height. On every add, remove or
 * render invalidation, the Group finds the member with the smallest preferred font height and
 * requires that height of all the others.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.bet;

import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.collections.IdentityArrayList;

import java.util.List;

public class BjLabel extends Label {

    public static class Group extends Labeled.Group {

        /**
         * Reference label; cleared on removal and reseeded by invalidateRender when null.
         */
        BjLabel minSizedItem;
        final List<BjLabel> itemsList = new IdentityArrayList<>();

        @Override
        public void invalidateRender(Labeled labeled) {
            // need initial min specification
            if (minSizedItem == null) {
                setMin((BjLabel) labeled);
            }
            update();
        }

        /**
         * Each required height is cleared before measuring so an earlier constraint does not skew
         * the result. The threshold starts at the first item's preferred height: with 40, then
         * font heights 30 and 24, item 0 becomes the minimum, then item 1.
         */
        void findMin() {
            if (itemsList.isEmpty()) {
                return;
            }
            float td = itemsList.get(0).getPrefHeight();
            for (BjLabel label : itemsList) {
                label.getTextPainter().setRequiredFontHeight(0);
                final float prefFontHeight = label.getTextPainter().getPrefFontHeight();
                if (prefFontHeight < td) {
                    setMin(label);
                    td = prefFontHeight;
                }
            }
        }

        void setMin(BjLabel label) {
            minSizedItem = label;
            minSizedItem.getTextPainter().setRequiredFontHeight(0);
        }

        /**
         * Every other label must use the reference label's preferred font height; the reference
         * label itself keeps 0.
         */
        void applyToAll() {
            for (BjLabel label : itemsList) {
                if (label != minSizedItem && minSizedItem != null) {
                    float h = minSizedItem.getTextPainter().getPrefFontHeight();
                    label.getTextPainter().setRequiredFontHeight(h);
                }
            }
        }

        void update() {
            findMin();
            applyToAll();
        }

        @Override
        public void addItem(Labeled labeled) {
            super.addItem(labeled);
            itemsList.add((BjLabel) labeled);
            update();
        }

        @Override
        public void removeItem(Labeled labeled) {
            super.removeItem(labeled);
            itemsList.remove(labeled);
            // Dropping the reference keeps a removed label from serving as the minimum.
            minSizedItem = null;
            update();
        }
    }

}
