/*
 * Shows a roulette result history strip for phones. Each new result enters a container of item
 * widgets while the existing items shrink and shift one step along a configured axis and
 * direction, and a separate flying widget travels from the main result widget to the landing spot.
 * setup reads optional config keys, looks up child viewports, builds background lookups and
 * precomputes position, step and pivot values. Those values are shared by the animations and by
 * the static layouts in restoreResults and onOrientationChange. setResultWidget must be called
 * before addResult, because the fly animation reads that widget's position and size.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.VPortTranslate;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneHistoryWidgetNew extends ViewPort implements IHistoryWidget {

    /**
     * Widget id passed to Widgets.createAndSetupWidget when the recycle list has no widget to
     * reuse.
     */
    protected static final String PHONE_HISTORY_WIDGET_NEW_ITEM  = "phone_history_widget_new_item";

    /**
     * Optional setup keys; each overrides the matching field default only when the configuration
     * object contains it.
     */
    protected static final String KEY_MAX_VISIBLE_ITEMS             = "max_visible_items";
    protected static final String KEY_ANIMATION_DURATION            = "animation_duration";
    protected static final String KEY_ITEM_SCALE_MULTIPLIER         = "item_scale_multiplier";
    protected static final String KEY_RESULT_WIDGET_START_OPACITY   = "result_widget_start_opacity";
    protected static final String KEY_RESULT_WIDGET_END_OPACITY     = "result_widget_end_opacity";
    protected static final String KEY_RESULT_WIDGET_SCALE_TO        = "result_widget_scale_to";
    protected static final String KEY_STEP_MULTIPLIER_H             = "step_multiplier_h";
    protected static final String KEY_STEP_MULTIPLIER_V             = "step_multiplier_v";
    protected static final String KEY_IS_VERTICAL_ORIENTATION       = "is_vertical_orientation";
    protected static final String KEY_IS_INVERSE_DIRECTION          = "is_inverse_direction";

    /**
     * HALF centres a new item across the axis it does not move along and serves as a mid pivot;
     * PIVOT_100_PERCENTS is a pivot fraction of 1, which toPercents turns into "100.0%".
     */
    protected static final float HALF = 0.5f;
    protected static final int PERCENTS = 100;
    protected static final int PIVOT_100_PERCENTS = 1;

    /**
     * Cap on items: removeFirstItem drops one once this many are present, and restoreResults shows
     * at most this many.
     */
    protected int maxVisibleItems = 12;
    protected int moveAnimationDuration = 700;
    /**
     * Scale given to every item except the newest, and also the fraction of the landing place size
     * used as the move step.
     */
    protected float itemScaleMultiplier = 0.74f;

    /**
     * Layout position of the newest item inside the items container, set by initVariables.
     */
    protected float newItemPosX;
    protected float newItemPosY;
    /**
     * Offset between neighbouring items; initVariables leaves exactly one of the two non-zero,
     * depending on isVertical.
     */
    protected float moveStepVertical;
    protected float moveStepHorizontal;
    /**
     * Scale pivot as a fraction of item width and height, converted to percent strings for the
     * tweens and to pixels in scaleItem.
     */
    protected float scalePivotX;
    protected float scalePivotY;
    /**
     * Start and end opacity and end scale of the flying result widget.
     */
    protected float resultWidgetStartOpacity = 0.3f;
    protected float resultWidgetEndOpacity = 1;
    protected float resultWidgetScaleTo = 1f;
    protected float stepMultiplierHorizontal = 1f;
    protected float stepMultiplierVertical = 1f;
    protected boolean isVertical;
    protected boolean isInverse;
    /**
     * Main result widget; its scene origin and width give the start point and start scale of the
     * fly animation.
     */
    protected Widget resultWidget;

    protected ViewPort itemsContainer;
    protected ViewPort resultLandPlace;
    protected Map< PocketColor, Background > pocketColorBackgroundMap = new EnumMap<>(PocketColor.class);
    protected Map< Integer, Background > pocketNumberMap = new HashMap<>();

    /**
     * Tweens configured by setupAnimations; each new result creates a fresh animation per item
     * from them.
     */
    protected VPortTranslate vPortTranslate = new VPortTranslate();
    protected TweenScale animScale = new TweenScale();
    protected TweenScale animScaleImmediately = new TweenScale();
    /**
     * Last started move group, kept so onOrientationChange can stop it while it runs.
     */
    protected Animation.Group moveItemsAnimation;
    protected IWinningResultWidget flyingResultWidget;

    /**
     * Widgets taken out of the container, reused by addNewResult before creating new ones; emptied
     * by clear and reset.
     */
    protected List<Widget> recycleItemsList = new ArrayList<>();
    /**
     * Interpolates the fly position between two points for a progress value.
     */
    protected LinearStrategy linearStrategy;

    @Override
    public void setup(JMObject< JMNode > obj) {
        super.setup(obj);

        if (obj.contains(KEY_MAX_VISIBLE_ITEMS)) {
            maxVisibleItems = obj.getInt(KEY_MAX_VISIBLE_ITEMS);
        }
        if (obj.contains(KEY_IS_VERTICAL_ORIENTATION)) {
            isVertical = obj.getBoolean(KEY_IS_VERTICAL_ORIENTATION);
        }
        if (obj.contains(KEY_IS_INVERSE_DIRECTION)) {
            isInverse = obj.getBoolean(KEY_IS_INVERSE_DIRECTION);
        }
        if (obj.contains(KEY_ITEM_SCALE_MULTIPLIER)) {
            itemScaleMultiplier = obj.getFloat(KEY_ITEM_SCALE_MULTIPLIER);
        }
        if (obj.contains(KEY_ANIMATION_DURATION)) {
            moveAnimationDuration = obj.getInt(KEY_ANIMATION_DURATION);
        }
        if (obj.contains(KEY_RESULT_WIDGET_START_OPACITY)) {
            resultWidgetStartOpacity = obj.getFloat(KEY_RESULT_WIDGET_START_OPACITY);
        }
        if (obj.contains(KEY_RESULT_WIDGET_END_OPACITY)) {
            resultWidgetEndOpacity = obj.getFloat(KEY_RESULT_WIDGET_END_OPACITY);
        }
        if (obj.contains(KEY_RESULT_WIDGET_SCALE_TO)) {
            resultWidgetScaleTo = obj.getFloat(KEY_RESULT_WIDGET_SCALE_TO);
        }
        if (obj.contains(KEY_STEP_MULTIPLIER_H)) {
            stepMultiplierHorizontal = obj.getFloat(KEY_STEP_MULTIPLIER_H);
        }
        if (obj.contains(KEY_STEP_MULTIPLIER_V)) {
            stepMultiplierVertical = obj.getFloat(KEY_STEP_MULTIPLIER_V);
        }

        // Config fields must be read before setupAnimations, because initVariables uses
        // orientation, direction, scale and step multipliers.
        linearStrategy = new LinearStrategy();
        // The casts throw ClassCastException if these children are not of the expected types.
        itemsContainer = (ViewPort) lookup("items_container");
        resultLandPlace = (ViewPort) lookup("result_land_place");
        flyingResultWidget = (IWinningResultWidget) lookup("fly_result_widget");

        vPortTranslate = new VPortTranslate();
        animScale = new TweenScale();

        // Order matters: setupAnimations computes newItemPosX/Y, which setChildPosition then
        // applies to the landing place.
        initItemsBg();
        setupAnimations();
        setChildPosition(resultLandPlace);
    }

    /**
     * Creates one number background per pocket number in the table config and one item background
     * per pocket colour, so updateItem can look them up without building new backgrounds per
     * result.
     */
    protected void initItemsBg() {
        for (Integer pocketNumber : RouletteGame.config().getTableConfig().getPocketColorsMap().keySet()) {
            pocketNumberMap.put(pocketNumber, new Background(Resources.slice("phone_history_number_" + pocketNumber)));
        }
        for (PocketColor pocketColor : PocketColor.values()) {
            pocketColorBackgroundMap.put(pocketColor, new Background(Resources.slice("phone_history_item_bg_" + pocketColor.id())));
        }
    }

    /**
     * Derives positions and steps from preferred sizes. Example: container 400x60, landing place
     * 40x60, horizontal, not inverse, step multiplier 1, item multiplier 0.5, gives newItemPosX
     * 360, newItemPosY 0 and moveStepHorizontal -20, so each older item sits 20 further left;
     * pivot is (0, 0.5).
     */
    protected void initVariables() {
        final float placeWidth = resultLandPlace.getPrefWidth();
        final float placeHeight = resultLandPlace.getPrefHeight();

        final float parentWidth = itemsContainer.getPrefWidth();
        final float parentHeight = itemsContainer.getPrefHeight();

        final float diffX = parentWidth - placeWidth;
        final float diffY = parentHeight - placeHeight;

        // Vertical: inverse puts the new item at the bottom (diffY) and steps upward with a
        // negative step; otherwise it goes at the top and steps downward.
        if (isVertical) {
            newItemPosX = HALF * diffX;
            newItemPosY = isInverse ? diffY : 0;
            moveStepVertical = itemScaleMultiplier * (isInverse ? -placeHeight : placeHeight);
            moveStepVertical = moveStepVertical * stepMultiplierVertical;

            moveStepHorizontal = 0;

            scalePivotX = HALF;
            scalePivotY = isInverse ? 0 : PIVOT_100_PERCENTS;
        } else {
            // Horizontal: the default puts the new item at the right edge and steps left; inverse
            // puts it at the left edge and steps right.
            newItemPosX = isInverse ? 0 : diffX;
            newItemPosY = HALF * diffY;
            moveStepVertical = 0;

            moveStepHorizontal = itemScaleMultiplier * (isInverse ? placeWidth : -placeWidth);
            moveStepHorizontal = moveStepHorizontal * stepMultiplierHorizontal;

            scalePivotX = isInverse ? PIVOT_100_PERCENTS : 0;
            scalePivotY = HALF;
        }
    }

    /**
     * Re-run whenever sizes or config change. It pushes step and duration into the translate
     * tween, and scale target and pivot into both scale tweens; the immediate one has zero
     * duration for static layouts.
     */
    protected void setupAnimations() {
        initVariables();

        vPortTranslate.setDeltaX(String.valueOf(moveStepHorizontal))
                .setDeltaY(String.valueOf(moveStepVertical))
                .setDuration(moveAnimationDuration);

        // Both axes use the same multiplier, so items scale uniformly; 0.5 becomes "50.0%".
        String scaleToX = toPercents(itemScaleMultiplier);
        String scaleToY = toPercents(itemScaleMultiplier);
        String pivotX = toPercents(scalePivotX);
        String pivotY = toPercents(scalePivotY);

        animScale. setToX(  scaleToX ).setToY(  scaleToY ).
                setPivotX(pivotX).setPivotY(pivotY).
                setDuration(moveAnimationDuration);

        animScaleImmediately. setToX(  scaleToX ).setToY(  scaleToY ).
                setPivotX(pivotX).setPivotY(pivotY).
                setDuration(0);

    }

    protected String toPercents(float value) {
        // Float-to-string concatenation, so 1 yields "100.0%" and 0 yields "0.0%".
        return PERCENTS * value + "%";
    }

    @Override
    public void setResults(List< DealResult > results) {

    }

    /**
     * Rebuilds the strip without animation. Up to maxVisibleItems results are added from last to
     * first, so results.get(0) is added last and sits at the new-item position. Result i is placed
     * i steps away, and all but index 0 are scaled. Example with a step of -20 and a start of 360:
     * index 2 at 320, index 1 at 340, index 0 at 360. A null list leaves the strip empty.
     */
    @Override
    public void restoreResults(List< DealResult > results) {
        clear();
        if (results != null) {
            int count = Math.min(results.size(), maxVisibleItems);
            Widget child;
            for (int i=count-1; i >= 0; i--) {
                child = addNewResult(results.get(i));
                child.transform().setIdentity();
                if (i > 0) {
                    // autosize first, so the width and height that scaleItem uses for the pivot
                    // are current.
                    child.autosize();
                    scaleItem(child);
                }
                child.setLayoutX(newItemPosX + moveStepHorizontal * i);
                child.setLayoutY(newItemPosY + moveStepVertical   * i);
            }
        }
    }

    /**
     * The new item is not added here; the move group's end handler adds it once items have shifted
     * and the flying widget has landed.
     */
    @Override
    public void addResult(final DealResult result) {
        flyingResultWidget.setWinningNumber(result.getPocketNumber());
        moveItemsAnimation = createMoveAnimation(result);
        moveItemsAnimation.start();
    }

    /**
     * Each existing item gets a scale tween and a translate tween, so all items shrink and move
     * one step together.
     */
    protected Animation.Group createMoveAnimation(final DealResult result) {
        List< ? extends Widget > items = items();
        Animation.Group moveItemsAnimation = new Animation.Group();
        for (int i = items.size()-1; i >= 0; i--) {
            Widget item = items.get(i);
            moveItemsAnimation.add(animScale.createAnimation(item));
            moveItemsAnimation.add(vPortTranslate.createAnimation(item));
        }
        // After the group ends, the first child is removed if the cap is reached and then the new
        // result is added. Removing before adding keeps the count at or below maxVisibleItems.
        moveItemsAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                super.onEnd();
                removeFirstItem();
                addNewResult(result);
            }
        });
        // The fly animation belongs to the same group, so the end handler waits for it too.
        moveItemsAnimation.add(getResultFlyAnimation());
        return moveItemsAnimation;
    }

    protected Animation getResultFlyAnimation() {
        // The start point is the result widget's origin mapped into the landing place's local
        // coordinates. The start scale is the width ratio: a 200-wide result widget over a 50-wide
        // flying widget starts at 4 and shrinks to resultWidgetScaleTo.
        IPoint2D fromPos   = resultLandPlace.sceneToLocal(resultWidget.localToScene(Point2D.ZERO));
        IPoint2D toPos     = asWidget(flyingResultWidget).getPosition(null);
        IPoint2D fromSize  = resultWidget.getSize(null);
        IPoint2D toSize    = asWidget(flyingResultWidget).getSize(null);
        final float scaleFrom = fromSize.x() / toSize.x();
        final float scaleTo   = resultWidgetScaleTo;
        return createResultFlyAnimation(
                fromPos, toPos,
                asWidget(flyingResultWidget),
                scaleFrom, scaleTo,
                resultWidgetStartOpacity, resultWidgetEndOpacity, moveAnimationDuration);
    }

    /**
     * Casts interface references to Widget; throws ClassCastException if the object is not a
     * Widget.
     */
    protected Widget asWidget(Object x) {
        return (Widget) x;
    }

    protected Animation createResultFlyAnimation(
            final IPoint2D fromPos,
            final IPoint2D toPos,
            final Widget widget,
            final float scaleFrom, final float scaleTo,
            final float opacityFrom, final float opacityTo,
            float duration)
    {
        // Drives progress to 1 over the duration. Position comes from the linear strategy, and
        // scale and opacity are interpolated linearly. At i = 0.5 with scale 4 to 1 and opacity
        // 0.3 to 1, the widget has scale 2.5 and opacity 0.65.
        return new Animation.One(new Animation.Value() {

            @Override
            public void set(float i) {
                IPoint2D pos = linearStrategy.get(fromPos, toPos, i);
                widget.transform().setTranslation(pos.x(), pos.y());
                float scale = scaleFrom - (scaleFrom - scaleTo) * i;
                widget.transform().setUniformScale(scale);
                float opacity = opacityFrom + (opacityTo - opacityFrom) * i;
                widget.setOpacity(opacity);
            }

        }).to(1).in(duration);
    }

    protected void removeFirstItem() {
        List< ? extends Widget > items = items();
        // Removes only when the container holds maxVisibleItems or more, so the history grows up
        // to the cap and then stays there; the removed widget goes to the recycle list.
        if (items.size() >= maxVisibleItems) {
            Widget item = items.get(0);
            itemsContainer.removeChildren(item);
            recycleItemsList.add(item);
        }
    }

    protected Widget addNewResult(DealResult result) {
        Widget child;
        // Reuses the first recycled widget when there is one; otherwise a new widget is built.
        if (recycleItemsList.isEmpty()) {
            child = createItem();
        } else {
            child = recycleItemsList.get(0);
            recycleItemsList.remove(child);
        }
        updateItem(result, (Pane) child);
        itemsContainer.addChildren(child);
        setChildPosition(child);
        // Hides the flying widget once the real item shows the result.
        asWidget(flyingResultWidget).setOpacity(0);
        return child;
    }

    protected void setChildPosition(Widget child) {
        child.setLayoutX(newItemPosX);
        child.setLayoutY(newItemPosY);
    }

    protected Widget createItem() {
        Widget item = Widgets.createAndSetupWidget(
                PHONE_HISTORY_WIDGET_NEW_ITEM);
        // Only logs; a widget of another type is still returned, updateItem skips setResult for
        // it, and getResults leaves it out.
        if ( ! (item instanceof  PhoneHistoryItemWidgetNew) ) {
            Logger.warn("The history item widget is not instance of " + PhoneHistoryItemWidgetNew.class.getSimpleName()
                    + ". It can occur errors");
        }
        return item;
    }

    /**
     * Items must be Panes whose first child is a Pane. The transform reset clears any scale left
     * on a recycled widget. The first child gets the number background and the item gets the
     * colour background; a number missing from pocketNumberMap looks up null.
     */
    protected void updateItem(DealResult result, Pane item) {
        item.transform().setIdentity();
        if (item instanceof PhoneHistoryItemWidgetNew) {
            ((PhoneHistoryItemWidgetNew)item).setResult(result);
        }
        ((Pane)item.getChildren().get(0)).setBackground(pocketNumberMap.get(result.getPocketNumber()));
        item.setBackground(pocketColorBackgroundMap.get(result.getPocketColor()));
    }

    public void setResultWidget(IWinningResultWidget resultWidget) {
        // Stored as ViewPort; an argument that is not a ViewPort throws ClassCastException.
        this.resultWidget = (ViewPort) resultWidget;
    }

    /**
     * Returns the container's own child list, so removing or adding children changes what callers
     * hold.
     */
    protected List< ? extends Widget > items() {
        return itemsContainer.getChildren();
    }

    @Override
    public void updateHistoryContent() {

    }

    @Override
    public void clear() {
        itemsContainer.removeChildren();
        // Also drops recycled widgets, so later items are created anew.
        recycleItemsList.clear();
    }

    @Override
    public void reset() {
        itemsContainer.removeChildren();
        recycleItemsList.clear();
    }

    @Override
    public void onOrientationChange() {
        // A running move group is stopped first so its tweens do not act on items during the
        // re-layout below.
        if (moveItemsAnimation != null && moveItemsAnimation.isAnimating()) {
            moveItemsAnimation.stop();
        }
        // The re-layout runs later through Project.runLater rather than inside this call.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // Recomputes steps from the current preferred sizes before placing anything.
                setupAnimations();
                setChildPosition(resultLandPlace);
                List< ? extends Widget > items = items();
                // Child i is placed size-1-i steps away, so the last child, the newest, sits at
                // the new-item position; each is reset to identity and autosized before scaling.
                for (int i = 0, size = items.size(); i<size; i++) {
                    Widget item = items.get(i);
                    item.transform().setIdentity();
                    item.setLayoutX(newItemPosX + moveStepHorizontal * (size-1-i));
                    item.setLayoutY(newItemPosY + moveStepVertical   * (size-1-i));
                    item.autosize();
                }
                // While paused, scaling is deferred by one more runLater; scaleItem then applies
                // the transform directly instead of starting a tween.
                if (GameContext.getPauseProperty().getValue()) {
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            scaleItems(items);
                        }
                    });
                } else {
                    scaleItems(items);
                }
            }
        });
    }

    /**
     * Scales every child except the last one, which is the newest and stays at full size.
     */
    protected void scaleItems(List< ? extends Widget > items) {
        int count = items.size();
        Widget item;
        for (int i = 0; i < count; i++) {
            item = items.get(i);
            if (i < count-1) {
                scaleItem(item);
            }
        }
    }

    /**
     * While paused, the scale is set on the transform around a pixel pivot, for example pivotX 0.5
     * on a 40-wide item gives 20. Otherwise it starts the zero-duration tween.
     */
    protected void scaleItem(Widget item) {
        if (GameContext.getPauseProperty().getValue()) {
            Transform2D.Observable transform = item.transform();
            transform.scaleTo(
                    itemScaleMultiplier, itemScaleMultiplier,
                    scalePivotX * item.width(), scalePivotY * item.height());
        } else {
            animScaleImmediately.createAnimation(item).start();
        }
    }

    @Override
    public List< String> getResults() {
        List< Widget > items = new ArrayList<>();
        for (int i = itemsContainer.getChildren().size()-1; i >= 0; i--) {
            items.add(itemsContainer.getChildren().get(i));
        }

        List< String > details = new ArrayList<>();
        for (Widget item : items) {
            if (item instanceof PhoneHistoryItemWidgetNew) {
                PhoneHistoryItemWidgetNew pi = (PhoneHistoryItemWidgetNew) item;
                details.add(pi.getElementDetails());
            }
        }
        return details;
    }
}
