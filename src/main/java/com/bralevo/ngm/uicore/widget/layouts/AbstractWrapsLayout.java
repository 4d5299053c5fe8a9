/*
 * Base for layouts that wrap children along an orientation, holding orientation, alignment and
 * horizontal and vertical gaps that setup can read from config. Each value lives in a plain field
 * until its property accessor is first called. From then on, setters go through the property, and
 * its invalidate override copies the value back into the field, so getters read the field either
 * way. Content bias follows orientation, and a shared helper measures the tallest preferred child
 * area for a given width.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public abstract class AbstractWrapsLayout extends Layout {

    private Orientation _orientation = Orientation.LANDSCAPE;
    private Pos _alignment = Pos.TOP_LEFT;
    private float _hgap = 0, _vgap = 0;

    private Property<Orientation> orientation;
    private Property<Pos> alignment;
    private FloatProperty hgap, vgap;

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget parent) {
        super.setup(cfg, parent);
        // Each key is applied only when present, so absent keys keep the current values: the field
        // defaults are LANDSCAPE, TOP_LEFT and zero gaps.
        if (cfg.contains(CFG.ORIENTATION))
            setOrientation(Orientation.parse(cfg.getString(CFG.ORIENTATION, "hor"), Orientation.LANDSCAPE));
        // The alignment key is a literal string; CFG declares no constant for it.
        if (cfg.contains("alignment"))
            setAlignment(Pos.parse(cfg.getString("alignment"), Pos.TOP_LEFT));
        if (cfg.contains(CFG.HGAP))
            setHgap(cfg.getFloat(CFG.HGAP, 0f));
        if (cfg.contains(CFG.VGAP))
            setVgap(cfg.getFloat(CFG.VGAP, 0f));
    }

    /**
     * Created lazily and seeded from the field; the invalidate override stores the new value in
     * _orientation before listeners are notified.
     */
    public Property<Orientation> orientationProperty() {
        if (orientation == null) {
            orientation = new ObjectProperty<Orientation>(_orientation) {
                @Override
                protected void invalidate() {
                    _orientation = getValue();
                    super.invalidate();
                }
            };
        }
        return orientation;
    }

    public Orientation getOrientation() {
        return _orientation;
    }

    /**
     * Null is rejected. Before the property exists, only the field changes and nothing is
     * notified; afterwards the property's invalidate updates the field.
     */
    public void setOrientation(Orientation orientation) {
        if (orientation == null) {
            throw new IllegalArgumentException("Orientation can't be null");
        }
        if (this.orientation == null) {
            this._orientation = orientation;
        } else {
            this.orientation.setValue(orientation);
        }
    }

    /**
     * Same lazy pattern as orientationProperty, keeping _alignment in step with the property.
     */
    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            alignment = new ObjectProperty<Pos>(_alignment) {
                @Override
                protected void invalidate() {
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
        if (this.alignment == null) {
            this._alignment = alignment;
        } else {
            this.alignment.setValue(alignment);
        }
    }

    /**
     * Same lazy pattern; _hgap mirrors the property once it exists.
     */
    public FloatProperty hgapProperty() {
        if (hgap == null) {
            hgap = new FloatProperty(_hgap) {
                @Override
                protected void invalidate() {
                    _hgap = getValue();
                    super.invalidate();
                }
            };
        }
        return hgap;
    }

    public float getHgap() {
        return _hgap;
    }

    public void setHgap(float hgap) {
        if (this.hgap == null) {
            this._hgap = hgap;
        } else {
            this.hgap.setValue(hgap);
        }
    }

    /**
     * Same lazy pattern; _vgap mirrors the property once it exists.
     */
    public FloatProperty vgapProperty() {
        if (vgap == null) {
            vgap = new FloatProperty(_vgap) {
                @Override
                protected void invalidate() {
                    _vgap = getValue();
                    super.invalidate();
                }
            };
        }
        return vgap;
    }

    public float getVgap() {
        return _vgap;
    }

    public void setVgap(float vgap) {
        if (this.vgap == null) {
            this._vgap = vgap;
        } else {
            this.vgap.setValue(vgap);
        }
    }

    @Override
    public boolean overrideBias() {
        return true;
    }

    /**
     * LANDSCAPE orientation gives LANDSCAPE bias; any other orientation gives PORTRAIT.
     */
    @Override
    public Bias getContentBias(ParentWidget parent) {
        return getOrientation() == Orientation.LANDSCAPE ? Bias.LANDSCAPE : Bias.PORTRAIT;
    }

    /**
     * Margins must have at least managed.size() entries, and a null entry counts as zero margin.
     * An empty list returns 0 on both paths.
     */
    protected float computeMaxPrefAreaHeight(List<Widget> managed, Insets[] margins, float width, VPos alignment) {
        float[] childWidths = createFloatArray(managed.size(), width);
        // Baseline alignment sums the largest ascent (top margin plus baseline) and the largest
        // descent (preferred height minus baseline plus bottom margin), which may come from
        // different children. For example, A has top 2, baseline 10 and height 30; B has baseline
        // 15, height 20 and bottom 4. That gives ascents 12 and 15 and descents 20 and 9, so the
        // result is 15+20=35.
        if (alignment == VPos.BASELINE) {
            float maxAscent = 0;
            float maxDescent = 0;
            for (int i = 0; i < managed.size(); i++) {
                Widget widget = managed.get(i);
                float baseline = widget.getBaselineOffset();
                float top = margins[i] != null ? snapSpace(margins[i].top()) : 0;
                float bottom = margins[i] != null ? snapSpace(margins[i].bottom()) : 0;
                maxAscent = Math.max(maxAscent, top + baseline);
                maxDescent = Math.max(maxDescent, snapSpace(snapSize(widget.prefHeight(childWidths[i]))) - baseline + bottom);
            }
            return maxAscent + maxDescent;
        }
        // Other alignments just take the largest preferred area height among the children.
        float result = 0;
        for (int i = 0; i < managed.size(); i++) {
            Widget widget = managed.get(i);
            result = Math.max(result, computeChildPrefAreaHeight(widget, margins[i], childWidths[i]));
        }
        return result;
    }

    /**
     * Config keys read by setup, added to those inherited from Layout.CFG.
     */
    public interface CFG extends Layout.CFG {

        String ORIENTATION = "orientation";
        String HGAP = "hgap";
        String VGAP = "vgap";

    }

}
