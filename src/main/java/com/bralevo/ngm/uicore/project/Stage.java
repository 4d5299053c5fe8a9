/*
 * Holds the stage state in static fields and exposes it through static methods. Scene, overlay and
 * backstage calls go to a StageSceneManager, a size property follows the display window and
 * derives an orientation property from it, and the class also keeps paint handlers, the focused
 * widget and the cursor. init installs the manager and renderer when none were set and links the
 * window size. update advances the scenes; paint latches any force requests, lays out the current
 * scene, paints animators, renders, and fires the start and end paint events.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.stage.StagePaintEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRoot;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.StageRenderer;
import com.bralevo.ngm.uicore.stage.StageSceneManager;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import playn.core.util.Clock;

/**
 * Static stage facade: scenes, overlays, size, orientation, painting, focus and cursor.
 */
public final class Stage {

    /**
     * An identity object of Stage, used as paint event source.
     */
    public static final class IDENTITY {
        /**
         * Only Stage can create this marker, so stageID is the single source shared by both paint
         * events.
         */
        private IDENTITY() {
        }
    }

    /**
     * Set at the end of init and cleared by shutdown; while true, setSceneManager throws and a
     * repeated init shuts down first.
     */
    private static boolean initialized = false;

    private static final IDENTITY stageID = new IDENTITY();
    /**
     * Created once and reused every frame: startPaint is fired before rendering and endPaint after
     * it.
     */
    private static final StagePaintEvent startPaint = new StagePaintEvent(stageID, true);
    private static final StagePaintEvent endPaint = new StagePaintEvent(stageID, false);

    private static final Animator rootAnimator = new Animator();

    private static StageSceneManager sceneManager;
    private static StageRenderer renderer;

    /**
     * Set by stopRender and cleared by startRender; skipRender() also treats a G2D root that is
     * not ready as a reason to skip.
     */
    private static boolean skipRender = false;

    private static Insets insets = Insets.EMPTY;

    private static int updateCycle = 0;
    private static int paintCycle = 0;

    private static Orientation.Calculator orientationCalc = Orientation.getDefaultCalculator();

    /**
     * Requests can be made at any time, and invalidateForceUpdate copies them into the active
     * flags at the start of the next paint; each active flag therefore lasts exactly one paint,
     * and a request made during a paint takes effect in the following one.
     */
    private static boolean forceRepaint = false;
    private static boolean forceRepaintRequest = false;
    private static boolean forceUpdate = false;
    private static boolean forceUpdateRequest = false;

    /**
     * Created lazily by getOrientation; the size property rewrites it every time size is
     * invalidated.
     */
    static Property<Orientation> orientation;
    static Point2DProperty size = createSizeProperty();

    /**
     * paintHandlers stays null until the first add. Removals wait in toRemove until the next
     * dispatch, so a handler removing itself mid-loop does not change the list being walked. The
     * firePaintEvent flag gates both dispatches in paint.
     */
    private static List<Handler<StagePaintEvent>> paintHandlers;
    private static Set<Handler<StagePaintEvent>> toRemove = new HashSet<Handler<StagePaintEvent>>();
    private static boolean firePaintEvent = false;

    private static ObjectProperty<Widget> focusOwner = new ObjectProperty<Widget>() {
    };

    /**
     * cursor is the value setCursor last accepted; realCursor is what Cursors.dereference returned
     * for it, and it is the cursor that gets activated and whose type is sent to the display.
     */
    private static Cursor cursor = Cursors.DEFAULT;
    private static Cursor realCursor = Cursor.DEFAULT;

    /**
     * While true, setCursor returns without doing anything.
     */
    private static boolean cursorImmutable;

    private Stage() {
    }

    // //////////////////////////////////////////////////////////
    // INITIALIZATION OPERATIONS
    // //////////////////////////////////////////////////////////

    static void init() {
        // A second init call shuts down first and then re-initializes.
        if (initialized) {
            shutdown();
        }
        G2D.init();
        // init render stuff
        Cursors.init();

        // A manager installed through setSceneManager before init is kept, and shutdown does not
        // null this field, so a re-init reuses the same cleared manager.
        if (sceneManager == null) {
            sceneManager = StageSceneManager.getDefault();
        }

        // As with the manager, a renderer set earlier through setRenderer is kept.
        if (renderer == null) {
            renderer = new StageRenderer();
        }

        // Seeds size from the current window; the listener then copies every later window size
        // into whatever property the size field holds at that moment, and each write recomputes
        // orientation through the size property's invalidate.
        size.setValue(Device.getDisplay().getWindowSize());
        Device.getDisplay().windowSizeProperty().addListener(new InvalidationListener<Property<IPoint2D>>() {
            @Override
            public void invalidated(Property<IPoint2D> observable) {
                size.setValue(observable.getValue());
            }
        });

        initialized = true;
    }

