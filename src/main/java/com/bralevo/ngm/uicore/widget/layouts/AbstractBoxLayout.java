/*
 * Keeps the common settings of box layouts: alignment, spacing, fill width and height, distribute,
 * alignment and content offsets, and centering. Each setting lives in a plain backing field that
 * its getter reads. A bindable property for it is created only on first request. From then on the
 * setter goes through that property, whose invalidate override writes the value back into the
 * field. setup fills the settings from configuration keys, and getConfig writes part of them back.
 * Subclasses supply per-child grow ratios, which getChangeRatios gathers into an array.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * Resizes and aligns children horizontally or vertically
 */
public abstract class AbstractBoxLayout extends Layout {
    /**
     * {@code AbstractBoxLayout} configuration properties.
     */
    public interface CFG extends Layout.CFG {

        /**
         * Key for spacing element.
         */
        String SPACING = "spacing";
        /**
         * Key for fill-width element.
         */
        String FILL_WIDTH = "fill-width";
        /**
         * Key for fill-height element.
         */
        String FILL_HEIGHT = "fill-height";

        /**
         * Key for distribute element.
         */
        String DISTRIBUTE = "distribute";
        /**
         * Key for alignment-offset element.
         */
        String ALIGNMENT_OFFSET = "alignment-offset";
        /**
         * Key for content-offset element.
         */
        String CONTENT_OFFSET = "content-offset";
        /**
         * Key for centered element.
         */
        String CENTERED = "centered";
    }

    /**
     * These backing fields are what every getter returns. The matching property objects below stay
     * null until their accessor is first called.
     */
    private Pos _alignment = Pos.TOP_LEFT;
    private float _spacing = 0;
    private boolean _fillWidth = true;
    private boolean _fillHeight = true;
    private boolean _distribute = false;
    private boolean _centered = false;
    private UnitValue _alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue _contentOffset = UnitValue.PX_ZERO;

    /**
     * Each property is created lazily by its accessor. Once it exists, the setter routes through
     * it, and its invalidate override copies the new value into the backing field, keeping both in
     * step.
     */
    private Property<Pos> alignment;
    private FloatProperty spacing;
    private Property<Boolean> fillWidth;
    private Property<Boolean> fillHeight;
    private Property<Boolean> distribute;
    private FloatProperty alignmentOffset;
    private FloatProperty contentOffset;
    private Property<Boolean> centered;

