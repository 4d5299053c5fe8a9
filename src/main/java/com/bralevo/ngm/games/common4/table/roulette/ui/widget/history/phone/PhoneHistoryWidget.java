/*
 * Horizontal strip of recent roulette results for phone layouts, with the oldest as the first
 * child of the items container and the newest as the last. resultsList mirrors those items
 * oldest-first and is kept within maxNumber. A restore rebuilds all items at once and flags the
 * next layout to place them. Each added result appends steps to one shared animation sequence:
 * shift the container, shrink the previous newest item, drop the evicted oldest, then scale up and
 * blink the new item.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Deprecated
public class PhoneHistoryWidget extends StackPanel implements IHistoryWidget{

    /**
     * Side ratio between the newest item and the others, also the scale given to the newest item
     * after a restore.
     */
    protected static final float LAST_ITEM_RATIO = 1.35f;

    protected static final int DEFAULT_MAX_NUMBER = 12;

    protected static final String KEY_ITEM_ID =             "history.item_id";

    protected static final String KEY_TRANSLATE_ANIM =      "history.translate_anim";
    protected static final String KEY_LAST_TRANSLATE_ANIM = "history.lastItem.translate";
    protected static final String KEY_SCALE_UP_ANIM =       "history.scale_up_anim";
    protected static final String KEY_SCALE_DOWN_ANIM =     "history.scale_down_anim";
    protected static final String KEY_BLINK_ANIM =          "history.blink_anim";

    protected static final String KEY_MAX_NUMBER =         "history.max_number";

    protected static final String KEY_ALIASES =            "history.aliases";


    protected static final String ID_STACK = "stack";
    protected static final String ID_ITEMS = "items";


    protected final LinkedList<DealResult> resultsList = new LinkedList<>();

    protected TweenAnimation translateAnim;
    protected TweenAnimation translateLastItem;
    protected TweenAnimation scaleUpAnim;
    protected TweenAnimation scaleDownAnim;
    protected TweenAnimation blinkAnim;

    protected String itemId;

    protected StackPanel stackPanel;
    protected HBox itemsContainer;

    /**
     * Set by restoreResults so the next layout pass applies the placement offsets once, then
     * cleared.
     */
    protected boolean itemsWereSet;


    protected final IPoint2D itemSize = new Point2D();
    protected final IPoint2D lastItemSize = new Point2D();

    /**
     * Clears currentAnimation when a sequence ends, so the next result starts a fresh sequence.
     */
    protected final AnimationHandler animationHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            currentAnimation = null;
        }
    };

    protected Animation.Sequence currentAnimation;

    protected final Map<Integer, String> aliasesMap = new HashMap<Integer, String>();

    protected int maxNumber = DEFAULT_MAX_NUMBER;

    @Override
    public void setup(final JMObject<JMNode> preset) {
        super.setup(preset);

        parseConfig(preset);

        stackPanel = (StackPanel) lookup(ID_STACK);

        itemsContainer = (HBox) lookup(ID_ITEMS);
    }

    public void updateHistoryContent(){
        
    }
    
    @Override
    public void setResults(List<DealResult> results) {

    }

    /**
     * Every key is optional here, but addShiftAnimation uses the translate, scale-up, scale-down
     * and blink tweens unchecked. Alias keys must be integer strings, since Integer.parseInt
     * throws on anything else.
     */
    protected void parseConfig(JMObject<JMNode> preset) {
        if (preset.contains(KEY_ITEM_ID)) {
            itemId = preset.getString(KEY_ITEM_ID);
        }

        if (preset.contains(KEY_TRANSLATE_ANIM)) {
            translateAnim = getTween(preset, KEY_TRANSLATE_ANIM);
        }

        if (preset.contains(KEY_LAST_TRANSLATE_ANIM)) {
            translateLastItem = getTween(preset, KEY_LAST_TRANSLATE_ANIM);
        }

        if (preset.contains(KEY_SCALE_DOWN_ANIM)) {
            scaleDownAnim = getTween(preset, KEY_SCALE_DOWN_ANIM);
        }

        if (preset.contains(KEY_SCALE_UP_ANIM)) {
            scaleUpAnim = getTween(preset, KEY_SCALE_UP_ANIM);
        }

        if (preset.contains(KEY_BLINK_ANIM)) {
            blinkAnim = getTween(preset, KEY_BLINK_ANIM);
        }

        if (preset.contains(KEY_MAX_NUMBER)) {
            maxNumber = preset.getInt(KEY_MAX_NUMBER);
        }

        if (preset.contains(KEY_ALIASES)) {
            JMObject<JMNode> aliases = (JMObject<JMNode>) preset.get(KEY_ALIASES);
            for (String key : aliases.fields()) {
                aliasesMap.put(Integer.parseInt(key), aliases.getString(key));
            }
        }
    }

    protected TweenAnimation getTween(JMObject<JMNode> preset, String key) {
        return Resources.getAnimation(preset.getString(key));
    }

    /**
     * Fits maxNumber - 1 square items of side height / LAST_ITEM_RATIO, one newest item of side
     * height, and spacing counted once per item. For example, parent height 135 gives side 100,
     * and spacing 2 with 12 items gives 100*11 + 24 + 135 = 1259, ignoring snapping. If the width
     * is 1000, both sides shrink by (1000 - 24) / (1259 - 24) ≈ 0.79, to about 106.7 and 79, so
     * the total returns to about 1000 with spacing unscaled.
     */
    @Override
    protected void layoutChildren() {
        float height = getParent().height();
        float width = height / LAST_ITEM_RATIO;

        float spacing = itemsContainer.getSpacing() * maxNumber;

        float w = snapPos(width) * (maxNumber - 1) + spacing;
        w += snapPos(height);

        if (w > width()) {
            float ratio = (width() - spacing) / (w - spacing);

            height *= ratio;
            width *= ratio;

            w = snapPos(width) * (maxNumber - 1) + spacing;
            w += snapPos(height);
        }

        stackPanel.setUniformWidth(w);

        // lastItemSize is used by addShiftAnimation when the strip is empty. itemSize is the
        // minimum for current items and the maximum for new ones.
        lastItemSize.set(height, height);
        itemSize.set(width, width);

        for (Widget item : items()) {
            ((StackPanel) item).setMinSize(itemSize);
        }

        // After a restore, every item moves left by a quarter of the item side. The last item also
        // gets an equal move right and the LAST_ITEM_RATIO scale.
        if (itemsWereSet) {
            for (Widget item : items()) {
                item.transform().translate(-width / 4, 0);
            }

            StackPanel lastItem = (StackPanel) lastItem();

            if (lastItem != null) {
                lastItem.transform().translate(width / 4, 0);
                lastItem().transform().scale(LAST_ITEM_RATIO, LAST_ITEM_RATIO, width, width / 2);
            }

            itemsWereSet = false;
        }

        super.layoutChildren();
    }

    /**
     * Input is read newest-first: only its first maxNumber results are kept, added in reverse so
     * resultsList stays oldest-first. For example, 20 results with maxNumber 12 give startIndex
     * 11, so indices 11 down to 0 are added and index 0 ends up last. An empty list adds nothing
     * but still sets itemsWereSet; null only clears.
     */
    @Override
    public void restoreResults(List<DealResult> restoredResults) {
        clear();

        if (restoredResults != null) {
            int startIndex = Math.min(restoredResults.size(), maxNumber) - 1;

            // take at most maxNumber leading results, added in reverse order
            for (int i = startIndex; i >= 0; i--) {
                resultsList.add(restoredResults.get(i));
            }

            itemsContainer.addChildren(buildItems(resultsList));

            itemsWereSet = true;
        }
    }

    protected List<PhoneHistoryItemWidget> buildItems(List<DealResult> results) {
        List<PhoneHistoryItemWidget> items = new ArrayList<>(results.size());

        for (DealResult result : results) {
            items.add(buildItem(result));
        }

        return items;
    }

    /**
     * At maxNumber, the oldest result leaves resultsList now, while its widget, the first child,
     * is removed only inside the queued animation.
     */
    @Override
    public void addResult(DealResult result) {
        Widget item = null;

        if (resultsList.size() == maxNumber) {
            resultsList.remove(0);

            item = items().get(0);
        }

        resultsList.add(result);

        startSequence(result, item);
    }

    /**
     * Walks the children last to first so the newest result comes first, and skips any child that
     * is not a PhoneHistoryItemWidget.
     */
    @Override
    public List<String> getResults() {
        List<Widget> items = new ArrayList<>();

        for (int i = itemsContainer.getChildren().size() - 1; i >= 0; i--) {
            items.add(itemsContainer.getChildren().get(i));
        }

        List<String> results = new ArrayList<>();

        for (Widget widget : items) {
            if (widget instanceof PhoneHistoryItemWidget){
                results.add(((PhoneHistoryItemWidget) widget).getElementDetails());
            }
        }
        return results;
    }

    /**
     * A sequence that is already running picks up the new steps without a restart; otherwise the
     * new one is started here.
     */
    protected void startSequence(DealResult result, final Widget item) {
        Animation.Sequence seq = getCurrentSequence();

        addShiftAnimation(seq, result, item);

        if (!seq.isAnimating()) {
            seq.start();
        }
    }

    /**
     * Reuses a running sequence so rapid results play one after another.
     */
    protected Animation.Sequence getCurrentSequence() {
        if (currentAnimation == null || !currentAnimation.isAnimating()) {
            currentAnimation = new Animation.Sequence();

            currentAnimation.setAnimationHandler(animationHandler);
        }

        return currentAnimation;
    }

    /**
     * The new item is built now but joins the container only when the first action runs. That
     * action first offsets the container right by one item width, the large size when the strip is
     * empty, and the translate tween then animates the container. Eviction runs after this shift.
     */
    protected void addShiftAnimation(Animation.Sequence sequence, DealResult result, final Widget item) {
        Widget lastWidget = lastItem();

        final PhoneHistoryItemWidget newItem = buildItem(result);

        final float itemWidth = (lastWidget == null ? lastItemSize : itemSize).x();

        sequence.addAction(new Animation.Action() {
            @Override
            public void run() {
                itemsContainer.transform().setTx(itemWidth);
                itemsContainer.addChildren(newItem);
            }
        });

        if (lastWidget != null) {
            sequence.add(new Animation.Group(translateAnim.createAnimation(itemsContainer),
                    scaleDownAnim.createAnimation(lastWidget)));
        } else {
            sequence.add(translateAnim.createAnimation(itemsContainer));
        }

        if (item != null) {
            sequence.addAction(new Animation.Action() {
                @Override
                public void run() {
                    item.removeFromParent();
                }
            });
        }

        sequence.add(scaleUpAnim.createAnimation(newItem));
        sequence.add(blinkAnim.createAnimation(newItem.getOverlayPanel()));
    }

    /**
     * The alias map is shared with each item rather than copied. Setting the result draws the item
     * at once, since a new item has no previous result.
     */
    protected PhoneHistoryItemWidget buildItem(DealResult result) {
        PhoneHistoryItemWidget widget = (PhoneHistoryItemWidget) Widgets.createAndSetupWidget(this.itemId);

        widget.setMaxSize(itemSize);
        widget.setAliasesMap(this.aliasesMap);
        widget.setDealResult(result);

        return widget;
    }

    protected Widget lastItem() {
        return items().isEmpty() ? null : items().get(items().size() - 1);
    }

    protected List<? extends Widget> items() {
        return itemsContainer.getChildren();
    }

    @Override
    public void clear() {
        itemsContainer.removeChildren();
        resultsList.clear();
    }

    /**
     * Stops the sequence first, so its queued actions, which add items to the container, are
     * halted before the container is emptied.
     */
    @Override
    public void reset() {
        stopAnimations();
        clear();
    }

    public void stopAnimations() {
        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }
    }

    /**
     * Reverses a copy of the oldest-first resultsList into the newest-first order that
     * restoreResults reads.
     */
    @Override
    public void onOrientationChange() {
        List<DealResult> results = new ArrayList<>(resultsList);

        Collections.reverse(results);

        setResults(results);
    }

}