    static void shutdown() {
        if (sceneManager != null) {
            sceneManager.clear();
        }
        rootAnimator.reset();

        // Selects Cursors.DEFAULT before Cursors.reset runs; the call is skipped while the cursor
        // is immutable.
        setCursor(null);
        Cursors.reset();
        Fonts.reset();

        updateCycle = 0;
        paintCycle = 0;
        // The new properties carry no listeners from the old ones; the orientation is computed
        // from the display's current window size.
        size = createSizeProperty();
        orientation = createOrientationProperty();

        G2D.reset();

        initialized = false;
    }

    // //////////////////////////////////////////////////////////
    // ORIENTATION OPERATIONS
    // //////////////////////////////////////////////////////////

    public static Orientation.Calculator getOrientationCalculator() {
        return orientationCalc;
    }

    public static void setOrientationCalculator(Orientation.Calculator orientationCalc) {
        Stage.orientationCalc = orientationCalc;
        // Switching calculators recomputes orientation at once from the truncated integer width
        // and height.
        getOrientation().setValue(orientationCalc.calculate(width(), height()));
    }

    private static Orientation calcOrientation(float w, float h) {
        return getOrientationCalculator().calculate(w, h);
    }

    private static Point2DProperty createSizeProperty() {
        return new Point2DProperty() {
            @Override
            protected void invalidate() {
                IPoint2D v = getValue();
                // Orientation is updated before the size property's own invalidation continues, so
                // both values agree once it runs.
                getOrientation().setValue(calcOrientation(v.x(), v.y()));
                super.invalidate();
            }
        };
    }

    private static ObjectProperty<Orientation> createOrientationProperty() {
        // Reads the display's window size rather than the size property, so it is also usable
        // while size is being replaced.
        IPoint2D v = Device.getDisplay().getWindowSize();
        return new ObjectProperty<Orientation>(calcOrientation(v.x(), v.y()));
    }

    public static Insets getInsets() {
        return insets;
    }

    public static void setInsets(Insets insets) {
        Stage.insets = insets;
    }

    // //////////////////////////////////////////////////////////
    // Force re-layouting requests
    // //////////////////////////////////////////////////////////

    /**
     * Requests forced repaint on next paint cycle.
     */
    public static void requestForceRepaint() {
        forceRepaintRequest = true;
    }

    /**
     * Requests forced update (and repaint) on next paint cycle.
     */
    public static void requestForceUpdate() {
        forceUpdateRequest = true;
        // A forced update always brings a forced repaint with it.
        forceRepaintRequest = true;
    }

    public static boolean isForceUpdate() {
        return forceUpdate;
    }

    public static boolean isForceRepaint() {
        return forceRepaint;
    }

    private static void invalidateForceUpdate() {
        forceUpdate = forceUpdateRequest;
        forceUpdateRequest = false;
        forceRepaint = forceRepaintRequest;
        forceRepaintRequest = false;
    }

    // //////////////////////////////////////////////////////////
    // OVERLAY & SCENE OPERATIONS
    // //////////////////////////////////////////////////////////

    public static void setSceneManager(StageSceneManager sceneManager) {
        // The manager is fixed once init has completed.
        if (initialized) {
            throw new IllegalStateException("SceneManager can't be changed");
        }
        Stage.sceneManager = sceneManager;
    }

    public static void setRenderer(StageRenderer renderer) {
        Stage.renderer = renderer;
    }

    public static void addOverlay(Scene overlay) {
        sceneManager.addOverlay(overlay);
    }

    public static void removeOverlay(Scene overlay) {
        sceneManager.removeOverlay(overlay);
    }

    public static void setBackstage(Scene scene) {
        sceneManager.showBackstage(scene);
    }

    public static List<Scene> getOverlays() {
        // Read-only wrapper over the manager's live list; callers cannot add or remove overlays
        // through it.
        return Collections.unmodifiableList(sceneManager.getOverlays());
    }

    public static Scene getBackstage() {
        return sceneManager.getBackstage();
    }

    public static Scene getCurrentScene() {
        return sceneManager.getCurrentScene();
    }

    /**
     * Sets current scene
     */
    public static void show(Scene scene) {
        if (sceneManager.showScene(scene)) {
            startRender();
        }
    }

    public static void clear() {
        sceneManager.removeCurrent();
    }

    public static void clearBackstage() {
        setBackstage(null);
    }

