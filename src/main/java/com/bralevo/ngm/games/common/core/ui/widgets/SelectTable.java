/*
 * Shows a clipped, drag-scrollable table of rows in which exactly one row can be selected. setup
 * builds the content pane from the "content" config, keeps the "row" and "cell" templates, and
 * wraps the content in a drag animation. It also listens to size and position changes to drive an
 * optional ScrollBar. setData rebuilds every row as a toggle in a fresh shared ToggleGroup, fills
 * the cells with text, derives the content's aspect ratio from the rows, and selects the first
 * row. setup must run before setData, which relies on the content pane and both templates.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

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

/**
<p>
JSON properties:<ul>
    <li>content : Container</li>
    <li>row : Container</li>
    <li>cell : Container</li>
</ul>
*/
public class SelectTable extends Pane {
    
    /**
     * Row ids are this prefix plus the row index, so the third row is "limits_row_2".
     */
    protected static final String ROW_ID_PREFIX = "limits_row_";
    
    protected JMObject<JMNode> rowCfg;
    
    protected JMObject<JMNode> cellCfg;
    
    protected ToggleGroup toggleGroup;
    
    protected Pane content;
    
    protected DragWithSmoothAnimation scrollAnimation;

    protected ScrollBar scrollBar;
    
    protected boolean subscribedToInteractions;
    
    public SelectTable() {
        super();
        // The empty relocateInArea means the stack layout never moves children, which leaves the
        // content pane's position to the scroll drag.
        setLayout(new StackLayout() {
            @Override
            protected void relocateInArea(Widget w, float x, float y, float capAreaWidth,
                float capAreaHeight, float maxBaseline, Insets margins,
                HPos hAlignment, VPos vAlignment) {
            }
        });
        // Clipping hides rows that are scrolled outside the table's bounds.
        setClipped(true);
    }
    
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        
        // The cast requires the "content" config to produce a Pane; any other widget type throws
        // ClassCastException here.
        content = (Pane) Widgets.createAndSetupWidget((JMObject) cfg.get("content"));
        addChildren(content);
    
        rowCfg = JMM.toObject(cfg.get("row"));
        cellCfg = JMM.toObject(cfg.get("cell"));
        
        // A drag starts only when the event hits both the content and the table itself, so touches
        // on content scrolled out of view are ignored.
        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                return super.hitTest(event) && SelectTable.this.hitTest(event);
            }
        };
        // Subscribes immediately if the table is already interactive and visible.
        validateScrollRegistrations();
        
        // A table resize changes both the visible fraction and the scroll range, so the bar's size
        // and position are both refreshed.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty source) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty source) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        // Dragging moves the content, so each position change updates the bar's slider.
        content.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty source) {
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

    /**
     * The subscribed flag keeps registration and removal one-to-one across repeated
     * validateRegistrations calls.
     */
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
    
    public void setScrollBar(ScrollBar p) {
        this.scrollBar = p;
        updateScrollSize();
        updateScrollPos();
    }
    
    protected void updateScrollPos() {
        if (scrollBar != null) {
            // Gives the scrolled fraction. Content 500 high in a 200-high table at y -150 gives
            // 150 / 300 = 0.5; ScrollBar clamps the result to [0, 1].
            scrollBar.setSliderPos(-content.y() / (content.height() - height()));
        }
    }
    
    protected void updateScrollSize() {
        if (scrollBar != null) {
            // The bar is shown only when the content is taller than the table. Its slider ratio is
            // the visible share, for example 200 / 500 = 0.4.
            scrollBar.setVisible(content.height() > height());
            scrollBar.setSliderRatio(height() / content.height());
        }
    }
    
    public void setData(List<List<String>> data) {
        // Rows and the toggle group are replaced on every call. Null data leaves an empty content
        // pane with a fresh, empty group.
        content.removeChildren();
        toggleGroup = new ToggleGroup();
        if (data == null) {
            return;
        }
        // k sums the inverse row aspect ratios. Two rows with ratio 4 give k = 0.5, so the content
        // ratio becomes 2. Rows without a ratio add nothing.
        float k = 0;
        for (int i = 0; i < data.size(); i++) {
            Row row = new Row();
            row.setId(ROW_ID_PREFIX + i);
            row.setup(rowCfg);
            row.setToggleGroup(toggleGroup);
            List<String> row_data = data.get(i);
            for (String cell_text : row_data) {
                // Each cell comes from the template. Its text goes on the cell if the cell is
                // Labeled, otherwise on its "text" descendant if that one is Labeled.
                ParentWidget pw = (ParentWidget) Widgets.createAndSetupWidget(cellCfg);
                row.addChildren(pw);
                if (pw instanceof Labeled) {
                    ((Labeled) pw).setText(cell_text);
                } else {
                    pw = (ParentWidget) pw.lookup("text");
                    if (pw instanceof Labeled) {
                        ((Labeled) pw).setText(cell_text);
                    }
                }
            }
            content.addChildren(row);
            k += row.getAspectRatio() != null ? 1 / row.getAspectRatio() : 0;
        }
        // The content pane is hidden when no row declared a ratio, which includes empty data.
        if(k > 0) {
            content.setAspectRatio(1 / k);
            content.setVisible(true);
        } else {
            content.setVisible(false);
        }
        // With no rows, index 0 is out of range, so the selection is cleared.
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int i) {
        List<? extends Widget> children = content.getChildren();
        // Any out-of-range index passes null, which clears the selection.
        toggleGroup.selectToggle(i >= 0 && i < children.size() ? 
            (Toggle) children.get(i) : null);
    }
    
    public int getSelectedIndex() {
        // Returns -1 when nothing is selected or the selection is not one of the current rows.
        return content.getChildren().indexOf(toggleGroup.getSelectedToggle());
    }
    
    public class Row extends ImageToggle {
        
        private Float aspectRatio;
        
        public Row() {
            super();
        }
        
        @Override
        public void setup(JMObject<JMNode> cfg) {
            // Builds the layout from the config's "type" before super.setup, so the row has its
            // layout when the rest of its config is applied.
            if (cfg.isObject("layout")) {
                String type = ((JMObject) cfg.get("layout")).getString("type");
                if (type != null) {
                    setLayout(Widgets.createLayout(type));
                    getLayout().setup((JMObject) cfg.get("layout"), this);
                }
            }
            // The ratio is kept in this row's own field, which setData reads to size the content.
            if(cfg.contains("ratio")) {
                setAspectRatio(cfg.getFloat("ratio"));
            }
            super.setup(cfg);
        }

        @Override
        public void addChildren(Widget... widgets) {
            super.addChildren(widgets);
        }
        
        /**
         * A selected row ignores further toggles, so clicking it again never leaves the table
         * without a selection.
         */
        @Override
        public void toggle() {
            if(!isSelected()) {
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
