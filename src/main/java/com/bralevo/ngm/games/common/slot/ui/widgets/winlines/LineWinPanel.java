/*
 * Shows a formatted win amount as a badge over one winning slot of a round win. show sets the
 * colour, the text and the target sprite place, then makes the pane visible and requests layout.
 * The layout pass sizes the badge as a fraction of that sprite place and then positions it, and
 * after nested parents are laid out it rounds the corners using the final heights. spritePlace is
 * shared state: hide clears it, and sizing and positioning do nothing while it is null. setup must
 * run before show, because it looks up the child panes and records the size fractions.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.RoundRectangle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;

/**
 * Win-amount badge placed on the symbol of one winning slot and sized relative to that symbol's
 * sprite place.
 */
public class LineWinPanel extends Pane {

    protected Label text;
    protected Pane lineWinPanel;
    protected Pane backgroundPanel;
    protected Pane spritePlace;
    /**
     * Read once when the object is built; getReelId later clamps it to the winning slots of each
     * win.
     */
    private int reelIndex = SlotGame.config().getAnimationsConfig().getWinLabelPosition();
    private IPoint2D size;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);

        text = (Label) lookup("text");
        backgroundPanel = (Pane) lookup("_container");
        lineWinPanel = (Pane) lookup("line_win_panel");
        // The preferred size is a fraction of the sprite place, applied in updateSize; for example
        // 0.8 × 0.3 on a 200×150 place gives 160×45.
        size = lineWinPanel.getPrefSize();
    }

    public void show(IWinAnimatorData data, RoundWin win) {
        // May be null, and then the badge keeps whatever background it already had.
        Line line = data.getUI().getLinesController().getLine(win.getLineNumber());
        // The colour is applied only when symbol frames are not images; the line's own colour wins
        // over the payline's.
        if (line != null && !SlotGame.config().getAnimationsConfig().getSymbolFrame().isImage()) {
            Integer color = line.getColor() != null
                    ? line.getColor()
                    : line.getPayline().getColor();
            lineWinPanel.setBackground(new Background(color));
        }
        // The text and sprite place are set before requestLayout, so the layout pass sizes and
        // places the badge against the new slot.
        updateWinAmount(data, win);
        updateSpritePlace(data, win);
        setVisible(true);
        requestLayout();
    }

    protected void updateWinAmount(IWinAnimatorData data, RoundWin win) {
        text.setText(SlotGame.formatAmount(win.getWin()));
    }

    protected void updateSpritePlace(IWinAnimatorData data, RoundWin win) {
        // Assumes the win holds at least one winning slot, since getReelId returns size minus 1
        // for an over-large index.
        int reelIndex = getReelId(win);
        Slot winningSlot = win.getWinningSlots().get(reelIndex);
        // Turns the slot into the reel index that isReelLocked expects.
        int index = SlotGame.anticipation().getReelIndex(winningSlot);
        Slot animatedSlot;
        // On a locked reel without locked animation, the badge moves to another slot, obtained
        // from getLockedSlot.
        if (data.getUI().getReelsController().isReelLocked(index) && !SlotGame.config().getAnimationsConfig().isAnimateLockedReels()) {
            animatedSlot = getLockedSlot(winningSlot);
        } else {
            animatedSlot = winningSlot;
        }
        spritePlace = data.getUI().getSymbolAnimator().getSpritePlacePanel(animatedSlot);
    }

    protected void updateShape() {
        if (lineWinPanel.getBackground() != null) {
            // A radius of half the height gives a pill shape; for example, a height of 45 gives a
            // radius of 23.
            int radius = MathUtils.iceil(lineWinPanel.height() / 2);
            lineWinPanel.getBackground().setShapes(new RoundRectangle(0, 0, 1, 1, new Insets(radius)));
        }
        if (backgroundPanel.getBackground() != null) {
            int radius = MathUtils.iceil(backgroundPanel.height() / 2);
            backgroundPanel.getBackground().setShapes(new RoundRectangle(0, 0, 1, 1, new Insets(radius)));
        }
    }

    protected Slot getLockedSlot(Slot animatedSlot) {
        if (SlotGame.config().getReelsConfig().getType()!= ReelsConfiguration.ReelsType.TV){
           // Bottom row of the reel: the display height minus 1. TV reels have a single slot, so
           // they keep it.
           return new Slot(animatedSlot.getX(), SlotGame.engine().getDisplay().getHeight(animatedSlot.getX()) - 1);
        }
        return animatedSlot;
    }

    /**
     * The configured position is clamped to the last winning slot; with 3 slots and a position of
     * 4, index 2 is used.
     */
    protected int getReelId(RoundWin win) {
        return reelIndex <= win.getWinningSlots().size() - 1
                ? reelIndex
                : win.getWinningSlots().size() - 1;

    }

    public void hide() {
        setVisible(false);
        // With no sprite place, updateSize and updatePosition return early until the next show.
        spritePlace = null;
    }

    @Override
    protected void layoutChildren() {
        // Size comes before position, because updatePosition centres the badge using its new width
        // and height.
        updateSize();
        updatePosition();
        super.layoutChildren();
    }

    @Override
    protected void layoutNestedParents() {
        // The super call runs first so that the heights used for the corner radii are final.
        super.layoutNestedParents();
        updateShape();
    }

    protected void updatePosition() {
        if (spritePlace == null) {
            return;
        }
        // The sprite place's origin is carried through scene coordinates into this pane's own
        // coordinates.
        IPoint2D pos = sceneToLocal(spritePlace.localToScene(Point2D.ZERO));
        // For example, a place at x 100 that is 200 wide, holding a badge 160 wide, gives tx = 100
        // + 20 = 120.
        lineWinPanel.transform().setTx(pos.x() + (spritePlace.width() - lineWinPanel.width()) / 2);
        // Centred horizontally on the sprite place, with its vertical middle on the sprite's
        // bottom edge.
        lineWinPanel.transform().setTy(pos.y() + spritePlace.height() - lineWinPanel.height() / 2);
    }

    protected void updateSize() {
        if (spritePlace == null) {
            return;
        }
        float width = spritePlace.width() * size.x();
        float height = spritePlace.height() * size.y();
        // This pane and the badge both take the computed size; overwriting the badge's preferred
        // size leaves the fractions untouched, since setup copied them into size.
        resize(width, height);
        lineWinPanel.setPrefSize(width, height);
        lineWinPanel.resize(width, height);
    }
}