    public static void clearOverlays() {
        // Each overlay is detached from the stage first, and then the manager's list is emptied
        // directly.
        for (Scene scene : sceneManager.getOverlays()) {
            scene.removeFromStage();
        }
        sceneManager.getOverlays().clear();
    }

    public static int indexOf(Scene scene) {
        return sceneManager.indexOf(scene);
    }

    // //////////////////////////////////////////////////////////
    // SIZE OPERATIONS
    // //////////////////////////////////////////////////////////

    private static Property<Orientation> getOrientation() {
        if (orientation == null) {
            orientation = createOrientationProperty();
        }
        return orientation;
    }

    public static ReadOnlyProperty<Orientation> orientationProperty() {
        return getOrientation();
    }

    public static ReadOnlyProperty<IPoint2D> sizeProperty() {
        return size;
    }

    public static int width() {
        // The float size is truncated, so a width of 800.6 yields 800.
        return (int) size.x();
    }

    public static int height() {
        return (int) size.y();
    }

    public static void setSize(int width, int height) {
        // Only asks the display to resize; size changes later, when the window size listener set
        // in init fires.
        Device.getDisplay().requestWindowResize(width, height);
    }

    public static void setSize(IPoint2D size) {
        setSize((int) size.x(), (int) size.y());
    }

    // //////////////////////////////////////////////////////////
    // PAINT OPERATIONS
    // //////////////////////////////////////////////////////////

