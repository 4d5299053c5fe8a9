/*
 * Holds an ordered list of child widgets and keeps their parent links, stage attachment,
 * visibility, disabled state, render caches and branch counts in step with the parent. Adding or
 * removing children goes through requestManagedUpdate, which marks the managed-child snapshot and
 * the branch size stale and calls requestLayout. That request climbs the parents until a layout
 * root adds itself to the Scene's dirty layout list. layout() then sizes the children, through a
 * Layout if one is set, and descends into nested parents. Preferred and minimum sizes for the
 * unbounded limit -1 are cached until requestLayout or clearSizeCache resets them. Lookup walks
 * the subtree depth first and matches widgets by id or by an '@'-prefixed group name.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ParentWidget extends Widget {

    /**
     * Sorts ascending by layout order, so lower orders come first. Collections.sort is stable, so
     * children with equal orders keep their insertion order.
     */
    protected static final Comparator<Widget> ORDER_COMPARATOR = new Comparator<Widget>() {
        @Override
        public int compare(Widget child1, Widget child2) {
            int order1 = child1.getLayoutOrder(),
                    order2 = child2.getLayoutOrder();
            return order2 < order1 ? 1 : order2 == order1 ? 0 : -1;
        }
    };

    /**
     * Allocated lazily by children(). Null means no child was ever added, and contains, indexOf
     * and getChildren check for that case so they avoid allocating the list.
     */
    private List<Widget> children;
    /**
     * A read-only view over children. It is created once and reflects later changes to the backing
     * list.
     */
    private List<Widget> roChildren;
    /**
     * A snapshot of the managed children, rebuilt by getManagedChildren whenever dirtyManaged is
     * set. Lists returned earlier are not updated.
     */
    private List<Widget> roManaged;
    private boolean dirtyManaged = true;
    /**
     * Counts this widget plus all its descendants. The start value of 1 matches an empty parent,
     * and every add or remove marks it dirty through requestManagedUpdate.
     */
    private int branchSize = 1;
    private boolean dirtyBranchSize;
    private boolean performingLayout = false;
    private boolean layoutRequested;
    private boolean needsLayout;

    /**
     * Guards clearSizeCache against repeated upward walks. Any cached size computation sets it to
     * false, and clearSizeCache sets it back to true.
     */
    private boolean sizeCacheClear = true;
    /**
     * A value of -1 means "not computed". A computed result of exactly -1 is therefore recomputed
     * on every call.
     */
    private float prefWidthCache = -1f;
    private float prefHeightCache = -1f;
    private float minWidthCache = -1f;
    private float minHeightCache = -1f;
    /**
     * Set while the managed snapshot is rebuilt. Because the loop overwrites it, it ends up
     * holding the last managed child in list order whose content bias is non-null.
     */
    private Widget firstBiasedChild;
    
    private Layout layout;

    protected ParentWidget() {
    }
    
    @Override
    public void destroy() {
        // Children are destroyed before this widget's own teardown in super.destroy().
        List<? extends Widget> ch = getChildren();
        for (int i = 0, l = ch.size(); i < l; i++) {
            ch.get(i).destroy();
        }
        super.destroy();
    }

    @Override
    public void invalidateCache(RenderCache.InvalidateMode mode) {
        // ALL clears this renderer's cache and then falls through into PARENT, which passes the
        // invalidation up to the parent. TOP_DOWN clears this renderer and recurses into every
        // child with the same mode.
        switch (mode) {
            case ALL:
                getRenderer().invalidateCache();
            case PARENT:
                ParentWidget parent = getParent();
                if (parent != null) {
                    parent.invalidateCache();
                }
                break;
            case TOP_DOWN:
                getRenderer().invalidateCache();
                List<Widget> children = children();
                for (int i = 0, l = children.size(); i < l; i++) {
                    children.get(i).invalidateCache(mode);
                }
                break;
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> config = super.getConfig();
        Layout layout = this.layout;
        if (layout != null) {
            // The layout's config is stored under the "layout" key only when a layout is set.
            config.put("layout", layout.getConfig());
        }
        return config;
    }

    protected void setLayout(Layout layout) {
        // Assigning the same instance again is a no-op, so it does not trigger a layout pass.
        if (this.layout == layout) {
            return;
        }
        this.layout = layout;
        requestLayout();
    }

    protected <T extends Layout> T getLayout() {
        // This is an unchecked cast. If the caller asks for the wrong Layout subtype, a
        // ClassCastException occurs at the caller's assignment, not here.
        return (T) layout;
    }

    public <W> W lookup(final String selector) {
        if (selector == null) {
            throw new IllegalArgumentException("Selector can't be null");
        }
        // getSelector builds a new Selector on each call, so the collector starts without a result
        // from earlier lookups. The result is the first match in depth-first pre-order, or null;
        // this widget itself is never tested.
        Visitor.Collector<Widget, Object> collector = getSelector(selector).itemCollector();
        lookup(collector, false);
        return (W) collector.getResult();
    }

    public <W> List<W> lookupAll(String selector) {
        // Collects every match in the subtree. When nothing matches, the result is an empty list
        // rather than null.
        Visitor.Collector<Widget, List> collector = getSelector(selector).listCollector();
        lookup(collector, false);
        return collector.getResult();
    }
    
    /**
     * Pre-order traversal: each widget is visited before its own subtree is searched. A STOP from
     * any level returns immediately, so no siblings or ancestors are visited after a match.
     */
    public Visitor.Result lookup(final Visitor<Widget> visitor, final boolean recurse) {
        List<Widget> collection = getLookupCollection();
        for (int i = 0, l = collection.size(); i < l; i++) {
            Widget widget = collection.get(i);
            if (visitor.visit(widget) == Visitor.Result.STOP) {
                return Visitor.Result.STOP;
            }
            if (widget instanceof ParentWidget) {
                ParentWidget pw = (ParentWidget) widget;
                if (pw.lookup(visitor, recurse) == Visitor.Result.STOP) {
                    return Visitor.Result.STOP;
                }
            }
        }
        return Visitor.Result.CONTINUE;
    }
    
    /**
     * Subclasses can override this to change which widgets the lookup walks. The default covers
     * all children, managed or not.
     */
    protected List<Widget> getLookupCollection() {
        return children();
    }

    protected Selector getSelector(String selector) {
        return new Selector(selector);
    }

    public boolean contains(Widget widget) {
        return children != null && children().contains(widget);
    }

    public int indexOf(Widget widget) {
        return children == null ? -1 : children().indexOf(widget);
    }

    protected List<Widget> children() {
        if (children == null) {
            children = new ArrayList<Widget>();
        }
        return children;
    }

    /**
     * Before the first child is added, this returns a shared empty list, so no backing list is
     * allocated.
     */
    public List<? extends Widget> getChildren() {
        if (children == null) {
            return Collections.emptyList();
        }
        if (roChildren == null) {
            roChildren = Collections.unmodifiableList(children());
        }
        return roChildren;
    }
    
    public List<Widget> getManagedChildren() {
        // An empty or unallocated child list gives an empty list and leaves the snapshot and
        // firstBiasedChild untouched.
        if (children == null || children().isEmpty()) {
            return Collections.emptyList();
        }
        if (roManaged == null || dirtyManaged) {
            firstBiasedChild = null;
            List<Widget> source = children();
            List<Widget> managed = new ArrayList<Widget>(source.size());
            boolean customOrderPresent = false;
            for (int i = 0, l = source.size(); i < l; i++) {
                Widget widget = source.get(i);
                if (widget.isManaged()) {
                    managed.add(widget);
                    if (widget.getContentBias() != null) {
                        firstBiasedChild = widget;
                    }
                    if (widget.getLayoutOrder() != 0) {
                        customOrderPresent = true;
                    }
                }
            }
            // Sorting happens only when some managed child has a non-zero layout order. Otherwise
            // the list order is kept as is. Example: orders 0, 2, -1 sort to -1, 0, 2.
            if (customOrderPresent) {
                Collections.sort(managed, ORDER_COMPARATOR);
            }
            roManaged = Collections.unmodifiableList(managed);
            dirtyManaged = false;
        }
        return roManaged;
    }
    
    protected void addChildren(Widget... newChildren) {
        addChildren(children().size(), newChildren);
    }

    protected void addChildren(Widget newChild) {
        addChildren(children().size(), newChild);
    }
    
    /**
     * The index follows ArrayList.add, so it must lie between 0 and the current size. Fake widgets
     * are skipped silently. A widget owned by another parent is removed from that parent first. A
     * duplicate only logs a warning, but every path except the fake one still requests a managed
     * update.
     */
    protected void addChildren(int index, Widget newChild) {
        if (newChild == null) {
            throw new IllegalArgumentException("Expect valid child - null given.");
        }
        if (newChild.isFake()) {
            return;
        }
        if (newChild.hasParent() && newChild.getParent() != this) {
            newChild.getParent().removeChildren(newChild);
        }
        if (contains(newChild)) {
            warn(newChild + " is already child of " + this + ", unable to add it once again.");
        } else {
            children().add(index, newChild);
            newChild.setParent(this);
        }
        requestManagedUpdate();
    }

    protected void addChildren(Iterable<? extends Widget> newChildren) {
        addChildren(children().size(), newChildren);
    }

    protected void addChildren(int index, Widget... newChildren) {
        addChildren(index, Arrays.asList(newChildren));
    }
    
    /**
     * Accepted widgets are collected first and then inserted in one addAll at the index, so they
     * keep their iteration order as a contiguous block.
     */
    protected void addChildren(int index, Iterable<? extends Widget> newChildren) {
        List<Widget> toAdd = new ArrayList<Widget>();
        for (Widget newChild : newChildren) {
            if (newChild == null) {
                throw new IllegalArgumentException("Expect valid child - null given.");
            }
            if (newChild.isFake()) {
                continue;
            }
            if (newChild.hasParent() && newChild.getParent() != this) {
                newChild.getParent().removeChildren(newChild);
            }
            if (contains(newChild)) {
                warn(newChild + " is already child of " + this + ", unable to add it once again.");
            } else {
                toAdd.add(newChild);
                newChild.setParent(this);
            }
        }
        children().addAll(index, toAdd);
        requestManagedUpdate();
    }

    protected void removeChildren(Iterable<? extends Widget> children) {
        for (Widget child : children) {
            // The parent link is cleared before the widget is removed from the list.
            child.setParent(null);
            children().remove(child);
        }
        requestManagedUpdate();
    }

    protected void removeChildren(Widget... children) {
        for (Widget child : children) {
            child.setParent(null);
            children().remove(child);
        }
        requestManagedUpdate();
    }

    protected void removeChildren() {
        List<Widget> children = children();
        // Every child's parent link is cleared before the list is emptied, so no widget keeps
        // pointing at this parent.
        for (int i = 0, l = children.size(); i < l; i++) {
            Widget widget = children.get(i);
            widget.setParent(null);
        }
        children().clear();
        requestManagedUpdate();
    }

    @Override
    protected void attachToStage(StageElement stageElement) {
        super.attachToStage(stageElement);
        List<? extends Widget> ch = getChildren();
        if (!ch.isEmpty()) {
            for (int i = 0, l = ch.size(); i < l; i++) {
                // When this widget is attached as a widget element, its children receive BRANCH
                // instead; any other stage element is passed down unchanged.
                ch.get(i).attachToStage(stageElement.isWidget() ? StageElement.BRANCH : stageElement);
            }
        }
    }

    @Override
    protected void detachFromStage(StageElement stageElement) {
        // Detaching mirrors attaching in reverse: children detach before this widget's own super
        // call.
        List<? extends Widget> ch = getChildren();
        if (!ch.isEmpty()) {
            for (int i = 0, l = ch.size(); i < l; i++) {
                ch.get(i).detachFromStage(stageElement.isWidget() ? StageElement.BRANCH : stageElement);
            }
        }
        super.detachFromStage(stageElement);
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        List<? extends Widget> children = getChildren();
        for (int i = 0, l = children.size(); i < l; i++) {
            children.get(i).validateRegistrations();
        }
    }

    @Override
    protected void invalidateVisible() {
        // This widget's effective visibility is pushed to the children before super runs its own
        // invalidation.
        boolean v = isVisible(true);
        List<? extends Widget> ch = getChildren();
        for (int i = 0, l = ch.size(); i < l; i++) {
            ch.get(i).onBranchVisible(v);
        }
        super.invalidateVisible();
    }

    @Override
    protected void onBranchVisible(boolean visible) {
        // super updates this widget's own state first, so the visibility recomputed afterwards and
        // passed down reflects both the branch and this widget.
        super.onBranchVisible(visible);
        visible = isVisible(true);
        List<? extends Widget> ch = getChildren();
        for (int i = 0, l = ch.size(); i < l; i++) {
            ch.get(i).onBranchVisible(visible);
        }
    }

    @Override
    protected void invalidateDisabled() {
        boolean d = isDisabled();
        List<? extends Widget> ch = getChildren();
        for (int i = 0, l = ch.size(); i < l; i++) {
            ch.get(i).onBranchDisabled(d);
        }
        super.invalidateDisabled();
    }

    @Override
    protected void onBranchDisabled(boolean disabled) {
        super.onBranchDisabled(disabled);
        // The same order as onBranchVisible: own state first, then the recomputed disabled flag is
        // passed to every child.
        disabled = isDisabled();
        List<? extends Widget> ch = getChildren();
        for (int i = 0, l = ch.size(); i < l; i++) {
            ch.get(i).onBranchDisabled(disabled);
        }
    }

    /**
     * Every add and remove path ends here. It marks the managed snapshot and the branch size stale
     * and then requests a layout.
     */
    protected final void requestManagedUpdate() {
        dirtyManaged = true;
        invalidateBranch();
        requestLayout();
    }

    @Override
    protected void invalidateBranch() {
        dirtyBranchSize = true;
        super.invalidateBranch();
    }
    
    @Override
    protected int getBranchSize() {
        if (!dirtyBranchSize) {
            return branchSize;
        }
        List<? extends Widget> children = getChildren();
        int bs = 1;
        // Each child reports its own subtree size. Example: two children that each report 1 give 1
        // + 1 + 1 = 3.
        for (int i = 0, l = children.size(); i < l; i++) {
            bs += children.get(i).getBranchSize();
        }
        branchSize = bs;
        dirtyBranchSize = false;
        return bs;
    }

    @Override
    public Bounds getGraphicBounds(GBType type) {
        Bounds gb = super.getGraphicBounds(type);
        if (!type.isApplicable(this)) {
            return gb;
        }
        // Each applicable child's bounds are moved into this widget's space by its position and
        // then merged. Example: a child at x=10 whose bounds have minX -2 is placed at x=8.
        List<Widget> children = children();
        for (int i = 0, l = children.size(); i < l; i++) {
            Widget ch = children.get(i);
            if (type.isApplicable(ch)) {
                Bounds gbCh = ch.getGraphicBounds(type);
                if (Flag.LOG_STRICT.isActive()) {
                    // This check runs only when strict logging is on, and it warns about children
                    // wider or taller than 2000.
                    if (gbCh.width() > 2000 || gbCh.height() > 2000) {
                        ch.warn("Too large graphic bounds detected: " + gbCh);
                    }
                }
                gbCh.setPos(ch.x() + gbCh.minX(), ch.y() + gbCh.minY());
                gb.merge(gbCh);
            }
        }
        return gb;
    }

    //<editor-fold desc="Layout">

    protected boolean layoutRoot() {
        // A widget with no parent, or one its parent does not manage, handles its own layout
        // requests through the scene instead of passing them up.
        return getParent() == null || !isManaged();
    }

    protected boolean isLayoutRequested() {
        return layoutRequested;
    }

    protected void setLayoutRequested(boolean layoutRequested) {
        this.layoutRequested = layoutRequested;
    }

    public boolean isNeedsLayout() {
        return needsLayout;
    }

    protected void setNeedsLayout(boolean needsLayout) {
        // The requested flag always follows needsLayout here, while requestLayout may later clear
        // it on its own.
        this.needsLayout = needsLayout;
        this.setLayoutRequested(needsLayout);
    }

    @Override
    protected void onParentChange() {
        // needsLayout is reset first so that requestLayout is not cut short by an old requested
        // flag. The widget is then queued under its new parent or scene.
        setNeedsLayout(false);
        requestLayout();  // clear cache & request layout
    }
        
    @Deprecated
    public Bias getFirstNotNullChildBias() {
        // The snapshot is brought up to date so that firstBiasedChild reflects the current managed
        // children.
        if (roManaged == null || dirtyManaged) {
            getManagedChildren();
        }
        return firstBiasedChild == null ? null : firstBiasedChild.getContentBias();
    }

    public final void layout() {
        // The pass runs only when a layout was requested.
        if (!isNeedsLayout()) {
            return;
        }
        performingLayout = true;
        // This widget's own children are sized before the flag is cleared and before nested
        // parents lay out. The nested parents then work with the sizes assigned here.
        layoutChildren();
        setNeedsLayout(false);
        layoutNestedParents();
        performingLayout = false;
    }

    /**
     * Clears the size cache and lays out this widget and all nested managed parents unconditionally
     */
    public final void forceLayout() {
        // Unlike layout(), this ignores needsLayout and recurses into every managed nested parent,
        // even ones that requested nothing.
        performingLayout = true;
        prefWidthCache = -1f;
        prefHeightCache = -1f;
        minWidthCache = -1f;
        minHeightCache = -1f;
        layoutChildren();
        setNeedsLayout(false);
        List<Widget> managedChildren = getManagedChildren();
        for (int i = 0, l = managedChildren.size(); i < l; i++) {
            Widget child = managedChildren.get(i);
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).forceLayout();
            }
        }
        performingLayout = false;
    }

    protected void layoutNestedParents() {
        List<Widget> managedChildren = getManagedChildren();
        for (int i = 0, l = managedChildren.size(); i < l; i++) {
            Widget widget = managedChildren.get(i);
            // Each nested parent's layout() returns at once unless that parent itself needs
            // layout.
            if (widget instanceof ParentWidget) {
                ((ParentWidget) widget).layout();
            }
        }
    }
    
    protected void layoutChildren() {
        // When a Layout is set, it takes over the whole pass. Without one, resizable managed
        // children are only autosized and their positions are left unchanged.
        Layout layout = getLayout();
        if (layout != null) {
            layout.layoutChildren(this);
            return;
        }
        List<Widget> managedChildren = getManagedChildren();
        for (int i = 0, l = managedChildren.size(); i < l; i++) {
            Widget widget = managedChildren.get(i);
            if (widget.isResizable()) {
                widget.autosize();
            }
        }
    }
    
    public void requestLayout() {
        // A repeated request only clears the size caches. The walk up the tree, the render
        // invalidation and the scene registration already happened for the first request.
        if (isLayoutRequested()) {
            clearSizeCache();
            return;
        }
        invalidateCache();
        prefWidthCache = -1f;
        prefHeightCache = -1f;
        minWidthCache = -1f;
        minHeightCache = -1f;
        setNeedsLayout(true);
        
        // A layout root registers with the scene. Without a scene, the requested flag is dropped
        // and needsLayout stays true, so a later request propagates again.
        if (layoutRoot()) {
            Scene scene = getScene();
            if (scene != null) {
                scene.addToDirtyLayoutList(this);
            } else {
                setLayoutRequested(false);
            }
        } else {
            ParentWidget parent = getParent();
            // Non-root widgets pass the request to their parent, so it climbs until it reaches a
            // layout root.
            if (parent != null) {
                parent.requestLayout();
            }
        }
    }

    protected void clearSizeCache() {
        // The walk stops at the first widget whose caches are already clear, and it also stops at
        // the layout root.
        if (sizeCacheClear) {
            return;
        }
        sizeCacheClear = true;
        prefWidthCache = -1.0f;
        prefHeightCache = -1.0f;
        minWidthCache = -1.0f;
        minHeightCache = -1.0f;
        if (!layoutRoot()) {
            ParentWidget parent = getParent();
            if (parent != null) {
                parent.clearSizeCache();
            }
        }
    }

    @Override
    public float prefWidth(float limit) {
        // Only the unbounded limit -1 is cached. Any other limit is computed fresh on every call.
        if (limit == -1) {  // caching
            if (prefWidthCache == -1) {
                prefWidthCache = computePrefWidth(-1);
                sizeCacheClear = false;
            }
            return prefWidthCache;
        }
        return computePrefWidth(limit);
    }
    
    @Override
    public float prefHeight(float limit) {
        if (limit == -1) {  // caching
            if (prefHeightCache == -1) {
                prefHeightCache = computePrefHeight(-1);
                sizeCacheClear = false;
            }
            return prefHeightCache;
        }
        return computePrefHeight(limit);
    }

    @Override
    public float minWidth(float limit) {
        if (limit == -1) {  // caching
            if (minWidthCache == -1) {
                minWidthCache = computeMinWidth(-1);
                sizeCacheClear = false;
            }
            return minWidthCache;
        }
        return computeMinWidth(limit);
    }
    
    @Override
    public float minHeight(float limit) {
        if (limit == -1) {  // caching
            if (minHeightCache == -1) {
                minHeightCache = computeMinHeight(-1);
                sizeCacheClear = false;
            }
            return minHeightCache;
        }
        return computeMinHeight(limit);
    }
    
    /**
     * The result is the horizontal span of the children's preferred boxes, measured from an origin
     * that is always included. Example: child A at x=10 with pref 50 and child B at x=-5 with pref
     * 20, both with minX 0, give min -5 and max 60, so the result is 65. With no managed children
     * the result is 0. The limit is not used.
     */
    protected float computePrefWidth(float limit) {
        Stats.computeSize(this, SizeType.WPREF);
        float min = 0f, max = 0f;
        List<Widget> managedChildren = getManagedChildren();
        for (int i = 0, l = managedChildren.size(); i < l; i++) {
            Widget widget = managedChildren.get(i);
            float edge = widget.getLayoutBounds().minX() + widget.x();
            min = Math.min(min, edge);
            max = Math.max(max, edge + widget.prefWidth(-1));
        }
        return max - min;
    }
    
    /**
     * The vertical counterpart of computePrefWidth, using minY, y and prefHeight. With no managed
     * children the result is 0.
     */
    protected float computePrefHeight(float limit) {
        Stats.computeSize(this, SizeType.HPREF);
        float min = 0f, max = 0f;
        List<Widget> managedChildren = getManagedChildren();
        for (int i = 0, l = managedChildren.size(); i < l; i++) {
            Widget widget = managedChildren.get(i);
            float edge = widget.getLayoutBounds().minY() + widget.y();
            min = Math.min(min, edge);
            max = Math.max(max, edge + widget.prefHeight(-1));
        }
        return max - min;
    }
    
    protected float computeMinWidth(float limit) {
        Stats.computeSize(this, SizeType.WMIN);
        // The minimum equals the preferred size. For limit -1 this reads the cached preferred
        // width.
        return prefWidth(limit);
    }
    
    protected float computeMinHeight(float limit) {
        Stats.computeSize(this, SizeType.HMIN);
        return prefHeight(limit);
    }
    
    //</editor-fold>

    //<editor-fold desc="Selector">

    static class Selector {

        /**
         * Prefix types are tested in order. Because the loop does not break, the last applicable
         * type wins, and when none applies the selector falls back to matching by id.
         */
        static List<Type> types = new ArrayList<Type>();
        static Type defaultType;

        static {
            types.add(new Type() {
                @Override
                public boolean applicable(String selector) {
                    // The '@' prefix selects by group. The value drops the prefix, and a match
                    // compares it with each comma-separated, trimmed group id. Example: "@main"
                    // matches a group id of "header, main".
                    return selector.startsWith("@");
                }

                @Override
                public String value(String selector) {
                    return selector.substring(1);
                }

                @Override
                public boolean match(Widget widget, String selector) {
                    String gid = widget.getGroupId();
                    if (gid == null || selector == null) {
                        return selector == null && gid == null;
                    }
                    String[] groups = gid.split(",");
                    for (String group : groups) {
                        if (selector.equals(group.trim())) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            defaultType = new Type() {
                @Override
                public boolean applicable(String selector) {
                    return true;
                }
                
                @Override
                public String value(String selector) {
                    return selector;
                }

                @Override
                public boolean match(Widget widget, String selector) {
                    String id = widget.getId();
                    // Matches by exact, case-sensitive id equality. A null selector matches only a
                    // widget with a null id.
                    return selector == null ? id == null : selector.equals(id);
                }
            };
        }
        
        private Type type;
        private String value;
        private Visitor.Collector<Widget, Object> itemCollector;
        private Visitor.Collector<Widget, List> listCollector;
        
        public Selector(String selector) {
            for (int i = 0, l = types.size(); i < l; i++) {
                Type type = types.get(i);
                if (type.applicable(selector)) {
                    this.type = type;
                }
            }
            if (type == null) {
                type = defaultType;
            }
            value = type.value(selector);
        }

        protected boolean match(Widget widget) {
            return type.match(widget, value);
        }
        
        interface Type {
            boolean applicable(String selector);
            String value(String selector);
            boolean match(Widget widget, String selector);
        }

        public Visitor.Collector<Widget, Object> itemCollector() {
            // Created once per Selector and reused. init() resets the stored result.
            if (itemCollector == null) {
                itemCollector = new Visitor.Collector<Widget, Object>() {

                    Object result;
                    
                    @Override
                    public void init() {
                        result = null;
                    }
                    
                    @Override
                    public Object getResult() {
                        return result;
                    }
                    
                    @Override
                    public Visitor.Result visit(Widget widget) {
                        if (Selector.this.match(widget)) {
                            result = widget;
                            // STOP ends the traversal at the first match, so later matches are
                            // never seen.
                            return Visitor.Result.STOP;
                        }
                        return Visitor.Result.CONTINUE;
                    }
                    
                };
            }
            return itemCollector;
        }

        public Visitor.Collector<Widget, List> listCollector() {
            if (listCollector == null) {
                // Always returns CONTINUE, so the whole subtree is scanned. The result list is
                // created lazily on the first match.
                listCollector = new Visitor.Collector<Widget, List>() {
                    
                    List result;
                    
                    @Override
                    public void init() {
                        result = null;
                    }
                    
                    @Override
                    public List getResult() {
                        return result == null ? Collections.emptyList() : result;
                    }
                    
                    @Override
                    public Visitor.Result visit(Widget widget) {
                        if (Selector.this.match(widget)) {
                            if (result == null) {
                                result = new ArrayList();
                            }
                            result.add(widget);
                        }
                        return Visitor.Result.CONTINUE;
                    }
                    
                };
            }
            return listCollector;
        }
    }

    //</editor-fold>
    
}
