/*
 * A clipped list of selectable rows built from lists of strings, where each row is a toggle in one
 * shared ToggleGroup. setup creates the content pane from the "content" config and keeps the "row"
 * and "cell" templates for setData. setData rebuilds the rows and gives the content an aspect
 * ratio from the rows' ratios. Dragging the content through DragWithSmoothAnimation scrolls it,
 * and listeners on the table's size and the content's size and position keep an optional scroll
 * bar's visibility, knob ratio and position in step.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.List;

public class SelectTable extends Pane {

    /**
     * Rows get ids of this prefix plus their index in the data, such as limits_row_0,
     * limits_row_1.
     */
    protected static final String ROW_ID_PREFIX = "limits_row_";

    /**
     * Templates kept from setup and applied to every row and cell that setData creates.
     */
    protected JMObject<JMNode> rowCfg, cellCfg;
    protected DragWithSmoothAnimation scrollAnimation;
    protected Pane content;
    /**
     * Records whether scrollAnimation is registered with Events, so each state change registers or
     * unregisters it only once.
     */
    protected boolean subscribedToInteractions;
    protected ScrollBar scrollBar;
    protected ToggleGroup toggleGroup;

    public SelectTable() {
        // relocateInArea is left empty, so this layout never places children itself; the drag
        // animation owns the content's position, and clipping hides what lies outside the table.
        setLayout(new StackLayout() {
            @Override
            protected void relocateInArea(Widget child, float x, float y, float w, float base, float h, Insets areaInsets, HPos hAlign, VPos vAlign) {
                // no logic
            }
        });
        setClipped(true);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        content = (Pane) Widgets.createAndSetupWidget((JMObject) config.get("content"));
        addChildren(content);
        rowCfg = JMM.toObject(config.get("row"));
        cellCfg = JMM.toObject(config.get("cell"));
        // A drag starts only when the animation's own test and the table's hit test both pass, so
        // presses outside the visible table are ignored.
        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                return super.hitTest(event) && SelectTable.this.hitTest(event);
            }
        };
        // Called here because calls made during super.setup ran before scrollAnimation existed and
        // so did nothing.
        validateScrollRegistrations();
        // A change in either height changes both the visible fraction and the scroll fraction,
        // while moving the content changes only the position.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                updateScrollPos();
            }
        });
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        validateScrollRegistrations();
    }

    protected void validateScrollRegistrations() {
        if (scrollAnimation != null) {
            if (listenInteractions()) {
                if (!subscribedToInteractions) {
                    Events.registerListener(scrollAnimation);
                    subscribedToInteractions = true;
                }
            } else {
                if (subscribedToInteractions) {
                    Events.unregisterListener(scrollAnimation);
                    subscribedToInteractions = false;
                }
            }
        }
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        updateScrollSize();
        updateScrollPos();
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            // Fraction scrolled: content 1000 high in a table 400 high at y -300 gives 300 / 600 =
            // 0.5, with y 0 giving 0 and y -600 giving 1.
            scrollBar.setSliderPos(-content.y() / (content.height() - height()));
        }
    }

    protected void updateScrollSize() {
        if (scrollBar != null) {
            // Shown only when the content is taller than the table; for 400 over 1000 the knob
            // ratio is 0.4.
            scrollBar.setVisible(content.height() > height());
            scrollBar.setSliderRatio(height() / content.height());
        }
    }

    public void setData(List<List<String>> data) {
        // Old rows are dropped and a new group is made before the null check, so null data leaves
        // an empty table with no selection.
        content.removeChildren();
        toggleGroup = new ToggleGroup();
        if (data == null) {
            return;
        }
        float ratioSum = 0f;
        for (int i = 0; i < data.size(); i++) {
            Row row = new Row();
            row.setId(ROW_ID_PREFIX + i);
            row.setup(rowCfg);
            row.setToggleGroup(toggleGroup);
            for (String cellData : data.get(i)) {
                // The cell built from the template is added first. The text then goes on the cell
                // if it is Labeled, or else on its child named "text" if that is Labeled;
                // otherwise the string is not shown.
                ParentWidget cellElement = (ParentWidget) Widgets.createAndSetupWidget(cellCfg);
                row.addChildren(cellElement);
                if (cellElement instanceof Labeled || (cellElement = (ParentWidget) cellElement.lookup("text")) instanceof Labeled) {
                    ((Labeled) cellElement).setText(cellData);
                }
            }
            content.addChildren(row);
            // Sums the inverse of each row's ratio, with rows lacking a ratio adding 0. Two rows
            // of ratio 4 give 0.25 + 0.25 = 0.5, so the content's ratio below is 2.
            ratioSum += row.getAspectRatio() != null ? 1f / row.getAspectRatio() : 0;
        }
        // When no row has a ratio, including when there are no rows, the content is hidden instead
        // of being given a ratio.
        if (ratioSum > 0) {
            content.setAspectRatio(1f / ratioSum);
            content.setVisible(true);
        } else {
            content.setVisible(false);
        }
        // Selects the first row; with no rows, index 0 is out of range and the selection is
        // cleared.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        List<?> children = content.getChildren();
        // Any index outside the rows clears the selection by selecting null.
        toggleGroup.selectToggle(index >= 0 && index < children.size()? (Toggle) children.get(index) : null);
    }

    public int getSelectedIndex() {
        // Returns -1 when nothing is selected, because indexOf finds no null child.
        return content.getChildren().indexOf(toggleGroup.getSelectedToggle());
    }

    /**
     * A toggle row that keeps its aspect ratio in its own field, read from "ratio", and can be
     * selected but not deselected by toggling.
     */
    public class Row extends ImageToggle {

        private Float aspectRatio;

        @Override
        public void setup(JMObject<JMNode> config) {
            // The layout named by "layout.type" is created and set up before super.setup, so the
            // base setup runs with the row's own layout in place.
            if (config.isObject("layout")) {
                String layoutType = config.<JMObject<JMNode>>get("layout").getString("type");
                if (layoutType != null) {
                    setLayout(Widgets.createLayout(layoutType));
                    getLayout().setup(config.<JMObject<JMNode>>get("layout"), this);
                }
            }
            if (config.contains("ratio")) {
                setAspectRatio(config.getFloat("ratio"));
            }
            super.setup(config);
        }

        @Override
        public void addChildren(Widget... children) {
            super.addChildren(children);
        }

        @Override
        public void toggle() {
            if (!isSelected()) {
                super.toggle();
            }
        }

        @Override
        public Float getAspectRatio() {
            return aspectRatio;
        }

        @Override
        public void setAspectRatio(Float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }
    }

}
