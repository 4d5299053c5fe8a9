/*
 * Holds a winline's display state (whether it is shown, the frames drawn around its slots, and an
 * optional colour) beside the payline and number it was built for. Each state value lives in a
 * property object, and the plain getters and setters read and write through those properties, so
 * anything bound to visibleProperty, framesProperty or colorProperty sees the same value as those
 * getters and setters.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.NumberProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * @description A model for winlines.
 *
 */
public class Line {

    /**
     * Starts false, so a new line is hidden until setVisible(true).
     */
    private final BooleanProperty visible = new BooleanProperty(this, null, false);
    /**
     * Frames are Rectangle cells in reel and row units, where a 1x1 rectangle marks one slot.
     */
    private final ObjectProperty<List<Rectangle>> frames = new ObjectProperty<>(this, null);
    /**
     * Starts null, meaning no override; readers then fall back to Payline.getColor.
     */
    private final NumberProperty color = new NumberProperty(this, null, null) {};
    protected Payline payline;
    protected int lineNumber;

    /**
     * lineNumber stays 0 when this constructor is used.
     */
    public Line(Payline payline) {
        this.payline = payline;
    }

    /**
     * Chains to the one-argument constructor, then records the number that getLineNumber returns.
     */
    public Line(Payline paylineName, int lineNumber) {
        this(paylineName);
        this.lineNumber = lineNumber;
    }

    public Payline getPayline() {
        return payline;
    }

    public void setVisible(final boolean visible) {
        visibleProperty().setValue(visible);
    }

    public boolean isVisible() {
        return visibleProperty().getValue();
    }

    public List<Rectangle> getFrames() {
        return framesProperty().getValue();
    }

    public void setFrames(List<Rectangle> frames) {
        framesProperty().setValue(frames);
    }

    /**
     * Returns null while no colour has been set; LineWinPanel.show tests for that before using the
     * payline's colour.
     */
    public Integer getColor() {
        return (Integer) colorProperty().getValue();
    }

    public void setColor(Integer color) {
        colorProperty().setValue(color);
    }

    public BooleanProperty visibleProperty() {
        return visible;
    }

    /**
     * Typed as the general Property, so callers get only the common property interface.
     */
    public Property<List<Rectangle>> framesProperty() {
        return frames;
    }

    public NumberProperty colorProperty() {
        return color;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
