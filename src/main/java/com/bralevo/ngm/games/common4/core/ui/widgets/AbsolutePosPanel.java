/*
 * A pane that takes its layout from the overridable createLayout factory and asks for a new layout
 * pass whenever the stage size changes. It registers a listener on the static stage size property
 * in the constructor and removes it in destroy.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class AbsolutePosPanel extends Pane {

    private InvalidationListener<Point2DProperty> rootSizeListener;

    public AbsolutePosPanel() {
        // createLayout runs inside this constructor, before any subclass fields are initialised,
        // so overrides must not read subclass state.
        setLayout(createLayout());

        rootSizeListener = new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty value) {
                requestLayout();
            }
        };
        Stage.sizeProperty().addListener(rootSizeListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        Stage.sizeProperty().removeListener(rootSizeListener);
    }

    @Override
    public <T extends Layout> T getLayout() {
        return super.getLayout();
    }

    /**
     * Returns null here, so the base panel gets no layout of its own; subclasses supply one.
     */
    protected Layout createLayout() {
        return null;
    }
}
