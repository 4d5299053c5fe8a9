/*
 * Dropdown is a panel that also acts as a toggle, and its selected state is what opens or closes
 * the list of choices. setup reads configuration on every call, and only the first call runs init,
 * which builds a full-screen click catcher, the list pane, the item template and the initial
 * values. setValues copies the strings, and invalidateValues rebuilds one item widget per value,
 * where clicking an item sets the index and closes the list. The index property's fireChange
 * restyles the old and new items and copies the chosen value into the button title. Layout keeps
 * the list inside the stage, and paint can draw the list into a separate canvas layer with a
 * shadow.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.controls.Slider;
import com.bralevo.ngm.uicore.widget.parents.CanvasPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dropdown consists of two parts: button with label and list of items labels presentation.
 * In other words real item from list is displayed on button, and when list visible also highlighted in that list.
 * To deal with list reactivity, it will also acquire toggle link, which can be used for applying Dropdown as group member.
 */
public class Dropdown extends Panel implements Toggle {

    /**
     * Lets init run only once, while the keys read in setup are applied again on every setup call.
     */
    protected boolean initialized;
    protected Pane list;
    protected JMObject<JMNode> cfgItem;
    protected Background listShadow;
    /**
     * Number of visible rows, or null for none; it is clamped to between 1 and the item count
     * wherever it is used.
     */
    protected Float rows;
    /**
     * Space kept above and below the list when it is moved to stay on the stage; it is resolved
     * against this dropdown's height.
     */
    protected UnitInsets listMargin = UnitInsets.EMPTY;
    /**
     * Resolved lazily from listLayerPath by getListLayer.
     */
    protected CanvasPanel listLayer;
    protected String listLayerPath;
    /**
     * Covers the screen behind the dropdown; a click on it outside the button and the list closes
     * the list.
     */
    protected FullScreenListener fsListener;

