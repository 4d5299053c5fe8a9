/*
 * Shows an animated skeleton inside a region. The skeleton comes from a resource named in config
 * or passed to setSkeleton, and is rebuilt each time that data becomes ready, with configured slot
 * attachments, skin, start animation and controlled bones applied. Each paint advances the
 * animation by the clock delta, positions the content by alignment and viewport, and hands drawing
 * to one reused draw task. The same paint records the screen-to-skeleton transform, and pointer
 * handlers use it to pick a nearby controlled bone and drag it. Dragging therefore only maps
 * points correctly after a loaded skeleton has been painted at least once.
 */
package com.bralevo.ngm.uicore.spine.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.SpineModule;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.spine.AnimationState;
import com.bralevo.ngm.uicore.spine.AnimationStateData;
import com.bralevo.ngm.uicore.spine.Bone;
import com.bralevo.ngm.uicore.spine.Skeleton;
import com.bralevo.ngm.uicore.spine.SkeletonData;
import com.bralevo.ngm.uicore.spine.SkeletonMeshRenderer;
import com.bralevo.ngm.uicore.spine.SkeletonRenderer;
import com.bralevo.ngm.uicore.spine.SkeletonRendererDebug;
import com.bralevo.ngm.uicore.spine.Slot;
import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.WidgetAttachment;
import com.bralevo.ngm.uicore.spine.resources.SkeletonResource;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.ContentViewPort;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.collections.CompositeList;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkeletonWidget extends Region {

    /**
     * Config keys read by setup; SKELETON may be a plain resource name string or an object holding
     * the nested Skeleton keys.
     */
    public interface CFG extends Region.CFG {
        String SKELETON = "skeleton";
        String ATTACHMENTS = "attachments";
        String VIEWPORT = "viewport";
        String ALIGNMENT = "alignment";
        String USER_CONTROLS = "user-controls";
        String CONTROLS = "controls";

        interface Skeleton {
            String NAME = "name";
            String ANIMATION = "animation";
            String SKIN = "skin";
            String ANIMATION_SHIFT = "animation-shift";
            String DEBUG = "debug";
            String MESHRENDER = "meshrender";
        }
    }

    /**
     * Default for useMeshRender; a per-widget meshrender key overrides it, and the mesh renderer
     * is still only chosen when G2D reports surface support.
     */
    private static final boolean PREFER_MESH_RENDERER = true;

    private SkeletonResource resource;
    private Skeleton skeleton;
    private AnimationState animationState;
    private AnimationStateData animationStateData;
    private SkeletonRenderer renderer;
    private boolean useMeshRender = PREFER_MESH_RENDERER;
    private SkeletonRendererDebug rendererDebug;

    private Pos alignment = Pos.TOP_LEFT;
    private ContentViewPort viewPort = new ContentViewPort();
    private Map<String, Attachment> attachments;

    /**
     * The start values are kept while no skeleton exists and applied in invalidateSkeleton; the
     * shift is in milliseconds.
     */
    private String startSkin = null;
    private String startAnimation = null;
    private int startAnimationShift = 0;

    /**
     * Names are resolved to bones on every rebuild; protectedControlledBones is a read-only view
     * of the same list, so callers see each rebuild's bones.
     */
    private String[] controlledBoneNames = new String[0];
    private List<Bone> controlledBones = new ArrayList<>();
    private List<Bone> protectedControlledBones = Collections.unmodifiableList(controlledBones);
    private Bone selectedBone;
    private boolean userControlsEnabled = false;
    private List<Widget> lookupList = new CompositeList<>();
    /**
     * Scratch transform reused by paintDirect so painting allocates no transform per frame.
     */
    private Transform2D tmpTransform = new Transform2D();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.VIEWPORT)) {
            getViewport().setup(JMM.toObject(cfg.get(CFG.VIEWPORT)));
        }
        if (cfg.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.TOP_LEFT));
        }
        String skeletonCfg = null;
        if (cfg.isObject(CFG.SKELETON)) {
            JMObject<JMNode> skeletonCfgObj = JMM.toObject(cfg.get(CFG.SKELETON));
            skeletonCfg = skeletonCfgObj.getString(CFG.Skeleton.NAME);
            startAnimation = skeletonCfgObj.getString(CFG.Skeleton.ANIMATION);
            startAnimationShift = skeletonCfgObj.getInt(CFG.Skeleton.ANIMATION_SHIFT, 0);
            startSkin = skeletonCfgObj.getString(CFG.Skeleton.SKIN);
            useMeshRender = skeletonCfgObj.getBoolean(CFG.Skeleton.MESHRENDER, useMeshRender);
            // A true boolean makes a default debug renderer and an object makes a configured one;
            // false or absent leaves rendererDebug as it was.
            if (skeletonCfgObj.isValue(CFG.Skeleton.DEBUG) && skeletonCfgObj.getBoolean(CFG.Skeleton.DEBUG, false)) {
                rendererDebug = new SkeletonRendererDebug();
            } else if (skeletonCfgObj.isObject(CFG.Skeleton.DEBUG)) {
                JMObject<JMNode> debugCfg = JMM.toObject(skeletonCfgObj.get(CFG.Skeleton.DEBUG));
                rendererDebug = new SkeletonRendererDebug();
                rendererDebug.setup(debugCfg);
            }
        } else {
            // String form gives only the name, so start animation, skin and shift keep their
            // earlier values.
            skeletonCfg = cfg.getString(CFG.SKELETON, null);
        }
        if (cfg.isArray(CFG.CONTROLS)) {
            controlledBoneNames = JMM.stringArray(cfg.get(CFG.CONTROLS));
        }
        // Absent key keeps the current setting instead of forcing false.
        setUserControlsEnabled(cfg.getBoolean(CFG.USER_CONTROLS, isUserControlsEnabled()));
        // Without a skeleton name the method returns here, so the attachments key is never read.
        if (skeletonCfg == null) {
            return;
        }
        // setup only registers for readiness; loading is started lazily by paint, which calls
        // prepare while the resource is IDLE.
        resource = SpineModule.getSkeletonResource(skeletonCfg);
        resource.addReadyHandler(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource res) {
                invalidateSkeleton(((SkeletonResource) res).getData());
            }
        });
        if (cfg.isObject(CFG.ATTACHMENTS)) {
            JMObject<JMNode> attachmentsCfg = JMM.toObject(cfg.get(CFG.ATTACHMENTS));
            // One WidgetAttachment per field, keyed by slot name; they are placed on slots in
            // invalidateSkeleton.
            for (String slotName : attachmentsCfg.fields()) {
                final Attachment a = new WidgetAttachment();
                a.setup(JMM.toObject(attachmentsCfg.get(slotName)));
                addAttachment(slotName, a);
            }
        }
    }

    public Pos getAlignment() {
        return alignment;
    }

    public void setAlignment(Pos alignment) {
        this.alignment = alignment;
    }

    public ContentViewPort getViewport() {
        return viewPort;
    }

    @Override
    protected void onResize() {
        super.onResize();

        // Keeps the viewport's container size equal to the widget so computeSize and computeScale
        // follow resizes.
        getViewport().setContainerSize(width(), height());
    }

    public void setSkeleton(SkeletonResource resource) {
        setSkeleton(resource, null);
    }

    /**
     * Clearing the skeleton makes paint draw nothing until the new data is ready; attachments and
     * controlled bone names are kept for the rebuild. onReady runs after the rebuild, so
     * getSkeleton already returns the new skeleton inside it.
     */
    public void setSkeleton(SkeletonResource resource, final Handler<SkeletonData> onReady) {
        skeleton = null;
        startAnimation = null;
        startSkin = null;
        animationState = null;
        animationStateData = null;
        this.resource = resource;
        resource.prepare(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource res) {
                final SkeletonData data = ((SkeletonResource) res).getData();
                invalidateSkeleton(data);
                if (onReady != null) {
                    onReady.handle(data);
                }
            }
        });
    }

    public SkeletonResource getResource() {
        return resource;
    }

    /**
     * The name is stored even before loading; a null name is not applied to the current skeleton
     * but is passed to setSkin on the next rebuild.
     */
    public void setSkin(String skinName) {
        startSkin = skinName;
        if (startSkin != null && skeleton != null) {
            skeleton.setSkin(skinName);
        }
    }

    /**
     * Restarts on track 0 with fresh state data when a skeleton exists; null leaves the current
     * state running and only prevents a start animation on the next rebuild.
     */
    public void setAnimation(String animationName) {
        startAnimation = animationName;
        if (startAnimation != null && skeleton != null) {
            startSkeletonAnimation(skeleton.getData());
        }
    }

    public void setRendererDebug(SkeletonRendererDebug rendererDebug) {
        this.rendererDebug = rendererDebug;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public List<Bone> getControlledBones() {
        return protectedControlledBones;
    }

    public boolean isUserControlsEnabled() {
        return userControlsEnabled;
    }

    /**
     * Only enabling calls setInteractive; bone picking checks userControlsEnabled itself, so
     * disabling still stops dragging.
     */
    public void setUserControlsEnabled(boolean userControlsEnabled) {
        if (this.userControlsEnabled != userControlsEnabled) {
            this.userControlsEnabled = userControlsEnabled;
            if (userControlsEnabled) {
                setInteractive(userControlsEnabled);
            }
        }
    }

    public AnimationState getAnimationState() {
        // Lazily makes an empty state with no animation set; returns null while no skeleton is
        // loaded.
        if (animationState == null && skeleton != null) {
            animationStateData = new AnimationStateData(skeleton.getData());
            animationState = new AnimationState(animationStateData);
        }
        return animationState;
    }

    public void setAnimationState(AnimationState animationState) {
        this.animationState = animationState;
    }

    @Override
    protected List<Widget> getLookupCollection() {
        return lookupList;
    }

    /**
     * The map stays null until the first addAttachment.
     */
    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    public Map<String, Attachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(String slot, Attachment a) {
        if (attachments == null) {
            attachments = new HashMap<>();
        }
        attachments.put(slot, a);
    }

    /**
     * Builds a new skeleton for each ready event, dropping the old one. Setup pose and world
     * transform are computed last, so bone world positions are valid for picking before the first
     * paint.
     */
    private void invalidateSkeleton(final SkeletonData data) {
        skeleton = new Skeleton(data);

        if (hasAttachments()) {
            final Map<String, Attachment> attachments = getAttachments();
            for (String slotName : attachments.keySet()) {
                Slot slot = skeleton.findSlot(slotName);
                if (slot == null) {
                    // A missing slot is only warned about; the other attachments are still
                    // applied.
                    warn("Can't set attachment for slot: " + slotName + " in skeleton: " + data.getName() + ". Slot not found.");
                    continue;
                }
                slot.setAttachment(attachments.get(slotName));
            }
        }

        skeleton.setSkin(startSkin);
        if (startAnimation != null) {
            startSkeletonAnimation(data);
        }

        skeleton.setFlipY(true);
        skeleton.setToSetupPose();
        skeleton.updateWorldTransform();

        // Cleared first so bones of a replaced skeleton are never kept.
        controlledBones.clear();
        if (controlledBoneNames.length > 0) {
            for (int i = 0; i < controlledBoneNames.length; i++) {
                // A name with no matching bone is skipped, so bone picking only sees found bones.
                final Bone bone = skeleton.findBone(controlledBoneNames[i]);
                if (bone != null) {
                    controlledBones.add(bone);
                }
            }
        }
    }

    /**
     * Each start makes new state data, so earlier state is dropped. Loops on track 0 and is
     * advanced by the shift in seconds: a shift of 500 starts the loop 0.5 s in; the pose is
     * applied on the next paint.
     */
    private void startSkeletonAnimation(SkeletonData data) {
        skeleton.setToSetupPose();
        animationStateData = new AnimationStateData(data);
        animationState = new AnimationState(animationStateData);
        animationState.setAnimation(0, startAnimation, true);
        animationState.update(startAnimationShift / 1000F);
    }

    @Override
    public void paint(G2D g) {
        super.paint(g);

        if (skeleton == null) {
            // Starts loading on first paint; the ready handler registered in setup then builds the
            // skeleton.
            if (resource != null && resource.getState() == LoadableResource.State.IDLE) {
                resource.prepare(null);
            }
            return;
        }

        if (animationState != null) {
            // Clock delta is in milliseconds and converted to seconds: 16 ms advances the
            // animation by 0.016 s.
            animationState.getController().update(Project.clock().dt() / 1000.0F);
            animationState.getController().apply(skeleton);
        }

        skeleton.updateWorldTransform();

        Transform2D transform = g.save().transform();
        final ContentViewPort viewPort = getViewport();
        final IPoint2D size = viewPort.computeSize();
        final Pos alignment = getAlignment();
        // Moves the content box inside the widget by the alignment's horizontal and vertical
        // offsets for the widget and content sizes.
        transform.translate(alignment.getHpos().offset(width(), size.x()), alignment.getVpos().offset(height(), size.y()));
        IPoint2D tmpPoint = viewPort.getOrigin();
        final IPoint2D scale = viewPort.computeScale();
        // Recorded here for the pointer handlers: widget transform, alignment offset, then
        // viewport scale and origin.
        skeletonSpaceTransform.set(transform).scale(scale.x(), scale.y()).translate(tmpPoint.x(), tmpPoint.y());
        // The task is marked dirty every frame, since the pose changes with each animation step.
        g.draw(getSkeletonDrawTask(true));
        g.restore();
    }

    SkeletonDrawTask task;

    private SkeletonDrawTask getSkeletonDrawTask(boolean update) {
        if (task == null) {
            task = new SkeletonDrawTask();
        }
        if (update) {
            task.setDirty();
        }
        return task;
    }

    /**
     * Reused across frames; equals ignores its argument and is true exactly when the task has
     * painted since its last setDirty.
     */
    public class SkeletonDrawTask implements DrawTask {

        boolean dirty = true;

        public void setDirty() {
            dirty = true;
        }

        @Override
        public boolean equals(Object o) {
            return !dirty;
        }

        @Override
        public void paint(G2D g) {
            SkeletonRenderer renderer = getSkeletonRenderer();
            paintDirect(g, renderer);
            // Debug output is drawn over the skeleton with the viewport scale and origin applied
            // to the current transform.
            if (rendererDebug != null) {
                Transform2D transform = g.save().transform();
                applyViewport(transform);
                rendererDebug.draw(g, skeleton, SkeletonWidget.this);
                g.restore();
            }
            dirty = false;
        }
    }

    private SkeletonRenderer getSkeletonRenderer() {
        if (renderer == null) {
            renderer = createSkeletonRenderer();
        }
        return renderer;
    }

    /**
     * Called once per widget through getSkeletonRenderer, so the renderer kind is fixed at first
     * paint; subclasses may return another renderer.
     */
    protected SkeletonRenderer createSkeletonRenderer() {
        if (G2D.isSurfaceSupported() && useMeshRender) {
            return new SkeletonMeshRenderer();
        }
        return new SkeletonRenderer();
    }

    /**
     * Scale is applied before translate, so the origin is in skeleton units: scale 2 with origin
     * (10, 0) shifts the skeleton 20 units on screen.
     */
    protected void applyViewport(Transform2D transform) {
        ContentViewPort viewPort = getViewport();
        IPoint2D tmpPoint = viewPort.getOrigin();
        final IPoint2D scale = viewPort.computeScale();
        transform.scale(scale.x(), scale.y());
        transform.translate(tmpPoint.x(), tmpPoint.y());
    }

    protected void paintDirect(G2D g, SkeletonRenderer renderer) {
        Transform2D transform = g.save().transform();
        tmpTransform.set(transform);
        // Rebuilds the transform as the saved transform with the viewport placed on top.
        transform.set(Transform2D.IDENTITY);
        applyViewport(transform);
        transform.preConcatenate(tmpTransform);
        ContentViewPort viewPort = getViewport();
        boolean clipped = viewPort.isClipped();
        if (clipped) {
            IPoint2D tmpPoint = viewPort.getOrigin();
            viewPort.computeScale();
            // The clip starts at the negated origin so, in skeleton space, it covers the
            // viewport's visible area.
            g.clipStart(-tmpPoint.x(), -tmpPoint.y(), viewPort.getSize().x(), viewPort.getSize().y());
        }
        renderer.paint(g, skeleton);
        if (clipped) {
            g.clipEnd();
        }
        g.restore();
    }

    /////////////////////////////////
    // TRANSFORMING
    /////////////////////////////////

    private Transform2D skeletonSpaceTransform = new Transform2D();

    /**
     * The given point is passed as the output argument of the inverse mapping.
     */
    private IPoint2D toSkeletonSpace(IPoint2D screenPoint) {
        return skeletonSpaceTransform.inverseTransform(screenPoint.x(), screenPoint.y(), screenPoint);
    }

    private IPoint2D fromSkeletonSpace(IPoint2D skeletonPoint) {
        return skeletonSpaceTransform.transform(skeletonPoint.x(), skeletonPoint.y(), skeletonPoint);
    }

    /////////////////////////////////
    // INTERACTION
    /////////////////////////////////

    @Override
    protected boolean isPotentialInteractor() {
        // Enabled user controls make the widget receive interaction even when the region alone
        // would not.
        return isUserControlsEnabled() || super.isPotentialInteractor();
    }

    /**
     * Reused points: the drag shift, temp1 for the event position, temp2 for a bone position.
     */
    private IPoint2D selectedBoneDragShift = new Point2D();
    private IPoint2D temp1 = new Point2D();
    private IPoint2D temp2 = new Point2D();

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        final IPoint2D ePos = temp1.set(event.x(), event.y());
        selectedBone = null;
        // Picks the first controlled bone in list order whose screen position is under 30 units
        // from the press. The shift is bone minus press: bone at (100, 50), press at (90, 45)
        // gives (10, 5), so the bone keeps that offset rather than jumping to the pointer.
        if (userControlsEnabled && !controlledBones.isEmpty()) {
            for (int i = 0; i < controlledBones.size(); i++) {
                final Bone bone = controlledBones.get(i);
                final IPoint2D bPos = fromSkeletonSpace(temp2.set(bone.getWorldX(), bone.getWorldY()));
                if (PointUtils.distance(bPos, ePos) < 30) {
                    selectedBone = bone;
                    PointUtils.sub(bPos, ePos, selectedBoneDragShift);
                    break;
                }
            }
        }
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        if (selectedBone != null) {
            final float eX = event.x(), eY = event.y();
            final IPoint2D ePos = temp1.set(eX, eY);
            // Adds the shift back: pointer at (120, 60) becomes (130, 65) before mapping to
            // skeleton space.
            PointUtils.add(ePos, selectedBoneDragShift, ePos);
            final IPoint2D bPos = toSkeletonSpace(ePos);
            final Bone parent = selectedBone.getParent();
            // The new position is expressed in the parent's local space; a root bone has no
            // parent, so its space is the skeleton's, flipped in Y as set in invalidateSkeleton.
            final IPoint2D lPos = parent != null ? parent.worldToLocal(bPos) : bPos.set(bPos.x(), -bPos.y());
            // Position is in the parent's local units; world transforms are recomputed on the next
            // paint.
            selectedBone.setPosition(lPos.x(), lPos.y());
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        // Clearing the selection makes later move events do nothing until a new press picks a
        // bone.
        selectedBone = null;
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        // Cancel drops the selection the same way as a normal end.
        selectedBone = null;
    }
}
