/*
 * Rectangle geometry for the win-line widgets that adds insets and a frame id read from
 * configuration, plus a lazily built Path and a cached hash code. Every overridden geometry
 * mutator calls the base method and then clears both caches, so the next getPath or hashCode
 * rebuilds from the new bounds. Copies carry the insets and frame id, while the caches start empty
 * and are rebuilt on first use.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.utils.Configurable;

public class Rectangle extends com.bralevo.ngm.uicore.graphic.shapes.Rectangle
        implements Configurable<JMObject<JMNode>> {

    protected UnitInsets insets;
    protected String frameId;

    protected Path path;
    protected Integer hash;

    public Rectangle() {
        // Chains to the four-argument constructor, giving origin (0,0) and size 1x1.
        this(0, 0);
    }

    public Rectangle(float x, float y) {
        this(x, y, 1, 1);
    }

    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Rectangle(Rectangle source) {
        super(source);
        // Insets and frame id come from the getters, so this copy shares the source's UnitInsets
        // object.
        this.setInsets(source.getInsets());
        this.setFrameId(source.getFrameId());
    }

    @Override
    public Rectangle copy() {
        return new Rectangle(this);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // Only keys present in the config overwrite a field; a missing key leaves the current
        // value as it is.
        if (config.contains("insets")) {
            setInsets(new UnitInsets((JMNode) config.get("insets")));
        }
        if (config.contains("frame-id")) {
            setFrameId(config.getString("frame-id"));
        }
    }

    public UnitInsets getInsets() {
        return insets;
    }

    public void setInsets(UnitInsets insets) {
        this.insets = insets;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public float getX() {
        return x();
    }

    public float getY() {
        return y();
    }

    public float getWidth() {
        return width();
    }

    public float getHeight() {
        return height();
    }

    public float getLeft() {
        return getX();
    }

    public float getTop() {
        return getY();
    }

    /**
     * Right edge is x plus width, e.g. x 10 and width 5 give 15; getBottom works the same way with
     * y and height.
     */
    public float getRight() {
        return getX() + getWidth();
    }

    public float getBottom() {
        return getY() + getHeight();
    }

    public Path getPath() {
        // The path is built once from pathIterator(null) and reused until a geometry change nulls
        // it out.
        if (path == null) {
            path = new Path(pathIterator(null));
        }
        return path;
    }

    @Override
    public int hashCode() {
        // The base hash is computed once and kept in a boxed Integer, where null means not yet
        // computed.
        if (hash == null) {
            hash = super.hashCode();
        }
        return hash;
    }

    /**
     * Called after each geometry change so neither cache keeps describing the old bounds.
     */
    protected void invalidate() {
        invalidatePath();
        invalidateHash();
    }

    protected void invalidatePath() {
        path = null;
    }

    protected void invalidateHash() {
        hash = null;
    }

    @Override
    public void setLocation(float x, float y) {
        super.setLocation(x, y);
        invalidate();
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        invalidate();
    }

    @Override
    public Rectangle setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        invalidate();
        return this;
    }

    @Override
    public void grow(float h, float v) {
        super.grow(h, v);
        invalidate();
    }

    @Override
    public void translate(float x, float y) {
        super.translate(x, y);
        invalidate();
    }
}
