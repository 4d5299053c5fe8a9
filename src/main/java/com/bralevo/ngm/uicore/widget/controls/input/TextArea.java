/*
 * Multi-line text input whose preferred size is a grid of cols by rows character cells, each cell
 * being the measured bounds of "W" in the current text format. Changing cols or rows through their
 * properties re-runs updateBounds before listeners are notified, so the cached areaSize stays in
 * step. Setup reads the optional cols and rows keys and re-measures at the end. Editing goes
 * through the platform text area widget.
 */
package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.binding.properties.IntegerProperty;

public class TextArea extends TextInput {

    public static final int DEFAULT_COLS = 20;
    public static final int DEFAULT_ROWS = 5;

    private IntegerProperty cols = new IntegerProperty(DEFAULT_COLS) {
        @Override
        protected void invalidate() {
            updateBounds();
            super.invalidate();
        }
    };

    private IntegerProperty rows = new IntegerProperty(DEFAULT_ROWS) {
        @Override
        protected void invalidate() {
            updateBounds();
            super.invalidate();
        }
    };

    private final IPoint2D areaSize = new Point2D();

    public TextArea() {
        setNowrap(false);
    }

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains("cols")) {
            cols.setValue(data.getInt("cols", DEFAULT_COLS));
        }
        if (data.contains("rows")) {
            rows.setValue(data.getInt("rows", DEFAULT_ROWS));
        }
        updateBounds();
    }

    public final int getCols() {
        return cols.getValue();
    }

    public final int getRows() {
        return rows.getValue();
    }

    public final void setCols(int cols) {
        this.cols.setValue(cols);
    }

    public final void setRows(int rows) {
        this.rows.setValue(rows);
    }

    @Override
    protected PlatformInput getInput() {
        return Widgets.platform().getTextArea();
    }

    @Override
    protected void updateBounds() {
        super.updateBounds();
        // With the defaults and an 8 by 16 cell, 20 cols by 5 rows gives 160 by 80; text padding
        // is not added here, unlike the minimum size.
        areaSize.set(getCols() * charBounds().x(), getRows() * charBounds().y());
    }

    @Override
    protected float computePrefWidth(float height) {
        return areaSize.x();
    }

    @Override
    protected float computePrefHeight(float width) {
        return areaSize.y();
    }

}
