/*
 * Abstract base for every widget in the UI tree. It holds position, size, opacity, visibility,
 * disabled state, transform and clip as plain fields, and turns each into a bindable property on
 * first request; that property then writes back into the field. setup reads a config object and
 * getConfig writes one back. Parent links drive stage attachment and the inherited branch flags,
 * which with registered handlers decide in validateRegistrations whether the widget listens for
 * interactions. Pointer input is hit-tested through topTransform, collected as gesture points and
 * fired as events; rendering goes through a lazily created WidgetRenderer whose cache is
 * invalidated up the parent chain.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.DragGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.project.Cursors;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.Converter;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.binding.properties.ReadOnlyWrapper;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.timer.SyntheticTimer;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base widget class implementing common features for all widgets:
 * <ul>
 * <li>id, parent, stage
 * <li>layout (position, size, opacity and etc.)
 * <li>visibility, disabled
 * <li>managing widget own render cache
 * <li>layout (size and position)
 * <li>setup from config
 * <li>interactivity
 * </ul>
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Widget implements ConfigurableResource, InteractionListener {

    /**
     * Placeholder widget held in the FAKE singleton. Its setup and paint do nothing, so none of
     * the base config parsing or lifecycle onSetup runs for it. Being a Widget, its construction
     * still passes through the base constructor's onCreate dispatch, when the class is
     * initialised.
     */
    @Dynamic(Dynamic.Type.EXCLUDE)
    private static class Fake extends Widget {
        public boolean isFake() {
            return true;
        }
        public void setup(JMObject<JMNode> params) { }
        public void paint(G2D graphics) { }
    }
    
    /**
     * Shared placeholder instance, told apart from real widgets through isFake.
     */
    public static final Fake FAKE = new Fake();
    
    /**
     * Global switch read by isDebug; a widget's own PaintDebug object only counts while this is
     * true.
     */
    public static boolean DEBUG_ENABLED = false;

    protected static final Log logger = Logger.getLogger(Widget.class);
    
    /**
     * Key names that setup reads from a widget config object and that getConfig writes back.
     */
    public static interface CFG {
        String TYPE = "type";
        String ID = "id";
        String GROUP = "group";
        String VISIBLE = "visible";
        String SNAP = "snap";
        String DISABLED = "disabled";
        String OPACITY = "opacity";
        String POS = "pos";
        String SIZE = "size";
        String XFORM = "xform";
        String PROPS = "props";
        String MANAGED = "managed";
        String LAYOUT_ORDER = "layout-order";
        String ANIMATION = "animation";
        String SHORTCUT = "shortcut";
        String RENDERER = "renderer";
        String TRANSFORMER = "transformer";
        String MASK = "mask";
        String PROPAGATIVE = "propagative";
        String IMPATIENT = "impatient";
        String DEBUG = "debug";
        String RATIO = "ratio";
        String CURSOR = "cursor";
        
        /**
         * Renderer config keys reuse the WidgetRenderer key set, so they are reachable through
         * Widget.CFG as well.
         */
        public static interface Renderer extends WidgetRenderer.CFG {}
    }
    
    /**
     * Backing value used until idProperty is first called; after that the property holds the value
     * and getId reads it.
     */
    private String _id;
    private StringProperty id;

    private String _group;
    private StringProperty group;
    
    // state flags
    private boolean _visible = true;
    private BooleanProperty visible;
    /**
     * Visibility inherited from ancestors, written only through onBranchVisible; isVisible(true)
     * combines it with the own flag.
     */
    private boolean branchVisible = true;
    
    private boolean _disabled;
    private BooleanProperty disabled;
    /**
     * Disabled state inherited from ancestors, written only through onBranchDisabled;
     * isDisabled(true) ORs it with the own flag.
     */
    private boolean branchDisabled;
    
    private ParentWidget parent;

    /**
     * Kept in step with the onStage property by its invalidate override and by setOnStage, so
     * isOnStage never has to create the property.
     */
    private boolean _onStage = false;
    private BooleanProperty onStage;
    private ReadOnlyProperty<Boolean> roOnStage;

    protected void onStageAttach() {}
    /**
     * Leaving the stage drops the rendered cache, so the widget is re-rendered from scratch when
     * it is attached again.
     */
    protected void onStageDetach() {
        getRenderer().disposeCache();
    }

    protected void onParentChange() { }

    private float _x = 0;
    private float _y = 0;
    private Point2DProperty pos;

    private float _width = 0;
    private float _height = 0;
    private Point2DProperty size;
    
    private float _opacity = 1;
    private FloatProperty opacity;
    
    /**
     * Any transform change marks this widget's cache and its parent's as stale (invalidateCache
     * uses ALL mode), then passes the change mask to the invalidateTransform hook for subclasses.
     */
    private Transform2D.Observable xform = new Transform2D.Observable() {
        protected void invalidate(int changes) {
            super.invalidate(changes);
            invalidateCache();
            invalidateTransform(changes);
        }
    };
    
    private Shape clipShape;
    /**
     * Set by beforePaint only when a clip was pushed, so afterPaint pops exactly what was pushed
     * even if the clip shape changes while painting.
     */
    private boolean _clipped;
    
    private boolean _managed = true;
    private BooleanProperty managed;
    
    private int _layoutOrder = 0;
    private IntegerProperty layoutOrder;

    /**
     * Temporary layout position written during layout passes, kept apart from the real position
     * set by setPosition.
     */
    private float layoutX = 0;
    private float layoutY = 0;
    private Point2DProperty layoutPos;
    /**
     * Its size mirrors width and height through boundsChanged; the base prefWidth, prefHeight and
     * getBaselineOffset read it.
     */
    private Bounds layoutBounds = new Bounds(0, 0, 0, 0);
    /**
     * Null means no ratio; the value -1 is a marker meaning the ratio is computed on demand by
     * computeAspectRatio.
     */
    private Float aspectRatio = null;

    public Float computeAspectRatio() {
        return null;
    }

    /**
     * Tri-state flag: null inherits from the parent chain, TRUE or FALSE overrides it for this
     * subtree.
     */
    private Boolean _snapToPixel = null;
    private BooleanProperty snapToPixel;

    private TweenAnimation tween;
    /**
     * Animation currently running through startTweenAnimation; cleared when it is stopped, ends or
     * is cancelled.
     */
    private Animation activeTween;
    private Animator animator;
    
    private EventBus eventBus;

    // hit test related fields
    private HitMask hitMask;
    /**
     * Scratch points reused by every hit test to avoid allocation, so hitPointTest is not
     * reentrant for the same widget.
     */
    private final IPoint2D tmpHitTestPoint = new Point2D();
    private final Point2D tmpDeviceHitTestPoint = new Point2D();
    
    private WidgetRenderer renderer;
    private WidgetTransformer transformer;
    
    /**
     * Lazily allocated key-value bag behind getProperty and setProperty; it is set back to null
     * once its last entry is removed.
     */
    private Map<Object, Object> props;

    @Deprecated
    private IAnimation animation;

    private Shortcut shortcut;
    
    /**
     * Each widget, including the FAKE instance, is reported to the lifecycle dispatcher as it is
     * constructed.
     */
    protected Widget() {
        Widgets.getLifecycleDispatcher().onCreate(this);
    }

    public void destroy() {
        Widgets.getLifecycleDispatcher().onDestroy(this);
    }

    /**
     * Applies only the keys present in cfg, in this order. Renderer setup runs before visibility,
     * size and the other keys; size is skipped for Region instances. A key that is absent leaves
     * the current value unchanged, so setup can be applied on top of an existing state.
     */
    public void setup(JMObject<JMNode> cfg) {
        Widgets.getLifecycleDispatcher().onSetup(this, cfg);

        if (cfg.contains(CFG.ID)) setId(cfg.getString(CFG.ID));
        if (cfg.contains(CFG.GROUP)) setGroupId(cfg.getString(CFG.GROUP));
        if (cfg.isObject(CFG.RENDERER)) {
            getRenderer().setup(JMM.toObject(cfg.get(CFG.RENDERER)));
        }
        if (cfg.contains(CFG.VISIBLE)) setVisible(cfg.getBoolean(CFG.VISIBLE, true));
        // Passing null as the default means a snap key whose value can't be read as a boolean
        // resets the flag to inherit from the parent.
        if (cfg.contains(CFG.SNAP)) setSnapToPixel(cfg.getBoolean(CFG.SNAP, null));
        if (cfg.contains(CFG.DISABLED)) setDisabled(cfg.getBoolean(CFG.DISABLED, false));
        if (cfg.contains(CFG.POS)) setPosition(JMM.point2D(cfg.get(CFG.POS)));
        if (cfg.contains(CFG.SIZE) && !(this instanceof Region)) {
            setSize(JMM.point2D(cfg.get(CFG.SIZE)));
        }
        if (cfg.contains(CFG.OPACITY)) setOpacity(cfg.getFloat(CFG.OPACITY, 1f));
        if (cfg.contains(CFG.XFORM)) transform().setup(cfg.get(CFG.XFORM));
        if (cfg.contains(CFG.TRANSFORMER)) getTransformer().setup(JMM.toObject(cfg.get(CFG.TRANSFORMER)));
        
        if (cfg.isObject(CFG.PROPS)) Widgets.setConstraints(this, (JMObject) cfg.get(CFG.PROPS));

        if (cfg.contains(CFG.CURSOR)) {
            setCursor(cfg.getString(CFG.CURSOR));
        }
        
        // The debug key takes either a boolean that turns plain debug on or off, or a text colour
        // that is parsed into a coloured PaintDebug; text that can't be read falls back to the
        // given default.
        if (cfg.isValue(CFG.DEBUG)) {
            JMValue val = cfg.getValue(CFG.DEBUG);
            if (val.valueType() == JMValue.Type.BOOL) {
                setDebug(val.asBoolean(false));
            } else {
                setDebug(val.asText("#f00"));
            }
        }
        
        if (cfg.contains(CFG.MANAGED)) setManaged(cfg.getBoolean(CFG.MANAGED, true));
        if (cfg.contains(CFG.LAYOUT_ORDER)) setLayoutOrder(cfg.getInt(CFG.LAYOUT_ORDER, 0));

        // A null default lets an unreadable propagative value fall back to automatic mode, which
        // is decided by whether handlers are present.
        if (cfg.contains(CFG.PROPAGATIVE)) setPropagative(cfg.getBoolean(CFG.PROPAGATIVE, null));
        if (cfg.contains(CFG.IMPATIENT)) setImpatient(cfg.getBoolean(CFG.IMPATIENT, false));

        if (cfg.contains(CFG.MASK)) {
            setHitMask(new HitMask((JMNode) cfg.get(CFG.MASK)));
        }
        
        if (cfg.contains(CFG.SHORTCUT)) {
            Shortcut shortcut = new Shortcut();
            shortcut.setup(cfg.get(CFG.SHORTCUT));
            setShortcut(shortcut);
        }
        
        if (cfg.contains(CFG.ANIMATION)) {
            setAnimation(Resources.getAnimation(cfg.getString(CFG.ANIMATION)));
        }
        // The ratio is parsed last, after size and the other layout keys.
        if (cfg.contains(CFG.RATIO)) setupRatio(cfg);
        
        if (cfg.contains("cache")) {
            warn("'cache' config key is deprecated for widget, use 'renderer' object for setup cache");
        }
    }

    /**
     * Emits only values that differ from defaults: id when set, type always (or "unknown" when the
     * class is not registered), and visible, disabled, opacity, pos, size, managed and xform only
     * when they are not at their initial values.
     */
    public JMObject<JMNode> getConfig() {
        JMBasicObject res = new JMBasicObject();
        if (getId() != null) {
            res.put(CFG.ID, getId());
        }
        String type = Widgets.widgetType(this.getClass());
        res.put(CFG.TYPE, type == null ? "unknown" : type);
        if (!isVisible()) {
            res.put(CFG.VISIBLE, isVisible());
        }
        // Passing false reads only the widget's own flag, so a state inherited from a disabled
        // ancestor is not written into this widget's config.
        if (isDisabled(false)) {
            res.put(CFG.DISABLED, isDisabled(false));
        }
        if (getOpacity() != 1) {
            res.put(CFG.OPACITY, getOpacity());
        }
        if (!posProperty().equals(Point2D.ZERO)) {
            res.put(CFG.POS, JMM.jmNode(posProperty()));
        }
        if (!sizeProperty().equals(Point2D.ZERO)) {
            res.put(CFG.SIZE, JMM.jmNode(sizeProperty()));
        }
        if (!isManaged()) {
            res.put(CFG.MANAGED, isManaged());
        }
        if (!transform().isIdentity()) {
            res.put(CFG.XFORM, transform().getConfig(true));
        }

        return res;
    }

    /**
     * The converter maps the special ratio form onto -1, the marker that getAspectRatio turns into
     * a call to computeAspectRatio. A parse failure is logged as a warning and leaves the current
     * ratio unchanged.
     */
    protected void setupRatio(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.RATIO)) {
            try {
                setAspectRatio(JMM.ratio(cfg.get(CFG.RATIO), new Converter<Void, Float>() {
                    @Override
                    public Float convert(Void value) {
                        return -1f;
                    }
                }));
            } catch (Exception e) {
                warn("Can't parse ratio param: " + e.getMessage() + "\nconfig:" + cfg);
            }
        }
    }

    /**
     * Widget id property.
     */
    public StringProperty idProperty() {
        // The property is created from the plain field. From then on setId goes through the
        // property, and getId reads from it.
        if (id == null) {
            id = new StringProperty(_id);
        }
        return id;
    }

    public String getId() {
        return id == null ? _id : idProperty().getValue();
    }

    public void setId(String id) {
        if (this.id == null) {
            _id = id;
        } else {
            idProperty().setValue(id);
        }
    }

    /**
     * Widget group property.
     *
     * @see #getGroupId()
     */
    public StringProperty groupIdProperty() {
        // Same lazy pattern as idProperty: _group is used until the property exists.
        if (group == null) {
            group = new StringProperty(_group);
        }
        return group;
    }

    /**
     * Returns group identifier (tag) of widget.
     *
     * @see #idProperty()
     */
    public String getGroupId() {
        return group == null ? _group : groupIdProperty().getValue();
    }

    /**
     * @see #getGroupId()
     */
    public void setGroupId(String groupId) {
        if (group == null) {
            _group = groupId;
        } else {
            groupIdProperty().setValue(groupId);
        }
    }

    /**
     * Widget visibility property.
     *
     * @see #isVisible()
     */
    public BooleanProperty visibleProperty() {
        // The invalidate override copies the new value into _visible before notifying listeners,
        // so isVisible, which reads only the field, stays in step. It then runs invalidateVisible
        // for cache, registration and cursor updates.
        if (visible == null) {
            visible = new BooleanProperty(_visible) {
                protected void invalidate() {
                    _visible = value().booleanValue();
                    super.invalidate();
                    invalidateVisible();

                }

                public String getName() {
                    return CFG.VISIBLE;
                }
            };
        }
        return visible;
    }

    /**
     * <p>Checks visibility of widget.</p>
     * <p>If <code>considerParents</code> is set, widget considered as visible if it is visible
     * and its branch is visible.</p>
     *
     * @see #visibleProperty()
     */
    public final boolean isVisible(boolean considerParents) {
        // With considerParents, a widget that has a parent counts as visible only when its own
        // flag and the inherited branch flag are both true. A parentless widget counts as visible
        // only when it is a root whose scene is active.
        boolean visible = _visible;
        if (!considerParents) {
            return visible;
        }
        ParentWidget parent = getParent();
        if (parent == null) {
            return isRoot() && getScene().isActive();
        } else {
            return isBranchVisible() && visible;
        }
    }

    /**
     * Returns own visibility flag of widget.
     *
     * @see #visibleProperty()
     */
    public final boolean isVisible() {
        return _visible;
    }

    public final boolean isBranchVisible() {
        return branchVisible;
    }

    /**
     * Sets widget visibility.
     */
    public void setVisible(boolean visible) {
        // Without a property, the value is compared first so an unchanged value causes no
        // invalidation. With a property, the property's own invalidate override does the same
        // work.
        if (this.visible != null) {
            this.visible.setValue(visible);
        } else if (_visible != visible) {
            _visible = visible;
            invalidateVisible();
        }
    }

    /**
     * Visibility changes the parent's composed image, so only the parent's cache is invalidated.
     * Visibility also feeds listenInteractions, which is why the interaction registration is
     * re-checked.
     */
    protected void invalidateVisible() {
        invalidateCache(RenderCache.InvalidateMode.PARENT);
        validateRegistrations();
        onVisibleChange();
    }

    /**
     * Called when the parent chain's visibility changes. The new value is stored before
     * onVisibleChange so the cursor check sees it.
     */
    protected void onBranchVisible(boolean visible) {
        branchVisible = visible;
        onVisibleChange();
    }

    protected void onVisibleChange() {
        checkCursorPC();
    }

    /**
     * Widget disabled property.
     *
     * @see #isDisabled()
     */
    public BooleanProperty disabledProperty() {
        if (disabled == null) {
            // The invalidate override calls invalidateDisabled without copying into _disabled;
            // isDisabled reads the property directly while it exists.
            disabled = new BooleanProperty(_disabled) {
                protected void invalidate() {
                    super.invalidate();
                    invalidateDisabled();
                }
            };
        }
        return disabled;
    }

    /**
     * Checks if widget is disabled.
     *
     * @return true if widget is disabled, or, when <code>considerParents</code> is set, its branch is disabled
     * @see #disabledProperty()
     */
    public final boolean isDisabled(boolean considerParents) {
        // Example: own flag false and branch flag true gives true for isDisabled(true) and false
        // for isDisabled(false).
        return (considerParents && isBranchDisabled()) || (disabled == null ? _disabled : disabled.getValue());
    }

    /**
     * Checks if widget is disabled.
     *
     * @see #disabledProperty()
     */
    public final boolean isDisabled() {
        return isDisabled(true);
    }

    public final boolean isBranchDisabled() {
        return branchDisabled;
    }

    /**
     * Sets the disabled state
     *
     * @param disabled new disabled state
     */
    public void setDisabled(boolean disabled) {
        if (this.disabled == null) {
            if (_disabled != disabled) {
                _disabled = disabled;
                invalidateDisabled();
            }
        } else {
            this.disabled.setValue(disabled);
        }
    }

    /**
     * Called when the disabled state changed itself or on any of ancestors.
     */
    protected void invalidateDisabled() {
        // The disabled state feeds listenInteractions, so the interaction registration is
        // re-checked on every change.
        validateRegistrations();
        onDisabledChange();
    }

    protected void onBranchDisabled(boolean disabled) {
        branchDisabled = disabled;
        onDisabledChange();
    }

    protected void onDisabledChange() {
        checkCursorPC();
    }

    /**
     * Returns widget's property object by key.
     * <code>null</code> returned if property is not registered.
     *
     * @param key property key (similar to <code>id</code> or <code>type</code>)
     * @see #setProperty(Object, Object)
     */
    public <T> T getProperty(Object key) {
        return getProperty(key, null);
    }

    /**
     * Returns widget's property object by key or default value.
     *
     * @param key          property key (similar to <code>id</code> or <code>type</code>)
     * @param defaultValue default value
     * @see #setProperty(Object, Object)
     */
    @SuppressWarnings("unchecked")
    public <T> T getProperty(Object key, T defaultValue) {
        // The stored value is cast without checking; a type that doesn't match surfaces as a
        // ClassCastException where the caller uses the result. Because null values are never
        // stored, a null result always means the key is absent.
        if (props == null) {
            return defaultValue;
        }
        Object res = props.get(key);
        return (T) (res != null ? res : defaultValue);
    }

    /**
     * Registers property object to widget.
     * If value is <code>null</code> - property is removed, if not - overwritten.
     *
     * @param key   property key (similar to <code>id</code> or <code>type</code>)
     * @param value property object
     * @see #getProperty(Object)
     */
    public Widget setProperty(Object key, Object value) {
        // A null value removes the key. The map is dropped when it becomes empty, so widgets
        // without props carry no map.
        if (value == null) {
            if (props == null) {
                return this;
            }
            props.remove(key);
            if (props.isEmpty()) {
                props = null;
            }
        } else {
            if (props == null) {
                props = new HashMap<Object, Object>();
            }
            props.put(key, value);
        }
        return this;
    }

    /**
     * Returns widget parent or <code>null</code> if no parent set.
     */
    public ParentWidget getParent() {
        return parent;
    }

    /**
     * Checks if widget has parent.
     */
    public boolean hasParent() {
        return getParent() != null;
    }

    /**
     * Returns scene of widget or <code>null</code> if none.
     */
    public Scene getScene() {
        // The scene is looked up through the parent chain; a parentless widget gets null here
        // unless a subclass overrides this.
        ParentWidget parent = getParent();
        return parent == null ? null : parent.getScene();
    }

    /**
     * Runs only on an actual change. Clearing the parent detaches from the stage and resets both
     * branch flags to false. Setting a parent attaches or detaches so that on-stage status matches
     * the parent's, and copies the parent's full visible and disabled state into the branch flags.
     * The interaction registration is then re-checked and the onParentChange hook runs.
     */
    final void setParent(ParentWidget parent) {
        if (this.parent == parent) return;
        this.parent = parent;
        if (this.parent == null) {
            detachFromStage(StageElement.WIDGET);
            onBranchVisible(false);
            onBranchDisabled(false);
        } else {
            boolean trueParentOnStage = isOnStage();
            if (parent.isOnStage()) {
                if (!trueParentOnStage) {
                    attachToStage(StageElement.WIDGET);
                }
            } else if (trueParentOnStage) {
                detachFromStage(StageElement.WIDGET);
            }
            onBranchVisible(parent.isVisible(true));
            onBranchDisabled(parent.isDisabled(true));
        }
        validateRegistrations();
        onParentChange();
    }

    public void removeFromParent() {
        // reparent(null) only removes the widget from its current parent. The extra registration
        // check makes sure listening stops even if the parent link was already cleared.
        reparent(null);
        validateRegistrations();
    }

    /**
     * The widget is removed from its old parent before being added to the new one, so it is never
     * listed in two parents at once.
     */
    protected void reparent(ParentWidget parent) {
        if (getParent() != null) {
            getParent().removeChildren(this);
        }
        if (parent != null) {
            parent.addChildren(this);
        }
    }

    /**
     * Does nothing when the widget has no parent or is already last in its parent's list.
     * Otherwise it moves to the last index, which is on top if children are painted in list order.
     */
    public void bringToFront() {
        if (getParent() == null) return;
        if (getParent().indexOf(this) == getParent().getChildren().size() - 1) return;
        actionMoveByIndex(getParent().getChildren().size() - 1);
    }

    public void sendToBack() {
        if (getParent() == null) return;
        if (getParent().indexOf(this) == 0) return;
        actionMoveByIndex(0);
    }

    /**
     * Example: with three children and this one at index 1, the widget moves to index 2; at index
     * 2 nothing happens.
     */
    public void moveForward() {
        if (getParent() == null) return;
        int index = getParent().indexOf(this);
        if (index == getParent().getChildren().size() - 1) return;
        actionMoveByIndex(index + 1);
    }

    public void moveBackward() {
        if (getParent() == null) return;
        int index = getParent().indexOf(this);
        if (index == 0) {
            return;
        }
        actionMoveByIndex(index - 1);
    }

    /**
     * The widget is removed, its parent link is set back to the same parent, and it is reinserted
     * at the given index. setParent does nothing if the link still points at parent; otherwise it
     * repeats stage attachment and copies the branch flags again.
     */
    private void actionMoveByIndex(int index) {
        ParentWidget parent = getParent();
        parent.removeChildren(this);
        setParent(parent);
        parent.addChildren(index, this);
    }

    public boolean isOnStage() {
        return _onStage;
    }

    /**
     * Created lazily together with a read-only wrapper, so outside code can observe the stage
     * state but only setOnStage can change it.
     */
    public ReadOnlyProperty<Boolean> onStageProperty() {
        if (onStage == null) {
            // The invalidate override copies the value into _onStage so isOnStage works the same
            // with or without the property.
            onStage = new BooleanProperty(_onStage) {
                protected void invalidate() {
                    _onStage = getValue();
                    super.invalidate();
                }
            };
            roOnStage = new ReadOnlyWrapper<Boolean>(onStage);
        }
        return roOnStage;
    }

    protected void setOnStage(boolean onStage) {
        if (this.onStage != null) {
            this.onStage.setValue(onStage);
        } else {
            _onStage = onStage;
        }
    }

    /**
     * The element argument is not used in this base version; the state is set before the hook runs
     * so onStageAttach already sees isOnStage true.
     */
    protected void attachToStage(StageElement element) {
        setOnStage(true);
        onStageAttach();
    }

    protected void detachFromStage(StageElement element) {
        setOnStage(false);
        onStageDetach();
    }

    /**
     * Widget position property.
     * <p>Default = (0, 0).</p>
     *
     * @see #getPosition(IPoint2D)
     */
    public Point2DProperty posProperty() {
        if (pos == null) {
            // The override copies the new coordinates into _x and _y before notifying, so x() and
            // y() stay in step. Moving the widget does not call boundsChanged or request a layout
            // here.
            pos = new Point2DProperty(_x, _y) {
                protected void invalidate() {
                    _x = x();
                    _y = y();
                    super.invalidate();
                }

                public String getName() {
                    return CFG.POS;
                }
            };
        }
        return pos;
    }

    /**
     * Returns X-position of widget.
     */
    public float x() {
        return _x;
    }

    /**
     * Returns Y-position of widget.
     */
    public float y() {
        return _y;
    }

    /**
     * Position getter allowed to reuse given <code>point</code> why
     * <p>Optimization method to reduce amount of garbage.</p>
     *
     * @see #posProperty()
     */
    public IPoint2D getPosition(IPoint2D point) {
        // A null point makes a new Point2D; passing one in lets callers reuse it instead of
        // creating one per call.
        if (point == null) point = new Point2D();
        return point.set(x(), y());
    }

    /**
     * Sets X,Y position of widget.
     *
     * @param pos - X,Y position
     */
    public void setPosition(IPoint2D pos) {
        setPosition(pos.x(), pos.y());
    }

    /**
     * Sets X,Y position of widget.
     *
     * @param x X position
     * @param y Y position
     */
    public void setPosition(float x, float y) {
        // Without a property the fields are written directly and nothing is notified. With a
        // property, pos.set triggers its invalidate and listeners.
        if (pos == null) {
            _x = x;
            _y = y;
        } else {
            pos.set(x, y);
        }
    }

    /**
     * Sets X position of widget.
     */
    public void setX(float x) {
        setPosition(x, y());
    }

    /**
     * Sets Y position of widget.
     */
    public void setY(float y) {
        setPosition(x(), y);
    }

    /**
     * Widget size property.
     *
     * @see #getSize(IPoint2D)
     */
    public Point2DProperty sizeProperty() {
        if (size == null) {
            // On change the size is checked, copied into _width and _height, boundsChanged updates
            // layout bounds and requests layout, and only then are property listeners notified.
            size = new Point2DProperty(_width, _height) {
                protected void invalidate() {
                    checkSize(x(), y());
                    _width = x();
                    _height = y();
                    boundsChanged();
                    super.invalidate();
                }

                public String getName() {
                    return CFG.SIZE;
                }
            };
        }
        return size;
    }

    private void checkSize(float x, float y) {
        // Warns only when strict logging is on and a dimension is negative; the value is stored
        // anyway.
        if (Flag.LOG_STRICT.isActive() && (x < 0 || y < 0)) {
            warn("Suspicious size value: " + x + "x" + y);
        }
    }

    /**
     * Returns width of widget.
     */
    public float width() {
        return _width;
    }

    /**
     * Returns height of widget.
     */
    public float height() {
        return _height;
    }

    /**
     * Size getter with optimisation for reusing given point to reduce garbage
     *
     * @see #sizeProperty()
     */
    public IPoint2D getSize(IPoint2D point) {
        if (point == null) point = new Point2D();
        return point.set(width(), height());
    }

    /**
     * Sets width and height of widget.
     */
    protected void setSize(float width, float height) {
        // Without a property nothing happens for an unchanged size, so boundsChanged and the
        // layout request run only on a real change.
        if (size == null) {
            if (_width != width || _height != height) {
                checkSize(width, height);
                _width = width;
                _height = height;
                boundsChanged();
            }
        } else {
            sizeProperty().set(width, height);
        }
    }

    /**
     * Sets width and height of widget.
     */
    protected void setSize(IPoint2D size) {
        setSize(size.x(), size.y());
    }

    /**
     * Widget global transparency property. Available values in range [0..1].
     */
    public FloatProperty opacityProperty() {
        if (opacity == null) {
            // updateValue clamps before the value is stored, so a bound or set value of 1.5 is
            // logged and stored as 1.
            opacity = new FloatProperty(_opacity) {
                @Override
                protected void updateValue(float value) {
                    super.updateValue(checkOpacity(value));
                }

                // Opacity changes only how the parent composes this widget, so only the parent's
                // cache is invalidated.
                protected void invalidate() {
                    _opacity = value().floatValue();
                    super.invalidate();
                    invalidateCache(RenderCache.InvalidateMode.PARENT);
                }
            };
        }
        return opacity;
    }

    /**
     * Returns widget global transparency.
     */
    public float getOpacity() {
        return _opacity;
    }

    private float checkOpacity(float opacity) {
        // Out-of-range values are logged and clamped into [0,1]; for example -0.2 becomes 0.
        if (opacity < 0 || opacity > 1) {
            warn("Opacity value should be in range [0,1]: " + opacity + " given");
            opacity = Math.max(0, Math.min(1, opacity));
        }
        return opacity;
    }

    /**
     * Sets widget global transparency. Value should be in range [0..1].
     */
    public void setOpacity(float opacity) {
        if (this.opacity == null) {
            // The raw value is compared before clamping: with _opacity at 1, setting 1.5 passes
            // the check, is clamped back to 1, and still invalidates the parent cache.
            if (opacity != _opacity) {
                _opacity = checkOpacity(opacity);
                invalidateCache(RenderCache.InvalidateMode.PARENT);
            }
        } else {
            opacityProperty().setValue(opacity);
        }
    }

    public Transform2D.Observable transform() {
        return xform;
    }

    protected void invalidateTransform(int changes) { }

    /**
     * Returns current transformations mixture for local coordinates.
     *
     * @see #localToScene
     */
    public Transform2D topTransform() {
        // Builds the full local-to-scene transform in one Transform2D reused by every call, so the
        // returned object is overwritten by the next call and should not be kept. The path is
        // collected from this widget up to the root, then folded from the root down, so ancestors
        // apply first.
        if (topTransform == null) {
            topTransform = new Transform2D();
        }
        
        List<Widget> path = new ArrayList<Widget>();
        Transform2D pathTransform = topTransform.setIdentity();

        Widget widget = this;
        while (widget != null) {
            path.add(widget);
            widget = widget.getParent();
        }
        
        for (int i = path.size() - 1; i >= 0; i--) {
            widget = path.get(i);
            
            Transform2D t = widget.getTransformer().getFinalTransform();
            float x = widget.x(); 
            float y = widget.y();
            
            // Three cases keep the common paths cheap. With an identity transform only the
            // position is added. A translate-only transform adds its offset to the position, for
            // example position (10,5) with offset (2,3) gives translate(12,8). Any other transform
            // translates by the position first and then multiplies in the widget's final
            // transform.
            if (t.isIdentity()) {
                pathTransform.translate(x, y);
            } else if (t.isTranslateOnly()) {
                pathTransform.translate(x + t.tx(), y + t.ty());
            } else {
                pathTransform.translate(x, y);
                pathTransform.multiply(t, pathTransform);
            }
        }
        return pathTransform;
    }

    private Transform2D topTransform;
    
    /**
     * @see #localToScene(float, float, IPoint2D)
     */
    @Deprecated
    public float[] localToScene(float x, float y, float[] result) {
        // Maps one point through the scene transform in the float-array form.
        topTransform().transform(new float[]{x, y}, 0, result, 0, 1);
        return result;
    }

    /**
     * Transforms x, y point from local coordinates to scene coordinates using
     * top-level transformation.
     *
     * @param result - result will be stored to this point. If point is <code>null</code>
     *               new instance of Point2D created
     * @see #topTransform()
     */
    public IPoint2D localToScene(float x, float y, IPoint2D result) {
        if (result == null) result = new Point2D();
        // The result point is filled and returned, so a caller can reuse one instance across many
        // conversions.
        return topTransform().transform(x, y, result);
    }

    /**
     * @see #localToScene(float, float, IPoint2D)
     */
    public IPoint2D localToScene(IPoint2D point, IPoint2D result) {
        return localToScene(point.x(), point.y(), result);
    }

    /**
     * @see #localToScene(float, float, IPoint2D)
     */
    public IPoint2D localToScene(float x, float y) {
        return localToScene(x, y, new Point2D());
    }

    /**
     * @see #localToScene(float, float, IPoint2D)
     */
    public IPoint2D localToScene(IPoint2D point) {
        return localToScene(point, new Point2D());
    }

    /**
     * @see #sceneToLocal(float, float, IPoint2D)
     */
    @Deprecated
    public float[] sceneToLocal(float x, float y, float[] result) {
        Transform2D t = topTransform();
        float[] point = new float[]{x, y};
        // The point is mapped back through the inverse of the scene transform.
        t.invert().transform(point, 0, result, 0, 1);
        return result;
    }


    /**
     * Transforms x, y point from scene coordinates to local coordinates using
     * top-level transformation.
     *
     * @param result - result will be stored to this point. If point is <code>null</code>
     *               new instance of Point2D created
     * @see #topTransform()
     */
    public IPoint2D sceneToLocal(float x, float y, IPoint2D result) {
        if (result == null) result = new Point2D();
        // The point is mapped back through the inverse of the scene transform; result is filled
        // and returned.
        return topTransform().inverseTransform(x, y, result);
    }

    /**
     * @see #sceneToLocal(float, float, IPoint2D)
     */
    public IPoint2D sceneToLocal(IPoint2D point, IPoint2D result) {
        return sceneToLocal(point.x(), point.y(), result);
    }

    /**
     * @see #sceneToLocal(float, float, IPoint2D)
     */
    public IPoint2D sceneToLocal(float x, float y) {
        return sceneToLocal(x, y, new Point2D());
    }

    /**
     * @see #sceneToLocal(float, float, IPoint2D)
     */
    public IPoint2D sceneToLocal(IPoint2D point) {
        return sceneToLocal(point, new Point2D());
    }

    /**
     * Converts x, y point from local coordinates of current widget
     * to local coordinates of given widget.
     *
     * @param widget target widget
     * @param x      point x-coordinate in input local coordinates
     * @param y      point y-coordinate in input local coordinates
     * @param result - result will be stored to given point
     */
    @Deprecated
    public float[] localToWidget(Widget widget, float x, float y, float[] result) {
        // Goes to scene coordinates through this widget's transform, then into the target widget's
        // local space, reusing result for both steps.
        float[] res = localToScene(x, y, result);
        return widget.sceneToLocal(res[0], res[1], result);
    }

    /**
     * Converts x, y point from local coordinates of current widget
     * to local coordinates of given widget.
     *
     * @param widget target widget
     * @param x      point x-coordinate in input local coordinates
     * @param y      point y-coordinate in input local coordinates
     * @param result - result will be stored to given point
     */
    public IPoint2D localToWidget(Widget widget, float x, float y, IPoint2D result) {
        // result serves as both the intermediate scene point and the final local point, so only
        // one object is needed.
        if (result == null) {
            result = new Point2D();
        }
        localToScene(x, y, result);
        return widget.sceneToLocal(result, result);
    }

    /**
     * @see #localToWidget(Widget, float, float, IPoint2D)
     */
    public IPoint2D localToWidget(Widget widget, IPoint2D point, IPoint2D result) {
        return localToWidget(widget, point.x(), point.y(), result);
    }

    /**
     * @see #localToWidget(Widget, IPoint2D, IPoint2D)
     */
    public IPoint2D localToWidget(Widget widget, IPoint2D point) {
        return localToWidget(widget, point, new Point2D());
    }

    /**
     * Returns current clip.
     *
     * @see #setClip(Shape)
     */
    public Shape getClip() {
        return clipShape;
    }

    /**
     * Sets clipShape applied to widget.
     * <p>Default clip is <code>null</code>;</p>
     *
     * @param clip clip shape
     */
    public void setClip(Shape clip) {
        // Compared by identity, so passing a new but equal shape still invalidates the cache;
        // setClip with four floats always makes a new Rectangle and so always invalidates.
        if (clipShape == clip) return;
        clipShape = clip;
        invalidateCache();
    }

    /**
     * Sets clipping rectangle.
     *
     * @see #setClip(Shape)
     */
    public void setClip(float x, float y, float width, float height) {
        setClip(new Rectangle(x, y, width, height));
    }
    
    /**
     * Created on first use through the overridable createRenderer, so subclasses can supply their
     * own renderer. getDebug, setDebug and onStageDetach all go through this getter.
     */
    public final WidgetRenderer getRenderer() {
        if (renderer == null) {
            renderer = createRenderer();
        }
        return renderer;
    }
    
    protected WidgetRenderer createRenderer() {
        return new WidgetRenderer(this);
    }
    
    /**
     * Created on first use through createTransformer. topTransform reads its final transform, and
     * boundsChanged notifies it when the size changes.
     */
    public WidgetTransformer getTransformer() {
        if (transformer == null) {
            transformer = createTransformer();
        }
        return transformer;
    }
    
    protected WidgetTransformer createTransformer() {
        return new WidgetTransformer(this);
    }
    
    /**
     * Checks if widget will be actually painted by current state.
     * <p>Can be redefined, but try to follow this rules:</p>
     * <ul>
     * <li>include only immutable state (like size and opacity) if it is not responsibility of <code>paint()</code> method
     * <li>include if childless only (except ScrollWidget)
     * <li>exclude transformations
     * <li>don't do any giga calculations/fields access ;)
     * </ul>
     */
    public boolean isGraphicVisible() {
        // Only the widget's own visibility flag is checked, not inherited visibility. A zero
        // width, height or opacity means nothing would be drawn.
        return isVisible() && width() > 0 && height() > 0 && getOpacity() > 0;
    }

    /**
     * Paints widget to given graphics.
     *
     * @param g Graphics context
     */
    public abstract void paint(G2D g);

    /**
     * Returns debug object of widget.
     *
     * @see #setDebug(PaintDebug)
     */
    public PaintDebug getDebug() {
        return getRenderer().getDebug();
    }

    /**
     * Tells you if debug mode is enabled on widget.
     * Requires the global debug flag to be set.
     * @see Widget#DEBUG_ENABLED
     */
    public boolean isDebug() {
        // Both conditions must hold: the global DEBUG_ENABLED switch and a PaintDebug set on the
        // renderer.
        return DEBUG_ENABLED && getDebug() != null;
    }

    /**
     * @see #setDebug(PaintDebug)
     */
    public void setDebug(boolean debug) {
        // true installs a fresh default PaintDebug, false removes it.
        getRenderer().setDebug(debug ? new PaintDebug() : null);
    }

    /**
     * Sets debug object for widget instance enabling debugging output.
     * <p>Use <code>setDebug(null)</code> to disable debugging.</p>
     */
    public void setDebug(PaintDebug debug) {
        getRenderer().setDebug(debug);
    }

    /**
     * @see #setDebug(PaintDebug)
     */
    public void setDebug(int colorRGB) {
        setDebug(PaintDebug.colorInstance(colorRGB));
    }
    
    /**
     * @see #setDebug(PaintDebug) 
     */
    public void setDebug(String value) {
        // The colour text is parsed into an int and passed to the colour variant.
        setDebug(WebColor.parse(value));
    }

    /**
     * Clears cached images, self and parent.
     */
    public final void invalidateCache() {
        invalidateCache(RenderCache.InvalidateMode.ALL);
    }

    public void invalidateCache(RenderCache.InvalidateMode invalidateMode) {
        // The fall-through is deliberate. ALL and TOP_DOWN clear this widget's own cache and then
        // continue into the PARENT case, which invalidates the parent with ALL mode, so the change
        // travels up to the root. PARENT alone leaves this widget's cache as it is. Any other mode
        // does nothing here.
        switch (invalidateMode) {
            case ALL:
            case TOP_DOWN:
                getRenderer().invalidateCache();
            case PARENT:
                ParentWidget parent = getParent();
                if (parent != null) {
                    parent.invalidateCache();
                }
                break;
        }
    }
    
    public final void repaint(G2D g) {
        // Rendering goes through the renderer, which can paint from its cache or call back into
        // applyTransform, beforePaint, paint and afterPaint.
        getRenderer().repaint(g);
    }

    /**
     * Applies transformation to graphics context using current widget transform.
     * <p>Defined for rendering via cache in {@link #repaint(com.bralevo.ngm.uicore.graphic.G2D)}</p>
     */
    protected void applyTransform(G2D g) {
        getTransformer().apply(g);
    }

    /**
     * Applies clip just before painting.
     * <p>Defined for rendering via cache in {@link #repaint(com.bralevo.ngm.uicore.graphic.G2D)}.</p>
     *
     * @see #afterPaint(G2D)
     */
    protected void beforePaint(G2D graphics) {
        // Each beforePaint must be paired with an afterPaint; the _clipped flag records whether
        // there is a clip to end.
        if (getClip() != null) {
            graphics.clipStart(getClip());
            _clipped = true;
        }
    }
    
    /**
     * Removes clip after painting.
     * <p>Defined for rendering via cache in {@link #repaint(com.bralevo.ngm.uicore.graphic.G2D)}.</p>
     * 
     * @see #beforePaint(G2D) 
     */
    protected void afterPaint(G2D graphics) {
        if (_clipped) {
            graphics.clipEnd();
            _clipped = false;
        }
    }
    
    public BooleanProperty managedProperty() {
        if (managed == null) {
            // The invalidate override copies into _managed first, so the parent sees the new flag
            // when it handles the managed-children update.
            managed = new BooleanProperty(_managed) {
                protected void invalidate() {
                    _managed = getValue();
                    super.invalidate();
                    invalidateParent();
                }
                
                public String getName() {
                    return CFG.MANAGED;
                }
            };
        }
        return managed;
    }

    /**
     * Sets manage flag, that marks layout to handle widget as candidate
     * for arrangement.
     * @see #isManaged()
     */
    public void setManaged(boolean managed) {
        if (this.managed == null) {
            // Changing the managed flag changes which children the parent's layout arranges, so
            // the parent is told to update them and the caches are invalidated.
            if (managed != _managed) {
                _managed = managed;
                invalidateParent();
            }
        } else {
            this.managed.setValue(managed);
        }
    }

    /**
     * Checks if is managed by parents layout.
     * 
     * @see #setManaged(boolean)
     */
    public boolean isManaged() {
        return _managed;
    }
    
    /**
     * Widget layout order property.
     * <p>Sets sorting in layout. Useful in case of layer ordering.</p>
     * <p>Higher value means more likely to be on top.</p>
     * 
     * @see #layoutOrderProperty()
     */
    public IntegerProperty layoutOrderProperty() {
        if (layoutOrder == null) {
            // Same pattern as managedProperty: the field is synced before the parent is told to
            // re-sort managed children.
            layoutOrder = new IntegerProperty(_layoutOrder) {
                protected void invalidate() {
                    _layoutOrder = getValue();
                    super.invalidate();
                    invalidateParent();
                }
            };
        }
        return layoutOrder;
    }
    
    /**
     * Sets layout order of widget.
     * <p>Higher value means more likely to be on top.</p>
     * 
     * @see #layoutOrderProperty()
     */
    public void setLayoutOrder(int order) {
        if (layoutOrder == null) {
            if (_layoutOrder != order) {
                _layoutOrder = order;
                invalidateParent();
            }
        } else {
            layoutOrder.setValue(order);
        }
    }
    
    /**
     * Returns layout order of widget.
     */
    public int getLayoutOrder() {
        return _layoutOrder;
    }

    /**
     * Asks the parent to update its managed children, then invalidates this widget's cache and,
     * through ALL mode, the whole parent chain.
     */
    private void invalidateParent() {
        ParentWidget parent = getParent();
        if (parent != null) {
            parent.requestManagedUpdate();
        }
        invalidateCache();
    }

    /**
     * Widget tmp layout x,y pos property. <br/>
     * <p>Keeps tmp x,y position of widget in case of applying layout.
     * Should be applied after calculations of layout.</p>
     */
    public Point2DProperty layoutPosProperty() {
        if (layoutPos == null) {
            // Starts from the current plain layout coordinates. From then on getLayoutX and
            // getLayoutY read the property instead of the fields.
            layoutPos = new Point2DProperty(layoutX, layoutY) {
                protected void invalidate() {
                    super.invalidate();
                    boundsChanged();
                }
            };
        }
        return layoutPos;
    }
    
    public float getLayoutX() { 
        return layoutPos == null ? layoutX : layoutPos.x();
    }

    public float getLayoutY() {
        return layoutPos == null ? layoutY : layoutPos.y();
    }
   
    /**
     * Either path ends in boundsChanged, directly or through the property's invalidate, so a
     * layout position change requests layout like a size change does.
     */
    public void setLayoutX(float value) {
        if (layoutPos != null) {
            layoutPos.setX(value);
        } else {
            layoutX = value;
            boundsChanged();
        }
    }
    
    public void setLayoutY(float value) {
        if (layoutPos != null) {
            layoutPos.setY(value);
        } else {
            layoutY = value;
            boundsChanged();
        }
    }

    public void setLayoutPos(float x, float y) {
        if (layoutPos != null) {
            layoutPos.set(x, y);
        } else {
            layoutX = x;
            layoutY = y;
            boundsChanged();
        }
    }
    
    public void setLayoutPos(IPoint2D pos) {
        setLayoutPos(pos.x(), pos.y());
    }

    /**
     * Non-resizable widgets keep their size. With no content bias, width and height are each
     * clamped independently between min and max. With a horizontal bias the clamped width is
     * passed into prefHeight; with a vertical bias the clamped height is passed into prefWidth.
     * resize then snaps both values.
     */
    public final void autosize() {
        if (!isResizable()) {
            return;
        }
        float w, h;
        Bias contentBias = getContentBias();
        if (contentBias == null) {
            w = prefWidth(-1);
            w = boundedSize(w, minWidth(-1), maxWidth(-1));
            h = prefHeight(-1);
            h = boundedSize(h, minHeight(-1), maxHeight(-1));
        } else {
            if (contentBias.isHorizontal()) { //H depends on W
                w = prefWidth(-1);
                w = boundedSize(w, minWidth(-1), maxWidth(-1));
                h = prefHeight(w);
            } else { //W depends on H
                h = prefHeight(-1);
                h = boundedSize(h, minHeight(-1), maxHeight(-1));
                w = prefWidth(h);
            }
        }
        resize(w, h);
    }

    float boundedSize(float prefSize, float minSize, float maxSize) {
        // Min wins over max: pref 20, min 10, max 5 gives min(max(20,10), max(10,5)) = min(20,10)
        // = 10.
        return Math.min(Math.max(prefSize, minSize), Math.max(minSize, maxSize));
    }

    public float prefWidth(float height) {
        // Layout bounds track width and height through boundsChanged, so by default the preferred
        // size is the current size, and min and max below match it. On the base class autosize
        // therefore keeps the current size.
        return getLayoutBounds().width();
    }

    public float prefHeight(float width) {
        return getLayoutBounds().height();
    }

    public float minWidth(float height) {
        return prefWidth(height);
    }

    public float minHeight(float width) {
        return prefHeight(width);
    }

    public float maxWidth(float height) {
        return prefWidth(height);
    }

    public float maxHeight(float width) {
        return prefHeight(width);
    }
    
    public float getBaselineOffset() {
        return getLayoutBounds().height();
    }

    public Bias getContentBias() {
        return null;
    }
    
    /**
     * Selects which graphic bounds to measure. isApplicable lets POTENTIAL count every widget,
     * while the other kinds count only widgets that would actually be painted.
     */
    public static enum GBType {
        ACTUAL,
        POTENTIAL,
        SELF_ACTUAL,
        SELF_POTENTIAL;

        public boolean isApplicable(Widget w) {
            return this == POTENTIAL || w.isGraphicVisible();
        }
    }

    public Bounds getLayoutBounds() {
        return layoutBounds;
    }
    
    public Bounds getGraphicBounds(GBType gbType) {
        // Base widgets report empty graphic bounds whatever kind is asked for.
        return new Bounds(0, 0);
    }

    public Float getAspectRatio() {
        // Null means no ratio. The -1 marker from config means the ratio is recomputed on every
        // call by computeAspectRatio, which returns null in the base class. Any other value is
        // returned as stored.
        if (aspectRatio == null) {
            return null;
        } else if (aspectRatio == -1) {
            return computeAspectRatio();
        } else {
            return aspectRatio;
        }
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean isAspectRatioComputed() {
        return aspectRatio != null && aspectRatio == -1;
    }
    
    /**
     * Widget snap to pixel property.
     * <p>Mechanism designed to give ability for hierarchical turning pixel-grid aligning.
     * Sub widgets inherits setting from the parent on, when flag not specified,
     * thus leaving possibility of locally override the behaviour in sub-tree.</p> 
     * <p>By default flag is not set, and effective snapping value is truen when any of parents has it set as <b>ON</b>.</p>
     * 
     * @see #snapToPixelProperty()
     */
    public BooleanProperty snapToPixelProperty() {
        if (snapToPixel == null) {
            // The invalidate override copies the possibly null value back, so getSnapToPixel also
            // reports the inherit state.
            snapToPixel = new BooleanProperty(_snapToPixel) {
                protected void invalidate() {
                    _snapToPixel = getValue();
                    super.invalidate();
                    invalidateCache();
                }
            };
        }
        return snapToPixel;
    }

    /**
     * Sets local snap to pixel flag.
     * @see #snapToPixelProperty()
     */
    public void setSnapToPixel(Boolean value) {
        if (snapToPixel == null) {
            // Compared by identity on Boolean objects; an unchanged value returns early without
            // invalidating.
            if (_snapToPixel == value) return;
            _snapToPixel = value;
            invalidateCache();
        } else {
            snapToPixel.setValue(value);
        }
    }
    
    /**
     * Returns local snap-to-pixel flag.
     * @see #snapToPixelProperty()
     * @see #isSnapToPixel()
     */
    public Boolean getSnapToPixel() {
        return _snapToPixel;
    }

    /**
     * Returns true if snap to pixel option is <b>ON</b>. Traverses through the all hierarchy
     * to find out if this flag should be applied or not.
     * 
     * @see #getSnapToPixel()
     */
    public boolean isSnapToPixel() {
        // Climbs the parent chain until a widget has an explicit value. If none is found up to the
        // top, the result is false.
        Boolean value = getSnapToPixel();
        if (value == null) {
            ParentWidget parent = getParent();
            return parent != null && parent.isSnapToPixel();
        }
        return value;
    }
    
    protected float snapPos(float pos) {
        // When snapping is on, positions and sizes are rounded through MathUtils.round, for
        // example 10.6 becomes the nearest whole pixel value; when off they pass through
        // unchanged.
        return isSnapToPixel() ? MathUtils.round(pos) : pos;
    }
    
    protected float snapSize(float size) {
        return isSnapToPixel() ? MathUtils.round(size) : size;
    }
    
    public final void relocate(float x, float y) {
        setPosition(snapPos(x), snapPos(y));
    }

    /**
     * Offsets the given anchor point by the alignment's share of the widget's size, so x and y
     * name the chosen anchor of the widget instead of its top-left corner, then snaps the result.
     */
    public final void relocate(float x, float y, Pos pos) {
        setPosition(
                snapPos(x - pos.getHpos().offset(width())),
                snapPos(y - pos.getVpos().offset(height())));
    }
    
    public void resize(float w, float h) {
        // Ignored unless isResizable is true, which is false in the base class, so plain widgets
        // keep their size under layout.
        if (!isResizable()) {
            return;
        }
        setSize(snapSize(w), snapSize(h));
    }

    /**
     * @return true if widget size can be managed externally (resize())
     */
    public boolean isResizable() {
        return false;
    }

     /**
      * Run after every size or layout-position change. It keeps layout bounds in step, tells the
      * transformer, and requests a layout: a ParentWidget re-lays out itself, while other widgets
      * ask their parent only when managed. Finally the onResize hook runs.
      */
     private void boundsChanged() {
        layoutBounds.setSize(width(), height());
        getTransformer().boundsChanged();
        if (this instanceof ParentWidget) {
            ((ParentWidget) this).requestLayout();
        } else {
            ParentWidget parent = getParent();
            boolean isManaged = isManaged();
            if (isManaged && parent != null) {
                parent.requestLayout();
            }
        }
        onResize();
    }

    protected void onResize() { }

    /**
     * Simulates a press and release at the center of the widget.
     */
    public void exposeAutomationTestAction() {
        // Press and release are sent with the same time and point at the widget's scene-space
        // centre. They go through the normal interaction path, so nothing happens unless handlers
        // are registered, and the release may be recognised as a click.
        IPoint2D p = localToScene(width() / 2f, height() / 2f);
        double time = Project.now();
        onInteractionStart(new PressEvent(this,
                time,
                Pointer.CUSTOM,
                p.x(),
                p.y(),
                0, 0f));
        onInteractionEnd(new ReleaseEvent(this,
                time,
                Pointer.CUSTOM,
                p.x(),
                p.y(),
                0, 0f));
    }
    
    /**
     * Returns hit mask used for hit testing of widget.
     */
    public HitMask getHitMask() {
        return hitMask;
    }
    
    /**
     * Sets hit mask for widget.
     */
    public void setHitMask(HitMask hitMask) {
        this.hitMask = hitMask;
    }

    public boolean hitTest(InteractionEvent interactionEvent) {
        return hitTest(interactionEvent.point());
    }

    public boolean hitTest(IPoint2D point) {
        return hitTest(point.x(), point.y());
    }

    /**
     * Checks is point, given in scene coordinates, is inside widget bounds.
     * <p>The point also has to pass limits imposed by parents.</p>
     *
     * @see #topTransform()
     */
    public boolean hitTest(float x, float y) {
        // Cheap state checks run before geometry: the widget must be interactive, visible and
        // enabled including inherited state, and its scene must be focused. Visibility is checked
        // before getScene is reached, so a parentless widget must be a root to get that far.
        return isInteractive() && isVisible(true) && !isDisabled(true) && getScene().isFocused()
                && hitPointTest(x, y, true);
    }

    /**
     * The scene point is first checked against ancestor limits, then mapped into local space and
     * tested against [0,width) by [0,height); for a 100 by 50 widget, local x 100 is already
     * outside. With a hit mask, the same shared transform is rescaled to the mask's own size and
     * the point is tested again against the mask.
     */
    public boolean hitPointTest(float x, float y, boolean withParentLimits) {
        HitMask hitMask = getHitMask();

        Transform2D pointTransform = hitPointTransform();
        IPoint2D tmpHitTestPoint = this.tmpHitTestPoint;

        IPoint2D devicePoint = tmpDeviceHitTestPoint.set(x, y);
        
        boolean hitResult;

        //If parent impose limit - should pass
        if (withParentLimits) {
            Widget parent = getParent();
            if (parent != null && !parent.hitChildLimitTest(devicePoint.x(), devicePoint.y())) {
                return false;
            }
        }
        
        // This maps into the reused scratch point; pointTransform is topTransform's shared
        // instance, so it is rebuilt by the next topTransform call.
        pointTransform.inverseTransform(devicePoint, tmpHitTestPoint);

        hitResult = (tmpHitTestPoint.x() >= 0 && tmpHitTestPoint.x() < width())
                &&
                (tmpHitTestPoint.y() >= 0 && tmpHitTestPoint.y() < height());

        if (hitResult && hitMask != null) {
            Slice slice = hitMask.getSlice();
            IRectangle bounds;
            if (slice != null) {
                // The scale factor maps widget size onto slice size, for example a 200-wide widget
                // over a 100-wide slice scales by 2, so the inverse mapping lands the point in
                // slice coordinates.
                pointTransform.scale(width() / slice.width(), height() / slice.height());
            } else if (hitMask.getShape() != null) {
                bounds = hitMask.getShape().bounds();
                pointTransform.scale(width() / bounds.width(), height() / bounds.height());
                pointTransform.setRotation(transform().rotation());
            }
            pointTransform.inverseTransform(devicePoint, tmpHitTestPoint);
            hitResult = hitMask.hitTest(tmpHitTestPoint.x(), tmpHitTestPoint.y());
        }
        return hitResult;
    }

    /**
     * Used in hit test for transformation applied to the widget
     * @see #topTransform() 
     */
    public Transform2D hitPointTransform() {
        return topTransform();
    }

    /**
     * Checks if the point passes limits imposed on children by this widget and its ancestors.
     *
     * @return true if the point is within limits
     */
    protected boolean hitChildLimitTest(float x, float y) {
        // The base class imposes no limit of its own and passes the test up the chain, so the
        // result is true at the top. Subclasses can narrow it, for example to their visible area.
        Widget parent = getParent();
        return parent == null || parent.hitChildLimitTest(x, y);
    }

    private boolean interactive = true;
    /**
     * Null means automatic mode: the widget lets events through to parents unless it has handlers
     * of its own.
     */
    private Boolean propagative = null;
    private boolean impatient = false;
    /**
     * Tracks whether this widget is currently registered with Events, so validateRegistrations
     * only registers or unregisters when the state actually changes.
     */
    private boolean subscribedToInteractions = false;
    private boolean hasHoverHandler = false;

    protected void proceedGesture(List<IPoint2D> points) {
        // Click recognition runs first; only if it yields nothing is the swipe recognizer tried.
        // fireEvent ignores a null result.
        ClickEvent clickEvent = ClickGestureRecognizer.getInstance().execute(this, points);
        if (clickEvent != null) {
            fireEvent(clickEvent);
        } else {
            fireEvent(SwipeGestureRecognizer.getInstance().execute(this, points));
        }
    }

    /**
     * Pointer points collected from press to release; cleared at the end of each gesture and on
     * cancel.
     */
    private List<IPoint2D> points;

    protected List<IPoint2D> gesturePoints() {
        if (points == null) {
            points = new ArrayList<IPoint2D>();
        }
        return points;
    }

    public final void removeHoldHandler() {
        setHoldHandler(null, 0, 0);
    }

    public final void setDefaultHoldHandler() {
        // The default handler fires a ClickEvent after 1000 timer units and again every 500, so
        // holding works like repeated clicks.
        setHoldHandler(defaultHoldHandler, 1000, 500);
    }

    private final Handler<Void> defaultHoldHandler = new Handler<Void>() {
        @Override
        public void handle(Void event) {
            fireEvent(new ClickEvent(Widget.this));
        }
    };

    public final void setHoldHandler(Handler<Void> handler, int invokeAfter) {
        setHoldHandler(handler, invokeAfter, 0);
    }

    public final void setHoldHandler(Handler<Void> handler, int invokeAfter, int repeatAfter) {
        // The running timer is stopped before the new settings are stored, so a pending old
        // handler can't fire with the new configuration.
        holdHandlerInvoker.stop();
        holdHandlerInvoker.handler = handler;
        holdHandlerInvoker.invokeAfter = invokeAfter;
        holdHandlerInvoker.repeatAfter = repeatAfter;
    }

    private final HoldHandlerInvoker holdHandlerInvoker = new HoldHandlerInvoker();

    /**
     * Holds one hold-handler setup per widget. start is called on press and stop on move-out,
     * release or cancel. invocations counts how often the handler fired during the current press,
     * which onInteractionEnd uses to suppress click recognition.
     */
    private static class HoldHandlerInvoker {
        private Handler<Void> handler = null;
        private int invocations = 0;
        private int invokeAfter = 0;
        private int repeatAfter = 0;
        private Timer.Handle timerHandle = null;

        public void start() {
            // The count is reset even when no handler is set, so a release without a handler still
            // sees zero and recognition proceeds.
            invocations = 0;
            if (handler == null) return;
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    ++invocations;
                    handler.handle(null);
                }
            };
            SyntheticTimer timer = Project.timer();
            // A positive repeat interval gives a first call after invokeAfter and then repeated
            // calls; otherwise the handler runs once.
            if (repeatAfter > 0) {
                timerHandle = timer.atThenEvery(invokeAfter, repeatAfter, task);
            } else {
                timerHandle = timer.after(invokeAfter, task);
            }

        }

        public void stop() {
            // The handle is cancelled but kept, so calling stop again cancels the same handle
            // again.
            if (timerHandle != null) {
                timerHandle.cancel();
            }
        }
    }

    /**
     * Returns true if this widget can be affected for interactions.
     * @see #setInteractive(boolean)
     */
    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Indicates if widget earned event, should it be propagated to parent ones.
     * <p>If value not defined, than, depending on presence of registered event handlers,
     * will be treated as <code>false</code> or <code>true</code> otherwise.</p>
     * 
     * @see #setPropagative(Boolean)
     */
    public boolean isPropagative() {
        // With no explicit value, a widget with no handlers passes events through and one with
        // handlers keeps them.
        return propagative == null ? !hasEventHandlers() : propagative;
    }

    /**
     * Shows if interaction event blocking should be done immediately.
     * @see #setImpatient(boolean)
     */
    public boolean isImpatient() {
        return impatient;
    }

    /**
     * Returns index value as order in display tree.
     */
    public int getPriority() {
        // Depth-first index in the display tree: the parent's priority plus one for the parent
        // itself, plus the branch sizes of earlier siblings. Example: parent priority 3 and
        // earlier siblings with branch sizes 1 and 4 give 3 + 1 + 1 + 4 = 9.
        int res = 0;
        ParentWidget parent = getParent();
        if (parent != null) {
            res += parent.getPriority() + 1 + 0;
            List<? extends Widget> children = getParent().getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                Widget child = children.get(i);
                if (child == this) {
                    break;
                }
                res += child.getBranchSize();
            }

        }
        return res;
    }

    protected int getBranchSize() {
        // A leaf counts as one node; parent widgets can report their whole subtree.
        return 1;
    }

    /**
     * @see #isImpatient()
     */
    public void setImpatient(boolean impatient) {
        if (this.impatient == impatient) return;
        this.impatient = impatient;
        // While registered, the widget is unregistered and registered again, so the listener goes
        // through registration once more with the new flag.
        if (listenInteractions() && subscribedToInteractions) {
            Events.unregisterListener(this);
            Events.registerListener(this);
        }
    }

    /**
     * Sets interactive state.
     */
    public final void setInteractive(boolean interactive) {
        if (this.interactive == interactive) return;
        this.interactive = interactive;
        validateRegistrations();
    }

    /**
     * @see #isPropagative()
     */
    public final void setPropagative(Boolean transparent) {
        if (this.propagative == transparent) return;
        this.propagative = transparent;
        validateRegistrations();
    }
    
    protected boolean listenInteractions() {
        // Listening requires interactive, enabled and visible state including ancestors, plus a
        // reason to interact. With the automatic propagative mode, a widget without handlers is
        // propagative and so doesn't listen; adding a handler makes it listen.
        return isInteractiveAndVisible() && isPotentialInteractor();
    }

    protected boolean isInteractiveAndVisible() {
        return isInteractive() && !isDisabled() && isVisible(true);
    }

    protected boolean isPotentialInteractor() {
        return !isPropagative() || hasEventHandlers();
    }

    /**
     * Resubscribes on Interaction Manager events if add/remove handler or changes parent, visibility, etc.
     * @see InteractionListener
     */
    protected void validateRegistrations() {
        // Called after every change that affects listenInteractions (handlers, parent, visibility,
        // disabled state, interactive and propagative flags). It registers or unregisters only on
        // a change of state.
        if (listenInteractions()) {
            if (!subscribedToInteractions) {
                Events.registerListener(this);
                subscribedToInteractions = true;
            }
        } else { 
            if (subscribedToInteractions) {
                Events.unregisterListener(this);
                subscribedToInteractions = false;
            }
        }
    }

    @Override
    public boolean isInteractionTrackable() {
        // Pointer tracking is needed only to raise hover events or to update a cursor.
        return hasHoverHandler || (getCursor() != null);
    }

    protected void invalidateBranch() {
        // Passes the branch invalidation up the chain; the top-level widget ends the walk.
        ParentWidget parent = getParent();
        if (parent != null) {
            parent.invalidateBranch();
        }
    }

    private boolean hovered = false;

    /**
     * If widget currently is into the HOVER state
     */
    public boolean isHovered() {
        return hovered;
    }

    private HoverEvent.Type requestHover = null;

    public void requestHover(HoverEvent.Type type) {
        // A one-shot override consumed by the next onInteractionTrack: ENTER forces a hit and any
        // other type forces a miss, without hit testing.
        this.requestHover = type;
    }

    @Override
    public void onInteractionTrack(Pointer pointer, double time, float x , float y, boolean buttonDown) {
        // Hover state changes only on a transition: entering fires ENTER once, leaving fires EXIT
        // once, and repeated moves inside or outside fire nothing.
        boolean hit = false;
        if (requestHover != null) {
            hit = requestHover == HoverEvent.Type.ENTER;
            requestHover = null;
        } else {
            tmpTrackPoint.set(x, y);
            hit = hitTest(tmpTrackPoint);
        }
        if (hovered) {
            if (!hit) {
                hovered = false;
                onInteractionHover(HoverEvent.Type.EXIT, pointer, time, x, y, buttonDown);
            }
        } else {
            if (hit) {
                hovered = true;
                onInteractionHover(HoverEvent.Type.ENTER, pointer, time, x, y, buttonDown);
            }
        }
    }

    private Point2D tmpTrackPoint = new Point2D();

    public void onInteractionHover(HoverEvent.Type hoverType, Pointer pointer, double time, float x, float y, boolean buttonDown) {
        // hasHoverHandler is set when a HoverEvent handler is added, so widgets without one skip
        // creating the event.
        if (hasHoverHandler) {
            fireEvent(new HoverEvent(this, time, pointer, x, y, hoverType));
        }
    }

    @Override
    public void onInteractionKey(KeyEvent event) { 
    }

    public void onInteractionStart(InteractionEvent interactionEvent) {
        // Only widgets with handlers track gestures. The press point is recorded, the press is
        // forwarded as a copy owned by this widget only if a handler for its class or a subclass
        // exists, and the hold timer is started.
        if (interactionEvent != null && hasEventHandlers()) {
            gesturePoints().add(interactionEvent.point());
            if (eventBus.hasHandlers(interactionEvent.getClass(), true)) {
                fireEvent(interactionEvent.copy(this, Project.now()));
            }
            holdHandlerInvoker.start();
        }
    }

    public void onInteractionMove(InteractionEvent interactionEvent) {
        if (interactionEvent != null && hasEventHandlers()) {
            gesturePoints().add(interactionEvent.point());
            // Leaving the widget's area cancels the pending hold. Drag recognition then runs over
            // all points collected so far, and fireEvent ignores a null result.
            if (!hitTest(interactionEvent)) {
                holdHandlerInvoker.stop();
            }
            DragEvent dragEvent = (DragEvent) DragGestureRecognizer.getInstance().execute(this, points);
            fireEvent(dragEvent);
        }
    }

    public void onInteractionEnd(InteractionEvent interactionEvent) {
        if (interactionEvent != null && hasEventHandlers()) {
            // The release point is added before recognition so click or swipe see the whole path.
            // Recognition is skipped if the hold handler fired during this press, so a long hold
            // does not also count as a click. The release is forwarded only when it lands on the
            // widget, and the points are then cleared for the next gesture.
            List<IPoint2D> points = gesturePoints();
            points.add(interactionEvent.point());
            holdHandlerInvoker.stop();
            if (holdHandlerInvoker.invocations == 0) {
                proceedGesture(points);
            }
            if (hitTest(interactionEvent)) {
                fireEvent(interactionEvent.copy(this, Project.now()));
            }
            gesturePoints().clear();
        }
    }

    @Override
    public void onInteractionCancel() {
        // Drops the hold timer and the collected points without firing anything.
        holdHandlerInvoker.stop();
        gesturePoints().clear();
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent interactionEvent) {
        // Custom events are copied with this widget as owner and the current time, then fired
        // without hit testing.
        fireEvent(interactionEvent.copy(this, Project.now()));
    }

    public boolean isKeyboardTrackable() {
        return getShortcut() != null;
    }

    public Shortcut getShortcut() {
        return shortcut;
    }

    public void setShortcut(Shortcut shortcut) {
        this.shortcut = shortcut;
    }
    
    protected boolean hasEventBus() {
        return eventBus != null;
    }
    
    public boolean hasEventHandlers() {
        return hasEventBus() && eventBus.hasHandlers();
    }
    
    public boolean hasEventHandlers(Class<? extends Event> cls) {
        return hasEventHandlers(cls, true);
    }
    
    public boolean hasEventHandlers(Class<? extends Event> cls, boolean matchingChildClasses) {
        return hasEventBus() && eventBus.hasHandlers(cls, matchingChildClasses);
    }

    public final <T extends Event> HandlerRegistration addEventHandler(Class<T> cls, Handler<T> handler) {
        return addEventHandler(cls, handler, false);
    }

    protected final <T extends Event> HandlerRegistration addEventHandler(Class<T> cls, Handler<T> handler, boolean replace) {
        // The event bus is created with the first handler, and the registration is re-checked
        // afterwards because having handlers can turn on listenInteractions.
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        HandlerRegistration result = eventBus.addHandler(cls, handler, replace);
        if (cls == HoverEvent.class) {
            hasHoverHandler = true;
        }
        validateRegistrations();
        return result;
    }
    
    protected final void fireEvent(Event event) {
        // Returns early when there is no bus or it has no handlers; trace logging is built only
        // when that category is enabled.
        if (event == null || !hasEventHandlers()) {
            return;
        }
        if (logger.isTraceable("events.widgets")) {
            trace("events.widgets", "Fire event: " + event);
        }
        eventBus.fireEvent(event);
    }
    
    private Map<Class, HandlerRegistration> internalEventHandlers;

    /**
     * Keeps at most one handler per event class, keyed by class identity. Any previous
     * registration for the class is removed before the new one is added with replace set. A null
     * handler just removes the slot; with no map yet it returns null without allocating one.
     */
    protected final <T extends Event> HandlerRegistration setEventHandler(Class<T> cls, Handler<T> handler) {
        if (internalEventHandlers == null) {
            if (handler == null) return null;
            internalEventHandlers = new IdentityHashMap<Class, HandlerRegistration>();
        }
        HandlerRegistration reg = internalEventHandlers.get(cls);
        if (reg != null) {
            reg.removeHandler();
        }
        if (handler == null) {
            internalEventHandlers.remove(cls);
        } else {
            reg = addEventHandler(cls, handler, true);
            internalEventHandlers.put(cls, reg);
        }
        return reg;
    }
    
    public HandlerRegistration setOnAction(Handler<ActionEvent> handler) {
        return setEventHandler(ActionEvent.class, handler);
    }
    
    public final HandlerRegistration setOnPress(Handler<PressEvent> handler) {
        return setEventHandler(PressEvent.class, handler);
    }

    public final HandlerRegistration setOnRelease(Handler<ReleaseEvent> handler) {
        return setEventHandler(ReleaseEvent.class, handler);
    }
    
    public final HandlerRegistration setOnScroll(Handler<ScrollEvent> handler) {
        return setEventHandler(ScrollEvent.class, handler);
    }
    
    public final HandlerRegistration setOnHover(Handler<HoverEvent> handler) {
        return setEventHandler(HoverEvent.class, handler);
    }
    
    public final HandlerRegistration setOnClick(Handler<ClickEvent> handler) {
        return setEventHandler(ClickEvent.class, handler);
    }
    
    public final HandlerRegistration setOnSwipe(Handler<SwipeEvent> handler) {
        return setEventHandler(SwipeEvent.class, handler);
    }
    
    public final HandlerRegistration setOnDrag(Handler<DragEvent> handler) {
        return setEventHandler(DragEvent.class, handler);
    }

    /**
     * Indicates if this widget can ask for focus in any case.
     * This means that it or it's children can implement some
     * focusable logic (ex. scroll) or widget can be available
     * for using keyboard shortcuts. 
     * @see #focusedProperty()
     */
    public boolean isFocusable() {
        return false;
    }
    
    /**
     * Focus starts false and is set through _setFocused; each change runs the onFocusChange hook
     * after listeners.
     */
    private final BooleanProperty focused = new BooleanProperty(false) {

        @Override
        protected void invalidate() {
            super.invalidate();
            onFocusChange();
        }
        
    };

    protected void onFocusChange() { }

    /**
     * Focus of this widget now. 
     */
    public ReadOnlyProperty<Boolean> focusedProperty() {
        return focused;
    }

    public boolean isFocused() {
        return focusedProperty().getValue();
    }

    /**
     * Requests focus for this widget if it is focusable.
     */
    public void requestFocus() {
        // Widgets that are not focusable ignore the request; the base class is never focusable.
        if (isFocusable()) {
            Stage.requestFocus(this);
        }
    }

    /**
     * Releases focus from this widget.
     */
    public void releaseFocus() {
        Stage.releaseFocus(this);
    }

    public void _setFocused(boolean focused) {
        this.focused.setValue(focused);
    }

    public boolean isRoot() {
        return false;
    }

    public boolean isFake() {
        return false;
    }
    
    @Override
    public String toString() {
        return Reflection.simpleName(getClass()) + " [" + toStringParams() + "]";
    }

    protected String toStringParams() {
        return "id=" + getId() + ", pos=[" + x() + "," + y() + "], size=[" + width() + "x" + height() + "]";
    }

    protected void log(Log.Level level, String msg, Throwable th) {
        // Each message is prefixed with this widget's toString, class name, id, position and size,
        // with the text on an indented new line.
        logger.log(level, this + (msg == null ? "" : "\n\t" + msg), th);
    }

    public void logExternal(Object widget, Log.Level level, String msg, Throwable th) {
        log(level, msg, th);
    }

    public void logExternal(Object widget, Log.Level level, String msg) {
        logExternal(widget, level, msg, null);
    }

    protected void error(Throwable th) {
        error(null, th);
    }
    
    protected void error(String msg, Throwable th) {
        log(Log.Level.ERROR, msg, th);
    }

    protected void warn(String msg, Throwable th) {
        log(Log.Level.WARN, msg, th);
    }

    protected void warn(String msg) {
        warn(msg, null);
    }

    protected void info(String msg, Throwable th) {
        log(Log.Level.INFO, msg, th);
    }

    protected void info(String msg) {
        info(msg, null);
    }

    protected void debug(String msg, Throwable th) {
        log(Log.Level.DEBUG, msg, th);
    }
    
    protected void debug(String msg) {
        debug(msg, null);
    }

    protected void trace(String category, String msg) {
        logger.trace(category, msg);
    }

    /**
     * @deprecated Use {@link #getTweenAnimation} instead
     */
    @Deprecated
    public IAnimation getAnimation() {
        return animation;
    }

    /**
     * @deprecated Use {@link #setAnimation(TweenAnimation)} instead
     */
    @Deprecated
    protected void setAnimation(IAnimation animation) {
        this.animation = animation;
    }

    /**
     * @deprecated Use {@link #startTweenAnimation} instead
     */
    @Deprecated
    public void startAnimation() {
        IAnimation a = getAnimation();
        // Widgets of the Animation type start on this widget's animator; other IAnimation types
        // start themselves.
        if (a != null) { // start or restart
            if (a instanceof Animation) {
                ((Animation) a).start(getAnimator());
            } else {
                a.start();
            }
        }
    }

    /**
     * @deprecated Use {@link #stopTweenAnimation} instead
     */
    @Deprecated
    public void stopAnimation() {
        IAnimation a = getAnimation();
        if (a != null) {
            a.stop();
        }
    }

    /**
     * @deprecated Use {@link #getTweenAnimation} instead
     */
    @Deprecated
    public boolean isAnimating() {
        IAnimation a = getAnimation();
        return a != null && a.isAnimating();
    }

    /**
     * @deprecated Use {@link #startTweenAnimation} instead
     */
    @Deprecated
    public void repeatAnimation() {
        startAnimation();
    }

    /**
     * @deprecated Use {@link #startTweenAnimation} instead
     */
    @Deprecated
    public void setAnimationHandler(AnimationHandler animationHandler) {
        IAnimation anim = getAnimation();
        if (anim != null) {
            anim.setAnimationHandler(animationHandler);
        } else {
            warn("Can't set AnimationHandler, animation is null");
        }
    }

    public Animator getAnimator() {
        // Falls back to the stage-wide animator when none was set on this widget.
        return animator == null ? Stage.animator() : animator;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public TweenAnimation getTweenAnimation() {
        return tween;
    }

    public Animation createTweenAnimation() {
        // Makes a new animation for this widget from the stored tween without starting it; null
        // when no tween is set.
        return tween == null ? null : tween.createAnimation(this);
    }
    
    public void setAnimation(TweenAnimation anim) {
        tween = anim;
    }

    public boolean stopTweenAnimation() {
        // Returns whether an animation was actually stopped. The field is cleared after stop, so
        // the reset inside the running handler's onCancel, if any, finds nothing left to clear.
        if (activeTween == null) {
            return false;
        } else {
            activeTween.stop();
            activeTween = null;
            return true;
        }
    }

    public boolean startTweenAnimation() {
        if (tween == null) {
            return false;
        } else {
            startTweenAnimation(tween);
            return true;
        }
    }

    public void startTweenAnimation(TweenAnimation tween) {
        startTweenAnimation(tween, null, null);
    }

    public void startTweenAnimation(TweenAnimation tween, Integer delay) {
        startTweenAnimation(tween, null, delay);
    }

    public void startTweenAnimation(AnimationHandler handler) {
        startTweenAnimation(tween, handler, null);
    }

    public void startTweenAnimation(TweenAnimation tween, AnimationHandler handler) {
        startTweenAnimation(tween, handler, null);
    }
    
    public void startTweenAnimation(TweenAnimation tween, final AnimationHandler handler, Integer delay) {
        // Any running tween is stopped first, so at most one tween runs per widget. A null tween
        // is logged as an error and nothing starts.
        stopTweenAnimation();
        if (tween == null) {
            error(new RuntimeException("Try to start NULL tween animation"));
            return;
        }
        activeTween = tween.createAnimation(this, delay);
        
        // The wrapper clears activeTween on end or cancel, then forwards to the caller's handler
        // when one was given.
        activeTween.setAnimationHandler(new AnimationHandler() {
            // The instance is captured so that a late callback from a replaced tween doesn't clear
            // a newer one: if tween A ends after tween B started, activeTween is B and stays.
            private Animation myTween = activeTween;
            public void onStart() {
                if (handler != null) {
                    handler.onStart();
                }
            }
            public void onEnd() {
                resetActiveTween();
                if (handler != null) {
                    handler.onEnd();
                }
            }
            public void onCancel() {
                resetActiveTween();
                if (handler != null) {
                    handler.onCancel();
                }
            }
            private void resetActiveTween() {
                if (myTween == activeTween) {
                    activeTween = null;
                }
            }
        });
        activeTween.start(getAnimator());
    }

    public Property getPropertyAccessor(String name) {
        // Only opacity can be reached by name here, matched without regard to case; any other name
        // gives null.
        if (name.equalsIgnoreCase(CFG.OPACITY)) {
            return opacityProperty();
        }
        return null;
    }
    
    private Cursor cursor = null;

    public Cursor getCursor() {
        return cursor;
    }
    
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public void setCursor(String refer) {
        // A null reference clears the cursor; otherwise the name is resolved through the project's
        // cursor registry.
        setCursor(refer == null ? null : Cursors.getReference(refer));
    }

    /**
     * Static, so across all widgets at most one deferred cursor refresh is scheduled per paint
     * cycle.
     */
    private static int updateCursorCycle = 0;

    /**
     * Only on PC devices, and only when this widget has a cursor and the last pointer position is
     * over it, is a mouse track re-sent at that position later. This lets hover and cursor state
     * catch up after a visibility or disabled change without the pointer moving.
     */
    private void checkCursorPC() {
        DeviceInfo info = Device.getInfo();
        if (info.getType() == DeviceInfo.Type.PC) {
            IPoint2D point = Events.getLastEventPoint();
            if (getCursor() != null && updateCursorCycle != Stage.getPaintCycle() &&
                    hitPointTest(point.x(), point.y(), true)) {
                updateCursorCycle = Stage.getPaintCycle();
                Project.runLater(new Runnable() {
                    public void run() {
                        IPoint2D point = Events.getLastEventPoint();
                        Events.getEventManager().onInteractionTrack(Pointer.MOUSE, Project.now(), point.x(), point.y(), false);
                    }
                });
            }
        }
    }
    
    /**
     * Tells stage attach and detach calls which level of the tree triggered them; the base attach
     * and detach methods receive it but ignore it.
     */
    public enum StageElement {
        SCENE,
        BRANCH,
        WIDGET;

        public boolean isWidget() {
            return this == WIDGET;
        }

        public boolean isBranch() {
            return this == BRANCH;
        }

        public boolean isScene() {
            return this == SCENE;
        }
    }
}