    public static void addPaintHandler(Handler<StagePaintEvent> handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Paint handler can't be null");
        }
        if (paintHandlers == null) {
            paintHandlers = new ArrayList<Handler<StagePaintEvent>>();
        }
        // A handler that was removed and re-added before the next dispatch simply has its pending
        // removal cancelled, so it stays in the list once instead of being appended again.
        if (toRemove.remove(handler) && paintHandlers.contains(handler)) {
            return;
        }
        paintHandlers.add(handler);
        // Turns on dispatch in paint; it is turned off again only in firePaintEvent, once the
        // removals leave the list empty.
        firePaintEvent = true;
    }

    public static void removePaintHandler(Handler<StagePaintEvent> handler) {
        if (paintHandlers == null) {
            return;
        }
        // Removal is deferred; the handler stays in the list and keeps receiving events until the
        // next dispatch.
        toRemove.add(handler);
    }

    private static void firePaintEvent(StagePaintEvent event) {
        if (!toRemove.isEmpty()) {
            paintHandlers.removeAll(toRemove);
            toRemove.clear();
            firePaintEvent = !paintHandlers.isEmpty();
        }

        // The count is captured before the loop, so a handler added during dispatch is appended
        // but not called until the next event.
        final int size = paintHandlers.size();
        for (int i = 0; i < size; i++) {
            paintHandlers.get(i).handle(event);
        }
    }

    // //////////////////////////////////////////////////////////
    // RENDER OPERATIONS
    // //////////////////////////////////////////////////////////

    /**
     * Helper method. Disables rendering.
     * Reverse operation is {@link #startRender()}
     */
    public static void stopRender() {
        skipRender = true;
        sceneManager.freezeAll();
    }

    /**
     * Helper method. Enables rendering.
     * Reverse operation is {@link #stopRender()}
     */
    public static void startRender() {
        // Returns early only when neither the flag nor an unready G2D root calls for skipping;
        // otherwise it clears the flag, defrosts all scenes and queues a repaint.
        if (!skipRender()) {
            return;
        }
        skipRender = false;
        sceneManager.defrostAll();
        requestForceRepaint();
    }

    protected static boolean skipRender() {
        return skipRender || !G2D.root().isReady();
    }

    /**
     * @return number of finished update cycles
     */
    public static int getUpdateCycle() {
        return updateCycle;
    }

    /**
     * @return number of finished paint() cycles
     */
    public static int getPaintCycle() {
        return paintCycle;
    }

    /**
     * Updates current scene, backstage and overlays.
     */
    public static void update(Clock clock) {
        // Updates run in a fixed order: the current scene, then the backstage, then the overlays
        // in list order. The counter advances even when there is no scene.
        Scene current = sceneManager.getCurrentScene();
        Scene backstage = sceneManager.getBackstage();
        List<Scene> overlays = sceneManager.getOverlays();

        if (current != null) {
            current.update(clock);
        }
        if (backstage != null) {
            backstage.update(clock);
        }
        final int size = overlays.size();
        for (int i = 0; i < size; i++) {
            overlays.get(i).update(clock);
        }

        updateCycle++;
    }

    /**
     * Lays out the current scene, paints animators, renders scenes and fires paint events.
     */
    public static void paint(Clock cl) {
        // While rendering is skipped, nothing runs at all, so the force requests stay queued and
        // paintCycle does not advance.
        if (skipRender()) {
            return;
        }

        // Latching first keeps isForceUpdate and isForceRepaint fixed for the whole frame.
        invalidateForceUpdate();

        if (Stats.isActive()) {
            Stats.startFrameCount();
        }

        if (firePaintEvent) {
            firePaintEvent(startPaint);
        }

        Scene current = sceneManager.getCurrentScene();
        // While the project is paused, layout and animator painting are skipped, but the renderer
        // still paints.
        if (!Project.isPaused()) {
            if (current != null) {
                if (isForceUpdate()) {
                    current.forceUpdate();
                }
                current.applyLayout();
            }

            // Paint animators
            animator().paint(cl);
        }

        // current scene may have been changed while painting animators
        if (current != sceneManager.getCurrentScene()) {
            // A scene switched in by an animator is laid out before rendering, though without a
            // forced update.
            current = sceneManager.getCurrentScene();
            if (current != null) {
                current.applyLayout();
            }
        }

        renderer.paint(cl, current, sceneManager.getBackstage(), sceneManager.getOverlays());

        paintCycle++;

        if (firePaintEvent) {
            firePaintEvent(endPaint);
        }
        G2DRoot g2d = G2D.root();
        // The G2D root repaints after the end event only when it reports that it needs to.
        if (g2d.needRepaint()) {
            g2d.paint();
        }
    }

    public static void requestPaint() {
    }

    // //////////////////////////////////////////////////////////
    // FOCUS OPERATIONS
    // //////////////////////////////////////////////////////////

    public static ReadOnlyProperty<Widget> focusOwnerProperty() {
        return focusOwner;
    }

    public static Widget getFocusOwner() {
        return focusOwner.getValue();
    }

    public static void requestFocus(Widget node) {
        // Requesting focus for the current owner does nothing.
        if (getFocusOwner() != node) {
            setFocusOwner(node);
        }
    }

    public static void releaseFocus(Widget node) {
        // Only the current owner can release focus; calls made for any other widget are ignored.
        if (getFocusOwner() == node) {
            setFocusOwner(null);
        }
    }

    /**
     * The old owner is unfocused before the new one is focused, and only then is the property set,
     * so its listeners see both widgets already updated.
     */
    private static void setFocusOwner(Widget node) {
        Widget owner = getFocusOwner();
        if (owner != null) {
            owner._setFocused(false);
        }
        if (node != null) {
            node._setFocused(true);
        }
        focusOwner.setValue(node);
    }

    // //////////////////////////////////////////////////////////
    // CURSOR OPERATIONS
    // //////////////////////////////////////////////////////////

    public static void invalidateCursor() {
        // dereference
        Cursor newCursor = Cursors.dereference(cursor);
        // Identity comparison: the old real cursor is deactivated before the new one is activated,
        // and only when the dereferenced cursor actually differs.
        if (newCursor != realCursor) {
            // invalidate
            realCursor.deactivate();
            realCursor = newCursor;
            realCursor.activate();
        }
    }

    public static void setCursor(Cursor newCursor) {
        if (isCursorImmutable()) {
            return;
        }

        if (cursor != newCursor) {
            // null maps to Cursors.DEFAULT. Setting null again still reassigns DEFAULT, but
            // invalidateCursor then finds no change.
            cursor = (newCursor == null) ? Cursors.DEFAULT : newCursor;
            invalidateCursor();
        }
        // set real cursor
        Device.getDisplay().setCursor(realCursor.getType());
    }

    public static Cursor getCursor() {
        return cursor;
    }

    public static boolean isCursorImmutable() {
        return cursorImmutable;
    }

    /**
     * If true, {@link #setCursor(Cursor)} calls are ignored.
     */
    public static void setCursorImmutable(boolean cursorImmutable) {
        Stage.cursorImmutable = cursorImmutable;
    }

    // //////////////////////////////////////////////////////////
    // MODEL CONTROL OPERATIONS
    // //////////////////////////////////////////////////////////

    public static IPoint2D resolution() {
        return size.getValue();
    }

    public static Orientation orientation() {
        return getOrientation().getValue();
    }

    public static void setFullScreen(boolean full) {
        Device.getDisplay().setFullScreen(full);
    }

    public static boolean isFullScreen() {
        return Device.getDisplay().isFullScreen();
    }

    public static Animator animator() {
        // A single root animator lives for the whole process; shutdown resets it rather than
        // replacing it.
        return rootAnimator;
    }

}