    /**
     * values and items run in parallel: items.get(i) shows values.get(i), and index addresses both
     * lists.
     */
    protected List<String> values = new ArrayList<>();
    protected List<Widget> items = new ArrayList<>();
    /** index < 0 - no selection. */
    protected IntegerProperty index = new IntegerProperty(-1) {
        @Override
        protected void fireChange(Number oldValue, Number newValue) {
            // Any index other than -1 is used directly against items and values, so it must lie
            // inside the current lists.
            int oldIdx = oldValue.intValue();
            int newIdx = newValue.intValue();
            if (oldIdx != -1) {
                setItemSelected(items.get(oldIdx), false);
            }
            if (newIdx != -1) {
                setItemSelected(items.get(newIdx), true);
                setItemTitle(Dropdown.this, values.get(newIdx));
            } else {
                setItemTitle(Dropdown.this, "");
            }
            // The item styles and the title are updated before the base class notifies listeners,
            // so listeners already see them.
            super.fireChange(oldValue, newValue);
        }
    };

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);

        if (node.contains("toggle-group")) {
            setToggleGroup((ToggleGroup) Resources.widgetBundle(node.getString("toggle-group")));
        }
        if (node.contains("rows")) {
            rows = node.getFloat("rows");
        }
        if (node.contains("list-margin")) {
            // The current margin is passed as the fallback that the parse is based on.
            listMargin = UnitInsets.parse((JMNode) node.get("list-margin"), listMargin);
        }
        if (node.contains("list-shadow")) {
            JMNode shadowNode = node.get("list-shadow");
            // An explicit null node leaves any existing shadow in place.
            if (!JMHelper.isNull(shadowNode)) {
                setListShadow(new Background(shadowNode));
            }
        }

        if (!initialized) {
            init(node);
            initialized = true;
        }
    }

    protected void init(JMObject<JMNode> node) {
        if (node.contains("list-layer")) {
            listLayerPath = node.getString("list-layer");
        }

        fsListener = new FullScreenListener() {
            @Override
            public boolean hitTest(float stageX, float stageY) {
                // Returning false over the button or the list lets clicks there reach those
                // widgets; only clicks elsewhere hit this catcher.
                return Dropdown.this.hitTest(stageX, stageY) || list.hitPointTest(stageX, stageY, true) ? false : super.hitTest(stageX, stageY);
            }
        };
        // Sent to the back among the dropdown's children, so the button content and the list,
        // which is added later, stay above it.
        fsListener.setAlwaysOnTop(false);
        addChildren(fsListener);
        fsListener.sendToBack();
        fsListener.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                setListVisible(false);
            }
        });

        // Without "item", init stops here, before the list, the values and the click handler are
        // set up.
        if (!node.contains("item")) {
            Logger.error("[Dropdown] Cannot find item configuration");
            return;
        }

        final Toggle listToggle = (Toggle)lookup("list-toggle");
        if (listToggle != null) {
            ((Widget)listToggle).setPropagative(false);
            // The bidirectional binding lets this child and the dropdown open or close the list
            // together.
            listToggle.selectedProperty().bindBidirectional(selectedProperty());
        }

        if (!node.contains("list")) {
            Logger.error("[Dropdown] Cannot find list configuration");
            return;
        }
        addChildren(list = (Pane)Widgets.createAndSetupWidget(JMM.toObject(node.get("list"))));
        // The catcher is shown only while the list is visible, so outside clicks are caught only
        // when there is something to close.
        fsListener.visibleProperty().bind(list.visibleProperty());
        // cfgItem must be set before setValues, because invalidateValues builds each item from it.
        cfgItem = JMM.toObject(node.get("item"));

        if (node.contains("values")) {
            setValues(JMM.stringCollection(node.get("values"), new ArrayList<String>()));
        }

        WidgetUtils.addClickHandler(this, new Handler<Event>() {
            @Override
            public void handle(Event event) {
                onClick(event);
            }
        });
        // Brings list visibility in line with the initial selected state.
        invalidateListVisibility();
    }

    protected void onClick(Event event) {
        // Flipping the selected state reaches invalidateListVisibility through the toggle link's
        // invalidateSelect.
        setSelected(!isSelected());
    }

    protected void invalidateListVisibility() {
        boolean selected = isSelected();
        list.setVisible(selected);
        if (selected && list instanceof ScrollPanel && getIndex() != -1) {
            ScrollPanel dropScrollPanel = (ScrollPanel) list;
            Slider slider = dropScrollPanel.getSlider();
            // Scrolls so the selected item comes into view, e.g. content 300 high in a panel 100
            // high gives an overflow of 200, and an item at y 150 gives posInRange 0.75, which is
            // 75% of the way along the slider range.
            float overflow = dropScrollPanel.getContent().height() - dropScrollPanel.height();
            if (overflow <= 0) {
                slider.setValue(0f);
            } else {
                float posInRange = items.get(getIndex()).y() / overflow;
                slider.setValue(slider.getMin() + posInRange * (slider.getMax() - slider.getMin()));
            }
        }
    }

    /**
     * Look up for title in text div
     * Behavior can be adjusted via descendants.
     */
    protected void setItemTitle(Widget widget, String title) {
        // The label is the widget itself if it is Labeled, otherwise a Labeled child with id
        // "title"; otherwise the title is dropped.
        final Labeled label;
        if (widget instanceof Labeled) {
            label = (Labeled) widget;
        } else if (widget instanceof ParentWidget) {
            Widget text = ((ParentWidget)widget).lookup("title");
            if (text != null && text instanceof Labeled) {
                label = (Labeled) text;
            } else {
                label = null;
            }
        } else {
            label = null;
        }
        if (label != null) {
            label.setText(title);
        }
    }

    /**
     * Apply proper pseudo-class, exactly "selected" instead of "normal" if selected == true.
     * Behavior can be adjusted via descendants.
     */
    protected void setItemSelected(Widget widget, boolean selected) {
        // Applies the "selected" or "normal" config state, and also sets the selected flag of
        // items that are toggles.
        ConfigStateManager.applyConfig(selected ? "selected" : "normal", widget);
        if (widget instanceof Toggle) {
            ((Toggle)widget).setSelected(selected);
        }
    }

    protected void invalidateValues() {
        // The index is reset first, while items still holds the old widgets, so fireChange can
        // still unstyle the old selection.
        setIndex(-1);
        for (Widget child : items) {
            // Removes the old handlers so discarded items no longer change the index.
            child.setOnClick(null);
        }
        items.clear();
        // For a ScrollPanel the items go into its content pane, not the panel itself.
        Pane content = list instanceof ScrollPanel ? ((ScrollPanel)list).getContent() : list;
        content.removeChildren();
        for (int i = 0; i < values.size(); i++) {
            final Widget item = Widgets.createAndSetupWidget(cfgItem);
            final int index = i;
            // The id is the dropdown id, a dot and the position, e.g. "lang.2".
            item.setId(getId() + "." + i);
            setItemTitle(item, values.get(i));
            item.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // The index is set and the list closed before the itemSelected hook runs, so
                    // the hook sees the new value.
                    setIndex(index);
                    setListVisible(false);
                    itemSelected();
                }
            });
            items.add(item);
        }
        content.addChildren(items);
        // With values present the first one is selected, and its fireChange writes the title.
        setIndex(values.isEmpty() ? -1 : 0);
        invalidateRows();
    }

    /**
     * Hook for subclasses; it runs only after a user clicks an item, not on setIndex.
     */
    protected void itemSelected() {
    }

    protected void invalidateRows() {
        if (rows != null && !values.isEmpty() && list != null) {
            Widget item0 = items.get(0);
            Float itemRatio = item0.getAspectRatio();
            if (itemRatio != null) {
                float actualRows = MathUtils.clamp(rows, 1, items.size());
                // The list ratio is the item ratio divided by the row count, e.g. item ratio 4 and
                // 3 rows give 1/((1/4)*3) = 4/3.
                list.setAspectRatio(1 / ((1/itemRatio) * actualRows));
            }
        }
    }

    protected void updateListLayout() {
        if (values.isEmpty()) {
            // An empty list gets a fixed height of 20.
            list.resize(list.width(), 20);
            return;
        }
        if (rows != null) {
            Widget item0 = items.get(0);
            // Rows are applied as a pixel height only when items have no aspect ratio; otherwise
            // invalidateRows already set the list ratio.
            if (item0.getAspectRatio() == null) { // apply rows directly
                float actualRows = MathUtils.clamp(rows, 1, items.size());
                list.resize(list.width(), item0.height() * actualRows);
            }
        }

        float topMargin = 0;
        if (listMargin.top() != null) {
            topMargin = listMargin.top().pixels(height());
        }
        float botMargin = 0;
        if (listMargin.bottom() != null) {
            botMargin = listMargin.bottom().pixels(height());
        }
        // Scene position of the top of the list including its top margin, so the overflow checks
        // cover the margins.
        IPoint2D listScenePos = localToScene(0, list.y() - topMargin);
        float listBottom = listScenePos.y() + list.height() + topMargin + botMargin;
        float dy = 0;
        if (listBottom > Stage.height()) { // bottom overflow

            // dy equals Stage.height() - listBottom, e.g. a bottom at 900 on an 800 stage gives dy
            // -100, and the list moves up 100.
            dy = (list.y() - listBottom + Stage.height()) - list.y();
            list.relocate(list.x(), list.y() - listBottom + Stage.height());
        }
        if (listScenePos.y() + dy < 0) { // top overflow

            // After any upward shift, a top above 0 is moved down to 0, so the top edge wins when
            // the list is taller than the stage, e.g. a top at 50 with dy -100 moves down 50.
            list.relocate(list.x(), list.y() - listScenePos.y() - dy);
        }
    }

    protected CanvasPanel getListLayer() {
        if (listLayer == null) {
            if (listLayerPath != null) {
                // The lookup is repeated on each call while it keeps returning null.
                listLayer = (CanvasPanel) WidgetUtils.lookupWidget(this, listLayerPath);
            }
        }
        return listLayer;
    }

    /** Finds a direct child by its id. */
    protected <W> W lookupChild(String id) {
        if (id != null) {
            for (Widget child : children()) {
                if (id.equals(child.getId())) {
                    // The cast is unchecked, so a wrong W fails only where the caller uses the
                    // result.
                    return (W) child;
                }
            }
        }
        return null;
    }

    public boolean isListVisible() {
        return isSelected();
    }

    public void setListVisible(boolean value) {
        setSelected(value);
    }

    public List<String> getValues() {
        // An unmodifiable view, so it reflects later setValues calls but can't be changed through
        // it.
        return Collections.unmodifiableList(values);
    }

    public void setValues(List<String> values) {
        this.values.clear();
        // The argument is copied into the existing list before the items are rebuilt.
        this.values.addAll(values);
        invalidateValues();
    }

    public String getValue() {
        int index = getIndex();
        // Returns null when nothing is selected.
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public IntegerProperty indexProperty() {
        return index;
    }

    public int getIndex() {
        return indexProperty().getValue();
    }

    public void setIndex(int index) {
        indexProperty().setValue(index);
    }

    public Float getRows() {
        return rows;
    }

    /** Sets explicit visible rows count or null. */
    public void setRows(Float rows) {
        if (this.rows != rows) {
            this.rows = rows;
            // Recomputes the list aspect ratio for the new row count.
            invalidateRows();
        }
    }

    public UnitInsets getListMargin() {
        return listMargin;
    }

    public void setListMargin(UnitInsets listMargin) {
        if (this.listMargin != listMargin) {
            this.listMargin = listMargin;
            // Asks for layout again so updateListLayout applies the new margins.
            requestLayout();
        }
    }

    public Background getListShadow() {
        return listShadow;
    }

    public void setListShadow(Background listShadow) {
        this.listShadow = listShadow;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // The list is drawn here only while it is visible on screen.
        if (list != null && list.isGraphicVisible()) {
            if (listLayerPath != null) {
                CanvasPanel listLayer = getListLayer();
                if (listLayer != null) {
                    // With a layer, the shadow and then the list are painted into the layer's
                    // cache between prepare and restore; if the layer can't be found, nothing is
                    // drawn here.
                    listLayer.prepare(g2d);
                    G2D listG2d = listLayer.getCache();
                    if (getListShadow() != null) {
                        getListShadow().paint(listG2d, list.x(), list.y(), list.width(), list.height());
                    }
                    list.getRenderer().repaint(listG2d);
                    listLayer.restore();
                }
            } else if (getListShadow() != null) {
                // Without a layer, only the shadow is drawn, at the list's bounds.
                getListShadow().paint(g2d, list.x(), list.y(), list.width(), list.height());
            }
        }
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        if (isDisabled()) {
            // A disabled dropdown closes its list.
            setListVisible(false);
        }
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Runs after nested parents are laid out, so the list and item sizes are up to date.
        updateListLayout();
    }

    //  // // // // // // // // // // // // // Toggle Implementation Bundle  // // // // // // // // // // // // // //

    private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {
        @Override
        public Toggle getOwner() {
            return Dropdown.this;
        }
        @Override
        protected void invalidateSelect() {
            // Any change of the link's selection updates list visibility through
            // invalidateToggleSelect.
            super.invalidateSelect();
            invalidateToggleSelect();
        }
    };

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        // The link is active only while on stage; on detach it is unlinked before the base detach
        // runs.
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);
        super.onStageDetach();
    }

    protected void invalidateToggleSelect() {
        // Hook point that subclasses can override to react to open or close.
        invalidateListVisibility();
    }

    @Override
    public boolean isSelected() {
        // The toggle methods below all delegate to the link, so group membership and selection
        // live there.
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    @Override
    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    @Override
    public void setToggleGroup(Group toggleGroup) {
        toggle.setToggleGroup(toggleGroup);
    }

    @Override
    public Property<? extends Group> toggleGroupProperty() {
        return toggle.toggleGroupProperty();
    }

    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }
}
