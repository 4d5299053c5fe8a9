/*
 * Implements a drop-down selector: a label inside a StackPanel shows the chosen item, and pressing
 * it shows or hides a ListBox. If a popup holder pane is set, the list is moved into it and placed
 * below or above the box. Otherwise the list becomes a child of the box itself. A listener
 * registered in setup makes a list selection update the label and close the list. Preferred size
 * comes from the selection panel's layout, applied to the box.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

public class SelectBox extends VBox {

    private final Labeled text;
    private final ListBox list;
    private final StackPanel selection;
    /**
     * Optional; while null, the list is added to the box itself instead.
     */
    private Pane popupsHolder;

    public SelectBox() {
        selection = new StackPanel();
        text = new Label("");
        text.setTextAlign(Pos.CENTER_LEFT);
        text.setMinWidth(150);
        text.setMaxHeight(30);
        text.setTextFit(false, false, true);
        selection.addChild(text, Pos.CENTER_LEFT);
        setMaxHeight(30);
        addChildren(selection);
        list = new ListBox();
        list.setMinHeight(150);
        list.setMinWidth(150);
        // Hidden and unmanaged until the first press, so it takes no layout space.
        list.setVisible(false);
        list.setManaged(false);

        selection.setOnPress(new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent event) {
                toggle();
            }
        });
        // When the box is hidden, the open list is pulled out of the popup holder so it doesn't
        // linger, and it is closed so the next press opens it again.
        visibleProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue != null && newValue){
                    //NOP
                } else {
                    if (popupsHolder != null) {
                        popupsHolder.removeChildren(list);
                        hidePopup();
                    }
                }
            }
        });
    }

    public  <E extends Enum<E>> void addItems (Class<E> enumType) {
        // Each constant's toString serves as both the item id and its text.
        for(E v : enumType.getEnumConstants()) {
            String id = v.toString();
            addItem(id, id);
        }
    }

    public void setPopupHolder(Pane popupsHolder) {
        this.popupsHolder = popupsHolder;
    }

    public ObjectProperty<ListBox.ListBoxItem> valueProperty() {
        return list.valueProperty();
    }

    public void addItem(String id, String text) {
        list.addItem(id, text);
    }

    public void clearItems() {
        list.clearItems();
    }

    public void setSelectedIndex(int index) {
        list.unselectAll();
        list.setSelectedIndex(index);
    }

    public void setSelectedValueWithId(String id) {
        list.unselectAll();
        list.setSelectedValueWithId(id);
    }


    private void toggle() {
        if (popupsHolder != null) {
            // The list is added to the holder only once, however many times the box is toggled.
            if (!popupsHolder.contains(list)) {
                popupsHolder.addChildren(list);
            }
            final Transform2D t = topTransform();
            // open the list above the box when it does not fit below
            float y =
                    t.ty() + text.height() + list.getMinHeight() >
                            popupsHolder.height() ? t.ty() - list.getMinHeight() : t.ty() + text.height();

            // E.g. ty 400, text height 30, list min height 150 and holder height 500: 580 exceeds
            // 500, so the list goes to y 250.
            list.transform().setTranslation(t.tx(), y);

        } else {
            if (!contains(list)) {
                addChildren(list);
            }
        }
        // Visibility and managed flip together so a closed list also drops out of layout.
        boolean v = !list.isVisible();
        list.setVisible(v);
        list.setManaged(v);
        requestLayout();
    }

    private void hidePopup() {
        list.setVisible(false);
        list.setManaged(false);
        requestLayout();
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        list.setup(config);
        text.setup(config);
        // The label is filled by hand here because the change listener below is only registered
        // afterwards.
        list.setSelectedIndex(0);
        text.setText(list.getSelectedItem() != null ? list.getSelectedItem().getText() : "");

        list.valueProperty().addListener(new ChangeListener<ListBox.ListBoxItem>() {
            @Override
            public void changed(ObservableValue<? extends ListBox.ListBoxItem> observable, ListBox.ListBoxItem oldValue, ListBox.ListBoxItem newValue) {
                // A cleared selection shows an empty label.
                text.setText(newValue != null ? newValue.getText() : "");
                hidePopup();
            }
        });
    }


    @Override
    protected float computePrefHeight(float width) {
        return selection.getLayout().computePrefHeight(this, width);
    }

    @Override
    protected float computePrefWidth(float height) {
        return selection.getLayout().computePrefWidth(this, height);
    }



    public ListBox.ListBoxItem getSelectedItem() {
        return list.getSelectedItem();
    }
}
