/*
 * Scrollable list of text items built from config or added in code, with single or multiple
 * selection. Each ListBoxItem is wrapped in its own StackPanel inside a Panel held by a
 * SwipePanel. Selection is shown by setting the wrapper's background to the selection style, and
 * valueProperty holds the item selected most recently. Orientation chooses a horizontal or
 * vertical box layout and the scroll direction.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class ListBox extends Control {

    /**
     * Label with a divider flag; a divider click never selects anything.
     */
    public static class ListBoxItem extends Label {
        private boolean divider;

        public ListBoxItem() {
        }

        public void setDivider(boolean divider) {
            this.divider = divider;
        }

        public boolean isDivider() {
            return divider;
        }
    }

    public enum SelectionMode {
        SINGLE,
        MULTIPLE
    }

    /**
     * Holds the item selected most recently. Deselecting a row by clicking it clears the
     * background but leaves this value unchanged.
     */
    private final ObjectProperty<ListBoxItem> valueProperty = new ObjectProperty<ListBoxItem>();

    private final SwipePanel swipePanel;

    private final Panel container;

    /**
     * Style values read from config by setup; they are used for items created after that call.
     */
    private final ListBoxStyle style = new ListBoxStyle();

    public ListBox() {
        setLayout(new AnchorLayout());

        swipePanel = new SwipePanel();
        // Along the non-scrolling axis, the container's preferred size is the ListBox's own size,
        // so items span the list's full width in portrait or full height in landscape.
        container = new Panel() {
            @Override
            protected float computePrefWidth(float prefHeight) {
                return getContentBias() == Bias.PORTRAIT ? ListBox.this.width() : super.computePrefWidth(prefHeight);
            }

            @Override
            protected float computePrefHeight(float prefWidth) {
                return getContentBias() == Bias.LANDSCAPE ? ListBox.this.height() : super.computePrefHeight(prefWidth);
            }

            @Override
            public Bias getContentBias() {
                return ListBox.this.getContentBias();
            }
        };
        swipePanel.setContent(container);

        addChildren(swipePanel);

        AnchorLayout.setAnchors(swipePanel, 0f);
        setPropagative(false);
    }

    public ObjectProperty<ListBoxItem> valueProperty() {
        return valueProperty;
    }

    @Override
    public Bias getContentBias() {
        return getOrientation() == Orientation.LANDSCAPE ? Bias.LANDSCAPE : Bias.PORTRAIT;
    }

    /**
     * style.init runs before items are created, because createChildItem reads formats and padding
     * from the style. The box layout is chosen after items are added, and layout is then forced on
     * the container.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        style.init(config);
        if (config.isArray("items")) {
            // The items array is cast unchecked, so each entry is treated as an object node.
            for (JMObject<JMNode> item : (JMArray<JMObject<JMNode>>) (JMArray) config.get("items")) {
                addItem(item);
            }
        }
        switch (style.orientation) {
            case LANDSCAPE: {
                HBoxLayout layout = new HBoxLayout();
                layout.setSpacing(style.spacing);
                layout.setAlignment(style.alignment);
                swipePanel.setOrientation(Orientation.LANDSCAPE);
                container.setLayout(layout);
                break;
            }
            case PORTRAIT:
            default: {
                VBoxLayout layout = new VBoxLayout();
                layout.setSpacing(style.spacing);
                layout.setAlignment(style.alignment);
                layout.setFillWidth(true);
                swipePanel.setOrientation(Orientation.PORTRAIT);
                container.setLayout(layout);
            }
        }

        requestLayout();
        container.layout();
    }

    public void addItem(String value, String text) {
        createChildItem(value, text, false);
    }

    /**
     * Clears the selection value before removing the rows.
     */
    public void clearItems() {
        valueProperty.setValue(null);
        container.removeChildren();
        requestLayout();
        container.layout();
    }

    public void addDivider(String value, String text) {
        createChildItem(value, text, true);
    }

    /**
     * The id becomes the item's value, title its text, and divider defaults to false.
     */
    protected void addItem(JMObject<JMNode> item) {
        createChildItem(item.getString("id"), item.getString("title"), item.getBoolean("divider", false));
    }

    public ListBoxItem getSelectedItem() {
        return valueProperty.getValue();
    }

    /**
     * Text format and padding come from the style. A null format (key absent) ends up as
     * TextFormat.DEFAULT through Labeled.setTextFormat. The item is made non-interactive, and
     * clicks are handled on its wrapper.
     */
    private void createChildItem(String value, String text, boolean isDivider) {
        final ListBoxItem item = new ListBoxItem();
        item.setId(value);
        item.setText(text);
        item.setDivider(isDivider);
        item.setTextFormat(item.isDivider() ? style.dividerFormat : style.format);
        item.setInteractive(false);
        item.setTextPadding(style.padding);

        // This local wrapper shadows the container field, which is why the field is reached
        // through this.container below. A hit counts only if the point also hits the swipe panel.
        final StackPanel container = new StackPanel() {
            @Override
            public boolean hitTest(float x, float y) {
                return ListBox.this.swipePanel.hitTest(x, y) && super.hitTest(x, y);
            }
        };
        container.setAlignment(item.isDivider() ? Pos.TOP_CENTER : Pos.TOP_LEFT);
        container.setPropagative(true);
        container.addChildren(item);
        container.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                if (SelectionMode.SINGLE.equals(style.mode)) {
                    unselectAll();
                }
                Pane container = (Pane) event.getSource();
                ListBoxItem listBoxItem = (ListBoxItem) container.getChildren().get(0);
                if (!listBoxItem.isDivider()) {
                    if (container.getBackground() != null) {
                        container.setBackground(null);
                    } else {
                        container.setBackground(style.selection);
                        valueProperty.setValue(listBoxItem);
                    }
                }
            }
        });
        this.container.addChildren(container);
        requestLayout();
        this.container.layout();
    }

    public void unselectAll() {
        for (Widget child : container.getChildren()) {
            ((Pane) child).setBackground(null);
        }
    }

    /**
     * Marks every row whose id equals value, without clearing other rows. valueProperty ends on
     * the last match. A null value throws NullPointerException.
     */
    public void setSelectedValueWithId(String value) {
        for (Widget child : container.getChildren()) {
            Pane pane = (Pane) child;
            ListBoxItem listBoxItem = (ListBoxItem) pane.getChildren().get(0);
            if (value.equals(listBoxItem.getId())) {
                pane.setBackground(style.selection);
                valueProperty.setValue(listBoxItem);
            }
        }
    }

    /**
     * An index outside 0 to size - 1 is ignored. Other selected rows are not cleared.
     */
    public void setSelectedIndex(int index) {
        List<? extends Widget> children = container.getChildren();
        if (index >= 0 && index < children.size()) {
            Pane pane = (Pane) children.get(index);
            pane.setBackground(style.selection);
            valueProperty.setValue((ListBoxItem) pane.getChildren().get(0));
        }
    }

    public Orientation getOrientation() {
        return style.orientation;
    }

    /**
     * Returns an empty string when nothing is selected, otherwise the id of the item.
     */
    public final String getSelectedValue() {
        ListBoxItem item = valueProperty.getValue();
        return item == null ? "" : item.getId();
    }

    private final class ListBoxStyle {
        private Orientation orientation = Orientation.PORTRAIT;
        private SelectionMode mode = SelectionMode.SINGLE;
        private Background selection;
        private float spacing;
        private Pos alignment;
        public Insets padding = new Insets(0f);
        private TextFormat format;
        private TextFormat dividerFormat;

        /**
         * mode is matched case-insensitively through valueOf, which throws
         * IllegalArgumentException for an unknown name. spacing and alignment are reset on each
         * call, with defaults 0 and CENTER.
         */
        public void init(JMObject<JMNode> config) {
            if (config.contains("orientation")) {
                orientation = Orientation.parse(config.getString("orientation"), orientation);
            }
            if (config.contains("selection")) {
                selection = new Background(config.getString("selection"));
            }
            if (config.contains("mode")) {
                mode = SelectionMode.valueOf(config.getString("mode").toUpperCase());
            }
            if (config.contains("text-pad")) {
                padding = new Insets(config.get("text-pad"));
            }
            spacing = config.getFloat("spacing", 0f);
            alignment = Pos.parse(config.getString("alignment"), Pos.CENTER);
            format = config.contains("format") ? JMM.textFormat(config.get("format")) : null;
            dividerFormat = config.contains("divider") ? JMM.textFormat(config.get("divider")) : null;
        }
    }
}