    /**
     * Setup layout from config
     *
     * @param config layout configuration
     * @param parent layout owner
     */
    @Override
    public void setup(JMObject<JMNode> config, ParentWidget parent) {
        // Each key is applied only when present, so keys missing from the config leave the current
        // values untouched. The alignment key is read by its literal name rather than through CFG.
        super.setup(config, parent);
        if (config.contains("alignment")) {
            setAlignment(Pos.parse(config.getString("alignment"), Pos.TOP_LEFT));
        }
        if (config.contains(CFG.SPACING)) {
            setSpacing(config.getFloat(CFG.SPACING, 0f));
        }
        if (config.contains(CFG.FILL_WIDTH)) {
            setFillWidth(config.getBoolean(CFG.FILL_WIDTH, true));
        }
        if (config.contains(CFG.FILL_HEIGHT)) {
            setFillHeight(config.getBoolean(CFG.FILL_HEIGHT, true));
        }
        if (config.contains(CFG.DISTRIBUTE)) {
            setDistribute(config.getBoolean(CFG.DISTRIBUTE, false));
        }
        if (config.contains(CFG.ALIGNMENT_OFFSET)) {
            // Both offsets are parsed with Unit.PERCENT passed to UnitValue.parse, while spacing
            // is read as a plain float.
            setAlignmentOffset(UnitValue.parse(config.getString(CFG.ALIGNMENT_OFFSET), Unit.PERCENT));
        }
        if (config.contains(CFG.CONTENT_OFFSET)) {
            setContentOffset(UnitValue.parse(config.getString(CFG.CONTENT_OFFSET), Unit.PERCENT));
        }
        if (config.contains(CFG.CENTERED)) {
            setCentered(config.getBoolean(CFG.CENTERED, false));
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        Pos a = getAlignment();
        // Only a non-default alignment is written. Spacing and the fill and distribute flags are
        // written on every call. The alignment offset, content offset and centered flag are not
        // written here.
        if (a != null && a != Pos.TOP_LEFT) {
            cfg.put("alignment", a.getTitle());
        }
        cfg.put(CFG.SPACING, Float.valueOf(getSpacing()));
        cfg.put(CFG.FILL_WIDTH, JMBool.valueOf(isFillWidth()));
        cfg.put(CFG.FILL_HEIGHT, JMBool.valueOf(isFillHeight()));
        cfg.put(CFG.DISTRIBUTE, JMBool.valueOf(isDistribute()));
        return cfg;
    }

    /**
     * Children alignment property
     */
    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            // The property is seeded from the current field, so a value set through setAlignment
            // before the property existed is kept.
            alignment = new ObjectProperty<Pos>(_alignment) {
                @Override
                protected void invalidate() {
                    // Copies each new property value into the field, so getAlignment stays current
                    // without reading the property.
                    _alignment = getValue();
                    super.invalidate();
                }
            };
        }
        return alignment;
    }

    public Pos getAlignment() {
        return _alignment;
    }

    public void setAlignment(Pos alignment) {
        // Before the property exists, writing the field is enough. Afterwards the change must go
        // through the property so its own invalidation runs and then updates the field.
        if (this.alignment == null) {
            _alignment = alignment;
        } else {
            this.alignment.setValue(alignment);
        }
    }

    /**
     * Spacing property
     */
    public FloatProperty spacingProperty() {
        if (spacing == null) {
            spacing = new FloatProperty(_spacing) {
                @Override
                protected void invalidate() {
                    _spacing = getValue();
                    super.invalidate();
                }
            };
        }
        return spacing;
    }

    public float getSpacing() {
        return _spacing;
    }

    /**
     * Same field-or-property routing as setAlignment; the same holds for the fill, distribute and
     * centered setters below.
     */
    public void setSpacing(float spacing) {
        if (this.spacing == null) {
            _spacing = spacing;
        } else {
            this.spacing.setValue(spacing);
        }
    }

    /**
     * FillWidth property
     */
    public Property<Boolean> fillWidthProperty() {
        if (fillWidth == null) {
            fillWidth = new BooleanProperty(_fillWidth) {
                @Override
                protected void invalidate() {
                    _fillWidth = getValue();
                    super.invalidate();
                }
            };
        }
        return fillWidth;
    }

    public boolean isFillWidth() {
        return _fillWidth;
    }

    public void setFillWidth(boolean fillWidth) {
        if (this.fillWidth == null) {
            _fillWidth = fillWidth;
        } else {
            this.fillWidth.setValue(fillWidth);
        }
    }

    /**
     * FillHeight property
     */
    public Property<Boolean> fillHeightProperty() {
        if (fillHeight == null) {
            fillHeight = new BooleanProperty(_fillHeight) {
                @Override
                protected void invalidate() {
                    _fillHeight = getValue();
                    super.invalidate();
                }
            };
        }
        return fillHeight;
    }

    public boolean isFillHeight() {
        return _fillHeight;
    }

    public void setFillHeight(boolean fillHeight) {
        if (this.fillHeight == null) {
            _fillHeight = fillHeight;
        } else {
            this.fillHeight.setValue(fillHeight);
        }
    }

    /**
     * Distribute property
     */
    public Property<Boolean> distributeProperty() {
        if (distribute == null) {
            distribute = new BooleanProperty(_distribute) {
                @Override
                protected void invalidate() {
                    _distribute = getValue();
                    super.invalidate();
                }
            };
        }
        return distribute;
    }

    public boolean isDistribute() {
        return _distribute;
    }

    public void setDistribute(boolean distribute) {
        if (this.distribute == null) {
            _distribute = distribute;
        } else {
            this.distribute.setValue(distribute);
        }
    }

    /**
     * Alignment offset
     */
    public FloatProperty getAlignmentOffsetProperty() {
        if (alignmentOffset == null) {
            // Wraps only the numeric part of the offset. The property is seeded from the
            // UnitValue's number, and invalidate writes the number back into the held UnitValue
            // through setValue, which leaves that object's unit untouched.
            alignmentOffset = new FloatProperty(getAlignmentOffset().getValue()) {
                @Override
                protected void invalidate() {
                    _alignmentOffset.setValue(getValue());
                    super.invalidate();
                }
            };
        }
        return alignmentOffset;
    }

    public UnitValue getAlignmentOffset() {
        return _alignmentOffset;
    }

    public void setAlignmentOffset(UnitValue alignmentOffset) {
        if (this.alignmentOffset == null) {
            _alignmentOffset = alignmentOffset;
        } else {
            // Once the property exists, only the argument's number is passed on; its unit goes no
            // further than this call, and the held UnitValue object is not replaced.
            this.alignmentOffset.setValue(alignmentOffset.getValue());
        }
    }

    /**
     * Content offset
     */
    public FloatProperty getContentOffsetProperty() {
        if (contentOffset == null) {
            // Mirrors only the number of the content offset, in the same way as the alignment
            // offset property.
            contentOffset = new FloatProperty(getContentOffset().getValue()) {
                @Override
                protected void invalidate() {
                    _contentOffset.setValue(getValue());
                    super.invalidate();
                }
            };
        }
        return contentOffset;
    }

    public UnitValue getContentOffset() {
        return _contentOffset;
    }

    public void setContentOffset(UnitValue contentOffset) {
        if (this.contentOffset == null) {
            _contentOffset = contentOffset;
        } else {
            // As with the alignment offset, only the number reaches the held UnitValue once the
            // property exists.
            this.contentOffset.setValue(contentOffset.getValue());
        }
    }

    public Property<Boolean> centeredProperty() {
        if (centered == null) {
            centered = new BooleanProperty(_centered) {
                @Override
                protected void invalidate() {
                    _centered = getValue();
                    super.invalidate();
                }
            };
        }
        return centered;
    }

    public boolean isCentered() {
        return _centered;
    }

    public void setCentered(boolean enabled) {
        // Checks the property field directly rather than calling centeredProperty, which would
        // create the property as a side effect.
        if (centered == null) {
            _centered = enabled;
        } else {
            centered.setValue(enabled);
        }
    }

    /**
     * Resolves the first not null content bias of children.
     */
    @Override
    public Bias getContentBias(ParentWidget parent) {
        return getFirstNotNullBias(parent);
    }

    protected float[] getChangeRatios(List<Widget> children) {
        // Holds one slot per child, in child order. For example, three children give a
        // three-element array with index 0 for the first child. An empty list yields an empty
        // array.
        float[] changeRatios = new float[children.size()];
        for (int i = 0, size = children.size(); i < size; i++) {
            // growRatio returns a boxed Float, which is unboxed here, so a null return throws
            // NullPointerException.
            changeRatios[i] = growRatio(children.get(i));
        }
        return changeRatios;
    }

    /**
     * Supplied by each concrete box layout. Its result fills the matching slot of the array built
     * by getChangeRatios, so it must not be null.
     */
    protected abstract Float growRatio(Widget child);

    @Override
    public boolean overrideBias() {
        // Returns true for every instance of this class unless a subclass overrides it.
        return true;
    }
}
