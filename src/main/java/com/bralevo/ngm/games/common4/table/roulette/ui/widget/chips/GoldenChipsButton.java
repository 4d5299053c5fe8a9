/*
 * Shows a golden-chip amount in a label, with a highlight child that is faded in and out by
 * opacity. setup reads the landscape and portrait anchors from the configuration and looks up the
 * label and highlight children. Call setup before setAmount, setHighlightVisible or the highlight
 * animations, because those children are only found there. After each layout pass the panel
 * compares its size with the last size it saw, and tells a registered listener once per change.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

public class GoldenChipsButton extends AnchorPanel {

    protected static final String KEY_ANCHOR_LANDSCAPE = "anchor.landscape";
    protected static final String KEY_ANCHOR_PORTRAIT = "anchor.portrait";
    protected static final String ID_AMOUNT_LABEL = "text";
    protected static final String ID_HIGHLIGHT = "golden_chips_highlight";
    protected static final String ID_HIGHLIGHT_IN = "gc.highlight.in";
    protected static final String ID_HIGHLIGHT_OUT = "gc.highlight.out";

    protected final TweenAnimation highlightIn = Resources.getAnimation(ID_HIGHLIGHT_IN);
    protected final TweenAnimation highlightOut = Resources.getAnimation(ID_HIGHLIGHT_OUT);
    protected final Orientable<UnitValue> anchor = new Orientable<>();
    protected Label amountLabel;
    protected AnchorPanel highlight;

    /**
     * Holds the last size reported to the listener, starting from width and height at construction
     * time. The first layout at a different size triggers a notification.
     */
    protected IPoint2D currentSize  = new Point2D(width(), height());

    protected Listener listener;


    public interface Listener {
        void updateButtonSize();
    }


    @Override
    public void setup(JMObject<JMNode> properties) {
        super.setup(properties);
        if (properties.contains(KEY_ANCHOR_LANDSCAPE)) {
            anchor.setLandscape(UnitValue.parse(properties.getString(KEY_ANCHOR_LANDSCAPE)));
        }
        if (properties.contains(KEY_ANCHOR_PORTRAIT)) {
            anchor.setPortrait(UnitValue.parse(properties.getString(KEY_ANCHOR_PORTRAIT)));
        }
        amountLabel = (Label) lookup(ID_AMOUNT_LABEL);
        highlight = (AnchorPanel) lookup(ID_HIGHLIGHT);
        // Starts hidden through opacity only. The node itself stays visible.
        setHighlightVisible(false);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        onLayoutChildren();
    }

    protected void onLayoutChildren() {
        // Without a listener, currentSize is not updated either. A listener set later is notified
        // on the first layout whose size differs from the size at construction.
        if (listener == null) return;
        IPoint2D size = sizeProperty();
        // For example, a resize from 120x40 to 130x40 notifies the listener once, and later
        // layouts at 130x40 do not notify it again.
        if (!currentSize.equals(size.x(), size.y())) {
            currentSize.set(size.x(), size.y());
            listener.updateButtonSize();
        }
    }

    public void setAmount(int amount) {
        amountLabel.setText(String.valueOf(amount));
    }

    public Animation highlightInAnimation() {
        return highlightIn.createAnimation(highlight);
    }

    public Animation highlightOutAnimation() {
        return highlightOut.createAnimation(highlight);
    }

    public void setHighlightVisible(boolean visible) {
        // Visibility is always forced to true, so "hidden" means an opacity of 0 and the highlight
        // animations can act on a node that is still shown.
        highlight.setOpacity(visible ? 1 : 0);
        highlight.setVisible(true);
    }

    public UnitValue getAnchor(Orientation orientation) {
        return anchor.get(orientation);
    }
}
