package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;

/**
 * Abstract class for custom cursors.
 */
public abstract class CustomCursor extends Cursor implements ConfigurableResource {

    /**
     * Custom cursor config.
     */
    public interface CFG {

        /**
         * Cursor hot spot point config field.
         */
        String HOTSPOT = "hotspot";

    }

    /**
     * The hot spot defaults to the top-left corner in pixels; setHotSpot copies values into this
     * instance instead of replacing it.
     */
    private final UnitPoint hotSpot = new UnitPoint(UnitValue.PX_ZERO, UnitValue.PX_ZERO);

    private Type type = Type.NONE;
    private boolean paintable = true;

    @Override
    public void setup(JMObject<JMNode> config) {
        if (config.contains(CFG.HOTSPOT)) {
            // Parsed from the "hotspot" string; the meaning of the true flag is defined by
            // UnitPoint.parse.
            setHotSpot(UnitPoint.parse(config.getString(CFG.HOTSPOT), true));
        }
    }

    @Override
    public Type getType() {
        return type;
    }

    /**
     * Sets cursor type.
     *
     * @param type cursor type
     * @see Cursor.Type
     */
    protected void setType(Type type) {
        this.type = type;
    }

    @Override
    public boolean isPaintable() {
        return paintable;
    }

    /**
     * Sets paintable flag.
     *
     * @param paintable paintable flag state
     */
    protected void setPaintable(boolean paintable) {
        this.paintable = paintable;
    }

    /**
     * @return cursor hot spot
     */
    public UnitPoint getHotSpot() {
        return hotSpot;
    }

    /**
     * @param hotSpot cursor hot spot
     */
    public void setHotSpot(UnitPoint hotSpot) {
        // Copies the values in, so later changes to the argument do not affect the cursor.
        this.hotSpot.set(hotSpot);
    }

    /**
     * @param hotSpot cursor hot spot
     */
    public void setHotSpot(Pos hotSpot) {
        setHotSpot(hotSpot.asUnitPoint());
    }

    @Override
    public abstract void paint(G2D g2d, float x, float y);

}
