/*
 * Base control that shows one text string through a TextPainter, keeping the painter in step with
 * the current text, format, padding, alignment, wrap and fit settings. Each change to text or
 * format goes through updatePainter, which pushes text data to the painter, requests layout, tells
 * any LabeledGroup about the change and invalidates the render cache. A TextFormat listener is
 * attached only while the control is on stage, and group membership follows the same rule. Sizes
 * with relative padding are derived by widthWithPadding and heightWithPadding.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.properties.TextFormatProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.ngm.uicore.widget.bundles.LabeledGroup;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.StringProperty;

/**
 * Base class for controls that display text.
 */
public abstract class Labeled extends Control {

    /**
     * Empty subclass of LabeledGroup, nested here so it can be named as Labeled.Group.
     */
    public static class Group extends LabeledGroup {
    }


    /**
     * Created lazily by textFormatProperty; while null, the current format lives only in _format.
     */
    private Property<TextFormat> format;
    /**
     * Backing value read by getTextFormat; updateTextFormat swaps null for TextFormat.DEFAULT, so
     * it is never null once set through that path.
     */
    private TextFormat _format;
    private String _text;
    private Pos align = Pos.TOP_LEFT;
    private Insets padding = Insets.EMPTY;
    /**
     * Raw padding, which may hold relative units; padding holds it resolved against the current
     * size by invalidateTextPadding.
     */
    private UnitInsets unitPadding = new UnitInsets();

