/*
 * Shows a row or column of roulette chip widgets that the user drags to scroll, with a fling
 * animation on release, and keeps one chip selected and enlarged. setup reads the config and finds
 * the clip and container panels. init builds chip data and widgets and puts them in the container.
 * layoutChildren sizes the chips to fit the container and clamps the scroll. Drag callbacks move
 * the container's translation along the axis set by orientation. keepInBounds clamps every
 * translation, using scrollPosition, contentSize and the two paddings filled in during layout.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.MaskProcessor;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScrollChipsPanel extends AnchorPanel implements IChipsPanel {

    protected static final String KEY_ORIENTATION = "chips.orientation";
    protected static final String KEY_SPACING = "chips.spacing";
    protected static final String KEY_SLIDE_ANIMATION = "chips.slide_anim";
    protected static final String KEY_CLIP_MASK_SLICE = "chips.clip_mask";
    protected static final String KEY_BG_SLICE = "chips.bg";
    protected static final String KEY_DEFAULT_INDEX = "chips.default_index";
    protected static final String KEY_SELECTED_CHIP_SCALE = "chips.selected_chip_scale";
    protected static final String KEY_CHIPS_INVERTED_L = "chips.reversed.l";
    protected static final String KEY_CHIPS_INVERTED_P = "chips.reversed.p";
    protected static final String KEY_VISIBLE_OFFSET = "chips.visible_offset";

    /**
     * Fraction of a chip's preferred width that must stay inside the panel; below it,
     * getSelectedChipCopy pins the copy inside the right edge.
     */
    public static final double MIN_CHIP_VISIBLE_PART = 0.5;
    protected static final float SELECTED_CHIP_SCALE = 1.2f;

    protected final Registrations registrations = new Registrations();

    protected float selectedChipScale = SELECTED_CHIP_SCALE;

    protected  final MaskProcessor maskProcessor = new MaskProcessor();

    protected final Orientable<Background> bgOrientable = new Orientable<>();
    /**
     * Both orientations default to not reversed. Reversal changes only the on-screen order and the
     * index used by scrollToSelected; selectedIndex and the click handlers always follow
     * chipWidgets order.
     */
    protected final Orientable<Boolean> chipsReversed = new Orientable(false, false);

    protected List<Long> regularChipValues;
    protected List<ChipData> chipsData;
    protected List<Chip> chipWidgets;

    protected InteractionEvent startEvent;
    protected UnitValue spacingValue;
    protected int spacing; // chips spacing in px
    protected Orientation orientation;
    protected AnchorPanel clipPanel;
    protected AnchoredPanel containerPanel;
    protected Slice clipMaskSlice;
    protected CallbackTweenTranslate slideTween;
    protected Animation slideAnimation;

    protected IPoint2D chipSize; // size of RouletteChip

    /**
     * The container's start and end anchors, converted to px on each layout, so minScrollValue can
     * leave room for them.
     */
    protected int startPadding; // used for bounds calculation
    protected int endPadding; // used for bounds calculation
    protected float contentSize; // summary size of chips + spacings
    /**
     * Last settled translation along the scroll axis; keepInBoundsOnResize applies it again,
     * clamped, after each layout.
     */
    protected float scrollPosition;
    /**
     * Container translation when a drag started; move events add the pointer delta to it.
     */
    protected float startPosition;

    protected int selectedIndex;
    protected int defaultIndex;

    /**
     * How many chips scrollToSelected leaves before the selected one when it picks the first
     * scroll position.
     */
    protected int visibleOffset = 2;

    protected boolean chipsInitialized;
    /**
     * When true, layoutChildren skips re-applying the selection, and landscape layout pins the
     * container to the minimum scroll value.
     */
    protected boolean expandChipPanel;

    /**
     * Clears slideAnimation when a fling finishes, so stopAnimations only stops a running
     * animation.
     */
    protected final AnimationHandler animationHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            slideAnimation = null;
        }
    };

    /**
     * Passed to the slide tween so the clip panel's cache is invalidated as the container moves
     * and the masked render follows it.
     */
    protected final Runnable applyCallback = createApplyCallback();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Config is parsed before the child lookups, and orientation is read from it first.
        // createBackground depends on that order.
        parseCfg(cfg);
        clipPanel = (AnchorPanel) lookup("clip_panel");
        // The clip panel renders through the mask processor; layoutChildren later gives it a mask
        // slice matching this panel's size.
        clipPanel.getRenderer().setPostProcessor(maskProcessor);
        containerPanel = (AnchoredPanel) lookup("container_panel");
        containerPanel.transform().setIdentity();
    }

    protected void parseCfg(JMObject<JMNode> cfg) {
        if (cfg.contains(KEY_ORIENTATION)) {
            // An unparseable orientation string falls back to LANDSCAPE.
            orientation = Orientation.parse(cfg.getString(KEY_ORIENTATION), Orientation.LANDSCAPE);
        }
        if (cfg.contains(KEY_SPACING)) {
            spacingValue = UnitValue.parse(cfg.getString(KEY_SPACING));
        }
        if (cfg.contains(KEY_SLIDE_ANIMATION)) {
            slideTween = (CallbackTweenTranslate) Resources.getAnimation(cfg.getString(KEY_SLIDE_ANIMATION));
        }
        if (cfg.contains(KEY_CLIP_MASK_SLICE)) {
            clipMaskSlice = Resources.slice(cfg.getString(KEY_CLIP_MASK_SLICE));
        }
        if (cfg.contains(KEY_BG_SLICE)) {
            setBackground(createBackground(cfg, KEY_BG_SLICE));
        }
        if (cfg.contains(KEY_SELECTED_CHIP_SCALE)) {
            selectedChipScale = cfg.getFloat(KEY_SELECTED_CHIP_SCALE);
        }
        if(cfg.contains(KEY_DEFAULT_INDEX)){
            defaultIndex = cfg.getInt(KEY_DEFAULT_INDEX);
        }
        if(cfg.contains(KEY_CHIPS_INVERTED_L)){
            chipsReversed.setLandscape(cfg.getBoolean(KEY_CHIPS_INVERTED_L));
        }
        if(cfg.contains(KEY_CHIPS_INVERTED_P)){
            chipsReversed.setPortrait(cfg.getBoolean(KEY_CHIPS_INVERTED_P));
        }
        if(cfg.contains(KEY_VISIBLE_OFFSET)){
            visibleOffset = cfg.getInt(KEY_VISIBLE_OFFSET);
        }
    }

    /**
     * Caches one background per orientation; a later call for the same orientation returns the
     * cached one and ignores the key.
     */
    protected Background createBackground(JMObject<JMNode> cfg, String key) {
        if (bgOrientable.get(orientation) == null) {
            bgOrientable.set(orientation, new Background(Resources.slice(cfg.getString(key))));
        }
        return bgOrientable.get(orientation);
    }

    @Override
    protected void layoutChildren() {
        // With no chips there is nothing to size, and getChipSize would have no first chip to
        // read.
        if (chipWidgets == null || chipWidgets.isEmpty()) return;
        // Super layout runs first so the container has its final size; chip sizes are then derived
        // from that size.
        super.layoutChildren();
        layoutNestedParents();
        layoutChips();
        if (orientation.isLandscape()) {
            startPadding = getPxValue(getLeftAnchor(containerPanel));
            endPadding = getPxValue(getRightAnchor(containerPanel));
        } else {
            startPadding = getPxValue(getTopAnchor(containerPanel));
            endPadding = getPxValue(getBottomAnchor(containerPanel));
        }

        // Scrolls to the selected chip only on the first layout that has chips; later layouts keep
        // the current scroll position and clamp it.
        if (!chipsInitialized) {
            scrollToSelected();
            chipsInitialized = true;
        }
        if (!expandChipPanel) {
            // The index is unchanged, so no sound plays. The call resets the chip's transform and
            // scales it again after the chip was resized.
            selectChip(selectedIndex, false);
        }

        Slice maskSlice = maskProcessor.getMaskSlice();
        // The mask is rebuilt only when it is missing or its size no longer matches this panel.
        if (maskSlice == null || !(maskSlice.width() == width() && maskSlice.height() == height())) {
            maskProcessor.setMaskSlice(UiUtils.getNoBorderSlice(clipMaskSlice, this));
        }

        // Runs last, because contentSize and the paddings it depends on were just recomputed.
        keepInBoundsOnResize();
    }

    /**
     * Clamps the chips container panel's translation to the scroll bounds for the current width/height.
     */
    protected void keepInBoundsOnResize() {
        if (orientation.isLandscape()) {
            containerPanel.transform().setTx(keepInBounds(scrollPosition));
        } else {
            containerPanel.transform().setTy(keepInBounds(scrollPosition));
        }
    }

    protected void layoutChips() {
        chipSize = getChipSize(containerPanel.width(), containerPanel.height());
        spacing = getPxValue(spacingValue);
        contentSize = getContentSize(chipWidgets.size(), chipSize, spacing);
        layoutChipsList(getWidgetsList(), chipSize, 0);
    }

    /**
     * A reversed copy leaves chipWidgets, and the indices that point into it, untouched.
     */
    protected List<? extends Chip> getWidgetsList() {
        if(chipsReversed.get(orientation)) {
            List<Chip> copy = new ArrayList<>(chipWidgets);
            Collections.reverse(copy);
            return copy;
        }
        return chipWidgets;
    }

    /**
     * Places the chips one after another along the axis and returns the offset past the last chip
     * plus one spacing. Example: 3 chips 40 px wide with 10 px spacing sit at 0, 50 and 100, and
     * the method returns 150.
     */
    protected float layoutChipsList(List<? extends Chip> widgets, IPoint2D chipSize, float startOffset) {
        for (Chip widget : widgets) {
            widget.setUniformSize(chipSize);
            if (orientation.isLandscape()) {
                layoutChip(widget, px(startOffset), UnitValue.PX_ZERO);
                startOffset += chipSize.x() + spacing;
            } else {
                layoutChip(widget, UnitValue.PX_ZERO, px(startOffset));
                startOffset += chipSize.y() + spacing;
            }
        }
        if (orientation.isLandscape() && expandChipPanel) {
            containerPanel.transform().setTx(minScrollValue());
        }
        return startOffset;
    }

    protected void layoutChip(Chip chip, UnitValue x, UnitValue y) {
        setLeftAnchor(chip, x);
        setTopAnchor(chip, y);
    }

    protected int getPxValue(UnitValue value) {
        Unit unit = value.getUnit();
        if (unit == null || Unit.PERCENT.equals(unit)) {
           // A missing unit is treated as a percent of width in landscape or height in portrait.
           // Example: 5% of a 400 px wide landscape panel gives 20. PX values are truncated to
           // int.
           return (int) ((orientation.isLandscape() ? width() : height()) * (value.getValue() / 100f));
        } else if (Unit.PX.equals(unit)) {
            return value.getValue().intValue();
        }
        // Unsupported units give 0 after a warning.
        Logger.warn("[ScrollChipsPanel] unsupported unit " + unit);
        return 0;
    }

    /**
     * Computes the chip size that fits the container, keeping the aspect ratio of the chip slice.
     */
    protected IPoint2D getChipSize(float parentWidth, float parentHeight) {
        // The first chip's slice is the reference for all chips. Landscape example: an 80x100 (x
        // by y) slice in a container 60 high gives a 48x60 chip, so the aspect ratio is kept.
        IPoint2D size = chipWidgets.get(0).getChipSlice().size();
        if (orientation.isLandscape()) {
            return new Point2D(size.x() * parentHeight / size.y(), parentHeight);
        } else {
            return new Point2D(parentWidth, size.y() * parentWidth / size.x());
        }
    }

    protected float getContentSize(int childrenCount, IPoint2D childrenSize, float spacing) {
        // Example: 5 chips 75 px long with 10 px spacing give 375 + 40 = 415.
        return (orientation.isLandscape() ? childrenSize.x() : childrenSize.y())
                * childrenCount + spacing * (childrenCount - 1);
    }

    @Override
    public IChipsPanel init(List<Long> regularValues, int selectedIndex) {
        this.regularChipValues = regularValues;
        // Old registrations are cleared before createChips adds one for each new chip.
        registrations.clear();
        // A caller's index other than INDEX_NONE also becomes the default, replacing any configured
        // chips.default_index.
        if (selectedIndex != INDEX_NONE) {
            this.defaultIndex = selectedIndex;
        }
        // Runs before the chips are created, so the chip at the selected index is built already
        // selected.
        initSelectedIndex(selectedIndex);

        chipsData = new ArrayList<>(regularValues.size());
        for (Long value : regularValues) {
            chipsData.add(ChipData.regular(value));
        }
        updateChipWidgets();
        return this;
    }

    protected void initSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex == INDEX_NONE ? defaultIndex : selectedIndex;
        // Only the upper end is clamped. Example: with 6 values, index 9 becomes 5. With no
        // values, the index becomes -1 and getSelectedChip returns null.
        if (this.selectedIndex >= getRegularChipsCount()) {
            this.selectedIndex = getRegularChipsCount() - 1;
        }
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    protected void updateChipWidgets() {
        chipWidgets = createChips(chipsData);
        // If setup has not run yet, the widgets are created but not attached to any container.
        if (containerPanel != null) {
            containerPanel.removeChildren();
            containerPanel.addChildren(chipWidgets);
            // Lays out at once only when the panel already has a size; otherwise the next layout
            // pass places the chips.
            if (width() > 0 && height() > 0) {
                layoutChildren();
            }
        }
    }

    protected List<Chip> createChips(List<ChipData> chipsData) {
        List<Chip> chips = new ArrayList<>(chipsData.size());
        for (int i = 0; i < chipsData.size(); i++) {
            Chip chip = createChipWidget(chipsData.get(i), i == selectedIndex);
            chips.add(chip);
            // Each handler keeps its position in chipsData, which is also its position in
            // chipWidgets.
            registrations.add(chip.setOnClick(new ChipHandler(i)));
        }
        return chips;
    }

    protected Chip createChipWidget(ChipData data, boolean selected) {
        Chip w = new RouletteChip(data.getValue(), selected);
        w.setId("chip_" + data.toString());
        return w;
    }

    protected boolean isInside(IPoint2D local, Bounds bounds) {
        // Edges count as inside.
        return local.x() >= bounds.minX() && local.x() <= bounds.maxX() && local.y() >= bounds.minY() && local.y() <= bounds.maxY();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // A running fling is stopped so the drag starts from where the container actually is.
        stopAnimations();
        startEvent = event;
        startPosition = orientation.isLandscape() ? containerPanel.transform().tx() : containerPanel.transform().ty();
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        if (orientation.isLandscape()) {
            // Example: start translation -100 and pointer moved +30 gives -70, then clamped.
            // scrollPosition is updated only when the drag ends.
            containerPanel.transform().setTx(keepInBounds(startPosition + (event.x() - startEvent.x())));
        } else {
            containerPanel.transform().setTy(keepInBounds(startPosition + (event.y() - startEvent.y())));
        }
        // The clip panel caches its masked output, so it must redraw after each move.
        clipPanel.invalidateCache();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        float animationDuration = (float) (event.time() - startEvent.time());
        float totalDiff;
        if (orientation.isLandscape()) {
            totalDiff = event.x() - startEvent.x();
            // Projects the fling distance from the drag speed. Example: 60 px in 200 time units
            // gives 0.3 × 0.5 × a 400 px container width = 60, so the target is the current
            // translation + 60, clamped.
            float velocity = (animationDuration > 0 ? totalDiff / animationDuration : 0)
                    * VELOCITY_COEFFICIENT * containerPanel.width();
            scrollPosition = keepInBounds(containerPanel.transform().tx() + velocity);
            slideTween.setToX(px(scrollPosition)).setToY(UnitValue.PX_ZERO);
        } else {
            totalDiff = event.y() - startEvent.y();
            float velocity = (animationDuration > 0 ? totalDiff / animationDuration : 0)
                    * VELOCITY_COEFFICIENT * containerPanel.height();
            scrollPosition = keepInBounds(containerPanel.transform().ty() + velocity);
            slideTween.setToX(UnitValue.PX_ZERO).setToY(px(scrollPosition));
        }
        // With no elapsed time or no movement, no animation starts; scrollPosition still holds the
        // clamped current translation.
        if (animationDuration > 0 && Math.abs(totalDiff) > 0) {
            slideAnimation = slideTween.createAnimation(containerPanel, applyCallback);
            slideAnimation.setAnimationHandler(animationHandler);
            slideAnimation.start();
        }
    }

    protected void scrollToSelected() {
        // Turns the selected index into a position in the reversed layout. Example: 10 chips,
        // selected 2, reversed gives 7; with visibleOffset 2 the scroll target is index 5.
        int index = chipsReversed.get(orientation) ? chipWidgets.size() - 1 - selectedIndex : selectedIndex;
        scrollToIndex(index - visibleOffset);
    }

    /**
     * Immediately scrolls panel to specific chip index.
     *
     * @param ccpIndex chip index in the container panel; the resulting position is kept in scroll bounds.
     */
    protected void scrollToIndex(int ccpIndex) {
        if (chipWidgets != null && !chipWidgets.isEmpty()) {
            Transform2D transform = containerPanel.transform();
            if (orientation.isLandscape()) {
                // Translation is negative to reveal later chips. Example: 75 px chips with 10 px
                // spacing at index 5 give -425, then clamped. A negative index gives a positive
                // value, which is clamped to 0.
                scrollPosition = keepInBounds(-(chipSize.x() + spacing) * ccpIndex);
                transform.setTranslation(scrollPosition, 0);
            } else {
                scrollPosition = keepInBounds(-(chipSize.y() + spacing) * ccpIndex);
                transform.setTranslation(0, scrollPosition);
            }
        }
    }

    protected Runnable createApplyCallback() {
        return new Runnable() {
            @Override
            public void run() {
                clipPanel.invalidateCache();
            }
        };
    }

    protected UnitValue px(float value) {
        return new UnitValue(value, Unit.PX);
    }

    protected float keepInBounds(float value) {
        // The maximum is 0 (start of the strip) and the minimum is 0 or less, so content shorter
        // than the panel stays fixed at 0.
        float maxScrollValue = maxScrollValue();
        float minScrollValue = minScrollValue();
        if (value < minScrollValue) {
            value = minScrollValue;
        } else if (value > maxScrollValue) {
            value = maxScrollValue;
        }
        return value;
    }

    protected float maxScrollValue() {
        return 0;
    }

    protected float minScrollValue() {
        float parentSize = orientation.isLandscape() ? width() : height();
        // Example: width 400, content 415 and paddings 10 and 10 give -35, the furthest the strip
        // can move.
        float value = parentSize - contentSize - startPadding - endPadding;
        return Math.min(value, 0);
    }

    @Override
    public void selectChip(int index) {
        selectChip(index, true);
        // Logged after selection, so the value reported is the newly selected chip's.
        Analytics.log("Chips", "Click", getSelectedChipData().getValue().toString(), index);
    }

    @Override
    public void selectChip(int index, boolean playSound) {
        // The previous chip's transform is reset before any chip is scaled, so reselecting the
        // same index does not stack the scale.
        deselectChip(getSelectedChip());
        if (selectedIndex != index) {
            selectedIndex = index;
            if (playSound) {
                TableSound.SelectChip.play();
            }
        }
        selectChip(getSelectedChip());
    }

    protected void deselectChip(Chip chip) {
        if (chip != null) {
            chip.transform().setIdentity();
            chip.setSelected(false);
        }
    }

    protected void selectChip(Chip chip) {
        if (chip != null) {
            // Pivot at the horizontal centre and the bottom of the chip's minimum height, so the
            // selected chip grows upward and sideways.
            chip.transform().scale(selectedChipScale, selectedChipScale, chip.getMinWidth() / 2, chip.getMinHeight());
            chip.setSelected(true);
        }
    }

    protected Chip getSelectedChip() {
        // Out-of-range indices, such as -1, give null instead of an exception.
        if (selectedIndex >= 0 && selectedIndex < chipWidgets.size()) {
            return chipWidgets.get(selectedIndex);
        }
        return null;
    }

    @Override
    public ChipData getSelectedChipData() {
        Chip chip = getSelectedChip();
        return chip != null ? ChipData.regular(chip.getValue()) : null;
    }

    protected void stopAnimations() {
        if (slideAnimation != null) {
            slideAnimation.stop();
            slideAnimation = null;
        }
    }

    protected class ChipHandler implements Handler<ClickEvent> {

        /**
         * Position in chipWidgets order, passed to selectChip when clicked.
         */
        final protected int index;

        public ChipHandler(int i) {
            index = i;
        }

        @Override
        public void handle(ClickEvent evt) {
            // Clicks count only when they fall within this panel's layout bounds, so taps on parts
            // of chips outside the visible strip are ignored.
            if (isInside(sceneToLocal(evt.getPos()), getLayoutBounds())) {
                clicked();
            }
        }

        protected void clicked() {
            selectChip(index);
        }

    }

    protected static final int INDEX_NONE = -1;
    protected static final float OPAQUE = 1f;
    protected static final float DISABLED_OPACITY = 0.5f;
    /**
     * Scales drag speed times container length into fling distance in onInteractionEnd.
     */
    protected static final float VELOCITY_COEFFICIENT = 0.5f;

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // Half opacity while disabled; full opacity otherwise.
        setOpacity(isDisabled(true) ? DISABLED_OPACITY : OPAQUE);
    }

    @Override
    public void reset() {
        // Only clears the click registrations; the chip widgets stay in the container.
        registrations.clear();
    }

    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    /**
     * Builds a selected chip at the selected chip's scene position, kept horizontally within this
     * panel. Example: panel at x 100, width 400, chip preferred width 60 gives a limit of 370 from
     * the panel's left. A chip at 380 is moved to 100 + 400 - 60 = 440, and one left of 100 is
     * moved to 100. y is unchanged.
     */
    @Override
    public Chip getSelectedChipCopy() {
        Chip sel = getSelectedChip();
        IPoint2D localPos = sel.localToScene(Point2D.ZERO);
        float posX = localPos.x();
        IPoint2D chipsPos = localToScene(Point2D.ZERO);
        if(posX - chipsPos.x() > width() - sel.getPrefWidth() * MIN_CHIP_VISIBLE_PART) {
            posX = chipsPos.x() + width() - sel.getPrefWidth();
        } else if(posX < chipsPos.x()) {
            posX = chipsPos.x();
        }
        Chip copy = createChipWidget(getSelectedChipData(), true);
        selectChip(copy);
        // The copy takes the original's current size, so its scale pivot and bounds match the chip
        // shown in the strip.
        copy.setPrefSize(sel.getSize(new Point2D(0, 0)));
        copy.transform().setTranslation(posX, localPos.y());
        return copy;
    }

    protected int getRegularChipsCount() {
        // Counts the values passed to init, which also bounds selectedIndex in initSelectedIndex.
        return regularChipValues.size();
    }
}