    /**
     * The single painter for this control. It is assigned by a field initializer, so it is still
     * null while the superclass constructor runs.
     */
    private final TextPainter tp = Widgets.createTextPainter(this);
    /**
     * Fires when the current format object reports a change. The text data is pushed again and the
     * cache is invalidated TOP_DOWN, which also makes the painter redo its layout.
     */
    private final InvalidationListener formatListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            updatePainter();
            invalidateCache(RenderCache.InvalidateMode.TOP_DOWN);
        }
    };

    /**
     * Group this control is registered with; null when it has none.
     */
    protected LabeledGroup group;

    { //initialize fields with default values
        _format = TextFormat.DEFAULT;
        _text = "";
    }

    /**
     * Each key is applied only when present, so absent keys keep the current values. A text-group
     * name reuses a bundle already registered under that name, or creates and registers a new one.
     * Controls naming the same group therefore share one bundle, and that bundle is set up again
     * with every member's config.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.TEXT)) {
            setText(config.getString(CFG.TEXT, ""));
        }

        if (config.contains(CFG.FORMAT)) {
            setTextFormat(JMM.textFormat(config.get(CFG.FORMAT)));
        }

        if (config.contains(CFG.TEXT_GROUP)) {
            String groupName = config.getString(CFG.TEXT_GROUP);
            LabeledGroup bundle = (LabeledGroup) Resources.widgetBundle(groupName);
            if (bundle == null) {
                bundle = new LabeledGroup();
                Resources.addResource(WidgetBundle.class, groupName, bundle);
            }
            bundle.setup(config);
            setTextGroup(bundle);
        }

        if (config.contains(CFG.TEXT_FIT)) {
            setupTextFit(config.get(CFG.TEXT_FIT, JMNull.NULL));
        }

        if (config.contains(CFG.TEXT_FIT_BASE)) {
            IPoint2D base = JMM.point2D(config.get(CFG.TEXT_FIT_BASE));
            getTextPainter().setFitBase(base.x(), base.y());
        }

        if (config.contains(CFG.TEXT_FIT_BIAS)) {
            String biasName = config.getString(CFG.TEXT_FIT_BIAS);
            // A bias name that does not parse falls back to Bias.FILLIN.
            Bias bias = Bias.parse(biasName, Bias.FILLIN);
            getTextPainter().setFitBias(bias);
        }

        if (config.contains(CFG.NOWRAP)) {
            setNowrap(config.getBoolean(CFG.NOWRAP, false));
        }

        if (config.contains(CFG.WRAP_WIDTH)) {
            setWrapWidth(config.getFloat(CFG.WRAP_WIDTH, -1F));
        }

        if (config.contains(CFG.ALIGNMENT)) {
            String p = config.getString(CFG.ALIGNMENT, "");
            setTextAlign(Pos.parse(p, Pos.TOP_LEFT));
        }

        if (config.contains(CFG.TEXT_PAD)) {
            setTextPadding(new UnitInsets((JMNode) config.get(CFG.TEXT_PAD)));
        }
    }

    /**
     * A plain value turns shrink on or off and clears grow and proportional. An array gives
     * shrink, grow and proportional in that order, with false for missing entries. Any other node
     * type is ignored.
     */
    protected void setupTextFit(JMNode fit) {
        switch (fit.nodeType()) {
            case VALUE:
                setTextFit(((JMValue) fit).asBoolean(), false, false);
                break;
            case ARRAY:
                boolean[] values = JMM.array(fit, new boolean[]{false, false, false});
                setTextFit(values[0], values[1], values[2]);
                break;
            default:
                break;
        }
    }

    /**
     * Only non-empty text is written back into the config here; the other Labeled settings are not
     * added by this method.
     */
    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> node = super.getConfig();
        String text = getText();
        if (text != null && !text.isEmpty()) {
            node.put(CFG.TEXT, text);
        }
        return node;
    }


    // ---------- text_property ----------

    public Property<TextFormat> textFormatProperty() {
        if (format == null) {
            format = new TextFormatProperty(_format) {
                @Override
                protected void invalidate() {
                    updateTextFormat(getValue());
                    super.invalidate();
                }
            };
        }
        return format;
    }

    public TextFormat getTextFormat() {
        return _format;
    }

    /**
     * Without a property, an identical reference is skipped and anything else is applied at once.
     * With a property, setValue triggers the property's invalidate, which performs the same
     * update.
     */
    public void setTextFormat(TextFormat format) {
        Property<TextFormat> format_property = this.format;
        if (format_property == null) {
            if (_format != format) {
                updateTextFormat(format);
            }
        } else {
            format_property.setValue(format);
        }
    }

    /**
     * The listener must come off the old format before _format is replaced, or it would stay
     * attached to a format this control no longer uses. invalidateListeners then attaches it to
     * the new format only if the control is on stage.
     */
    private void updateTextFormat(TextFormat format) {
        getTextFormat().removeListener(formatListener);
        _format = (format == null) ? TextFormat.DEFAULT : format;
        invalidateListeners();
        updatePainter();
    }

    /**
     * The invalidate hook copies the value into _text before notifying, so getText is current for
     * listeners, and then refreshes the painter.
     */
    public StringProperty textProperty() {
        if (text == null) {
            text = new StringProperty(_text) {
                @Override
                protected void invalidate() {
                    _text = getValue();
                    super.invalidate();
                    updatePainter();
                }
            };
        }
        return text;
    }

    private StringProperty text;

    /**
     * Without a property, equal text returns early and skips the painter refresh and layout
     * request. When _text is null, any value is applied.
     */
    public void setTextValue(String newText) {
        StringProperty text_property = this.text;
        if (text_property == null) {
            if (_text != null && _text.equals(newText)) {
                return;
            }
            _text = newText;
            updatePainter();
        } else {
            text_property.setValue(newText);
        }
    }

    /**
     * The value passes through Resources.getText before it is stored; setTextValue stores it
     * without that step.
     */
    public void setText(String newText) {
        setTextValue(Resources.getText(newText));
    }

    public String getText() {
        return _text;
    }

    public boolean hasText() {
        String t = getText();
        return t != null && !t.isEmpty();
    }

    public Pos getTextAlign() {
        return align;
    }

    public void setTextAlign(Pos align) {
        this.align = align;
        getTextPainter().setAlignment(align);
    }

    public Insets getTextPadding() {
        return padding;
    }

    public UnitInsets getUnitTextPadding() {
        return unitPadding;
    }

    /**
     * Copies the values into the existing UnitInsets, whereas the UnitInsets overload replaces the
     * reference with the caller's object.
     */
    public void setTextPadding(Insets padding) {
        this.unitPadding.set(padding);
        invalidateTextPadding();
    }

    public void setTextPadding(UnitInsets padding) {
        this.unitPadding = padding;
        invalidateTextPadding();
    }

    /**
     * Resolves unitPadding against the current width and height into pixel insets. The painter
     * then gets the area left after padding. For example, a 200 by 50 control with 10 px on each
     * side gives the painter 180 by 30.
     */
    protected void invalidateTextPadding() {
        float w = width(), h = height();
        padding = unitPadding.toInsets(0f, Unit.PX, h, w, h, w);
        getTextPainter().setSize(width() - padding.width(), height() - padding.height());
    }

    public void setWrapWidth(float width) {
        getTextPainter().setWrapWidth(width);
    }

    /**
     * Float.MAX_VALUE as wrap width means the text is never broken. false restores -1, the same
     * default setup uses for wrap-width.
     */
    public void setNowrap(boolean nowrap) {
        setWrapWidth(nowrap ? Float.MAX_VALUE : -1F);
    }

    public boolean shouldWrap() {
        return getTextPainter().shouldWrap();
    }

    public float getWrapWidth() {
        return getTextPainter().getWrapWidth();
    }


    // ---------- text_fit ----------

    public void setTextFit(boolean shrink, boolean grow, boolean proportional) {
        int bitmask = ((shrink ? 1 : 0) << 2) | ((grow ? 1 : 0) << 1) | (proportional ? 1 : 0);
        getTextPainter().setFit(bitmask);
    }

    public void setTextFitBias(Bias bias) {
        getTextPainter().setFitBias(bias);
    }

    public void setTextFitBase(float base_x, float base_y) {
        getTextPainter().setFitBase(base_x, base_y);
    }

    public boolean isTextFitEnabled() {
        return getTextPainter().isFitEnabled();
    }

    public boolean isTextFitShrink() {
        return getTextPainter().isFitShrink();
    }

    public boolean isTextFitGrow() {
        return getTextPainter().isFitGrow();
    }

    public boolean isTextFitProportional() {
        return getTextPainter().isFitProportional();
    }

    public void setTextFit(boolean shrink) {
        setTextFit(shrink, false, false);
    }

    public Bias getTextFitBias() {
        return getTextPainter().getFitBias();
    }

    public IPoint2D getTextFitBase() {
        return getTextPainter().getFitBase();
    }


    // ---------- text_painting ----------

    @Override
    protected void onResize() {
        invalidateTextPadding();
        LabeledGroup bundle = getTextGroup();
        if (bundle != null) {
            bundle.invalidateItem(this);
        }
    }

    public TextPainter getTextPainter() {
        return tp;
    }

    protected TextPainter.Measurements getMeasurements() {
        TextPainter painter = getTextPainter();
        return painter.getMeasurements();
    }

    /**
     * The order matters: the painter gets the new data before onTextDataInvalidated requests
     * layout, so layout measures the new text.
     */
    protected final void updatePainter() {
        getTextPainter().setTextData(getText(), getTextFormat());
        onTextDataInvalidated();
        invalidateCache();
    }

    /**
     * A TOP_DOWN invalidation also marks the painter's layout as changed. The null check covers a
     * call made before the tp field initializer has run.
     */
    @Override
    public void invalidateCache(RenderCache.InvalidateMode mode) {
        super.invalidateCache(mode);
        if (mode == RenderCache.InvalidateMode.TOP_DOWN) {
            TextPainter painter = getTextPainter();
            if (painter != null) {
                painter.layoutChanged();
            }
        }
    }

    protected void onTextDataInvalidated() {
        requestLayout();
        LabeledGroup bundle = getTextGroup();
        if (bundle != null) {
            bundle.invalidateItem(this);
        }
    }

    /**
     * Draws inside the padded area, offset by the left and top padding. When paint returns true,
     * the group is asked to invalidate its render for this item.
     */
    protected void paintText(G2D g, int x, int y) {
        if (!hasText()) return;
        Insets padding = getTextPadding();
        if (getTextPainter().paint(g, x + padding.left(), y + padding.top(), width() - padding.width(), height() - padding.height())) {
            LabeledGroup bundle = getTextGroup();
            if (bundle != null) {
                bundle.invalidateRender(this);
            }
        }
    }

    protected void paintText(G2D g) {
        paintText(g, 0, 0);
    }


    // ---------- lifecycle ----------

    protected void invalidateListeners() {
        TextFormat f = getTextFormat();
        if (isOnStage()) {
            f.addListener(formatListener);
        } else {
            f.removeListener(formatListener);
        }
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        invalidateListeners();
        invalidateTextGroup();
    }

    /**
     * Listener and group cleanup and painter cache disposal run before super.onStageDetach.
     */
    @Override
    protected void onStageDetach() {
        invalidateListeners();
        invalidateTextGroup();
        getTextPainter().disposeCache();
        super.onStageDetach();
    }

    @Override
    public void destroy() {
        getTextPainter().destroy();
        super.destroy();
    }


    // ---------- _layout ----------

    @Override
    public Bias getContentBias() {
        return shouldWrap() ? Bias.LANDSCAPE : null;
    }

    /**
     * Returns the given width extended by the left and right text padding, taking relative paddings into account.
     */
    public float widthWithPadding(float prefWidth, float biased) {
        UnitInsets p = getUnitTextPadding();
        if (!p.hasRelative()) {
            return prefWidth + biased;
        }
        float fixed = 0F;
        float relative = 0F;
        UnitValue left = p.left();
        if (left != null) {
            if (left.isRelative()) {
                relative += left.getValue(0f);
            } else {
                fixed += left.getValue(0f);
            }
        }
        UnitValue right = p.right();
        if (right != null) {
            if (right.isRelative()) {
                relative += right.getValue(0f);
            } else {
                fixed += right.getValue(0f);
            }
        }

        float result = fixed + biased;
        float proportion;
        if (relative < 100F) {
            proportion = 100F / (100F - relative);
            result *= proportion;
        } else {
            error("Sum of relative paddings greater than 100%", null);
        }
        return UnitValue.valueOf(left, 0f, result, Unit.PX)
                + UnitValue.valueOf(right, 0f, result, Unit.PX)
                + biased;
    }

    /**
     * Returns the given height extended by the top and bottom text padding, taking relative paddings into account.
     */
    public float heightWithPadding(float prefHeight, float biased) {
        UnitInsets p = getUnitTextPadding();
        if (!p.hasRelative()) {
            return prefHeight + biased;
        }
        float fixed = 0F;
        float relative = 0F;
        UnitValue top = p.top();
        if (top != null) {
            if (top.isRelative()) {
                relative += top.getValue(0f);
            } else {
                fixed += top.getValue(0f);
            }
        }
        UnitValue bottom = p.bottom();
        if (bottom != null) {
            if (bottom.isRelative()) {
                relative += bottom.getValue(0f);
            } else {
                fixed += bottom.getValue(0f);
            }
        }

        float result = fixed + biased;
        float proportion;
        if (relative < 100F) {
            proportion = 100F / (100F - relative);
            result *= proportion;
        } else {
            error("Sum of relative paddings greater than 100%", null);
        }
        return UnitValue.valueOf(top, 0f, result, Unit.PX)
                + UnitValue.valueOf(bottom, 0f, result, Unit.PX)
                + biased;
    }


    // ---------- bundling ----------

    public LabeledGroup getGroup() {
        return getTextGroup();
    }

    public LabeledGroup getTextGroup() {
        return group;
    }


    /**
     * Sets the text group of this control.
     */
    public void setGroup(LabeledGroup group) {
        setTextGroup(group);
    }

    /**
     * The same group again is a no-op. A different group first removes this control from the old
     * one, and the new group gets it only if the control is on stage.
     */
    public void setTextGroup(LabeledGroup group) {
        LabeledGroup old_group = this.group;
        if (old_group == group) {
            return;
        } else if (old_group != null) {
            old_group.removeItem(this);
        }
        this.group = group;
        invalidateTextGroup();
    }

    /**
     * Keeps membership in step with stage state: a control that is off stage is removed if
     * present, and one on stage is added if missing. Calling it twice in a row has no further
     * effect.
     */
    protected void invalidateTextGroup() {
        LabeledGroup bundle = getTextGroup();
        if (bundle != null) {
            if (!isOnStage()) {
                if (bundle.contains(this)) {
                    bundle.removeItem(this);
                }
            } else if (!bundle.contains(this)) {
                bundle.addItem(this);
            }
        }
    }


    // ---------- main_methods ----------

    @Override
    protected String toStringParams() {
        return super.toStringParams()
                + ", text='" + getText() + "'";
    }


    /**
     * Config keys read by setup, in addition to those inherited from Region.CFG.
     */
    interface CFG extends Region.CFG {

        String TEXT = "text";
        String TEXT_PAD = "text-pad";
        String FORMAT = "format";
        String NOWRAP = "nowrap";
        String WRAP_WIDTH = "wrap-width";
        String ALIGNMENT = "alignment";

        String TEXT_FIT = "text-fit";
        String TEXT_FIT_BIAS = "text-fit-bias";
        String TEXT_FIT_BASE = "text-fit-base";
        String TEXT_GROUP = "text-group";
    }
}
