/*
 * Builds the animations that fly chip widgets between a source chip and a chip stack when bets are
 * placed, undone or cleared, plus linear chip animations between two scene points. initInternal
 * must run first, because it supplies the overlay pane, the Bezier and linear strategies and the
 * duration from the animations config. moveChip takes a chip out of layout and attaches a handler.
 * That handler adds the chip to the overlay pane when the animation starts and removes it on end
 * or cancel, so the flying chip sits in that pane only while it moves. Points are converted from
 * scene space into the pane's local space before interpolation.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.chips;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.AnimationsConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.ui.animation.LinearChipsAnimation;
import com.bralevo.ngm.games.common4.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.utils.ChipsSorter;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class ChipsAnimator extends BaseAnimator implements IChipsAnimator {

    /**
     * Read once when the animator is constructed; only its turbo flag is used, in
     * getMoveChipDuration.
     */
    protected final Settings settings = GameContext.settings();

    /**
     * Overlay that hosts flying chips; every from and to point handed to the tweens is in its
     * local coordinates.
     */
    protected Pane parent;
    /**
     * Configured chip move duration; createTranslateAnimation uses it directly, while
     * getMoveChipDuration swaps it for 0 in turbo mode.
     */
    protected int animationDuration;
    protected BezierStrategy bezierStrategy;
    protected LinearStrategy linearStrategy;

    @Override
    protected void initInternal(BjView bjView, DynamicFactory<IAnimator> dynamicFactory) {
        parent = bjView.chipAnimationContainer();
        AnimationsConfig config = BjGame.configItem("animations");
        bezierStrategy = new BezierStrategy(config.getBezierCoefficient());
        linearStrategy = new LinearStrategy();
        animationDuration = config.getChipsAnimationDuration();
    }

    public Chip createChip(ChipData chipData) {
        // Golden chip data becomes a RouletteGoldenChip built from the value as a long; any other
        // data becomes a plain Chip.
        return chipData.isGolden() ? new RouletteGoldenChip(chipData.getValue().longValue(), 0) : new Chip(chipData.getValue());
    }

    @Override
    public Chip createChip(BetUnit betUnit) {
        // The bet unit is made absolute by EngineModel before ChipsSorter picks the chip to show
        // on top.
        return ChipsSorter.getTopChip(EngineModel.absBetUnit(betUnit));
    }

    @Override
    public Animation placeBet(Chip actual, ChipStack stack, Chip chip, Runnable onEnd) {
        // The start is the source chip's local origin taken to scene space and then into the pane;
        // the end is the stack's top chip position. Size goes from the source chip's preferred
        // size to the stack's chip size.
        IPoint2D from = parent.sceneToLocal(actual.localToScene(Point2D.ZERO));
        IPoint2D to = parent.sceneToLocal(stack.getTopChipPosition());
        return moveChip(from, to, chip, actual.prefSizeProperty().getValue(), stack.getChipSize(), onEnd);
    }

    @Override
    public Animation clearBet(Chip actual, ChipStack stack) {
        // Flies the stack's current top chip back to the source chip; if getTopChip yields null,
        // moveChip builds nothing and null is returned.
        return undoBet(actual, stack, stack.getTopChip());
    }

    @Override
    public Animation undoBet(Chip actual, ChipStack stack, BetUnit betUnit) {
        Chip chip = ChipsSorter.getTopChip(betUnit);
        return undoBet(actual, stack, chip);
    }

    /**
     * Reverse of placeBet: from the stack top to the source chip, scaling from the stack chip size
     * to the source's preferred size, with no end callback.
     */
    protected Animation undoBet(Chip actual, ChipStack stack, Widget chip) {
        IPoint2D from = parent.sceneToLocal(stack.getTopChipPosition());
        IPoint2D to = parent.sceneToLocal(actual.localToScene(Point2D.ZERO));
        return moveChip(from, to, chip, stack.getChipSize(), actual.getPrefSize(), null);
    }

    public Animation getLinearChipsAnimation(IPoint2D from, IPoint2D to, BetUnit betUnit, boolean showRemainder,
                                             Runnable onStart, Runnable onEnd, boolean immediately) {
        // Only the tween endpoints are converted to pane-local space; LinearChipsAnimation itself
        // is given the unconverted scene point from.
        IPoint2D start = parent.sceneToLocal(from);
        IPoint2D end = parent.sceneToLocal(to);
        LinearChipsAnimation animationValue = new LinearChipsAnimation(from, parent, betUnit, showRemainder, onStart, onEnd, immediately);
        // Length comes from getMoveChipDuration, so in turbo mode this tween is given a duration
        // of 0.
        return new Animation.Two(animationValue)
                .from(start)
                .to(end)
                .in(getMoveChipDuration());
    }

    @Override
    public int getMoveChipDuration() {
        return settings.isTurbo() ? 0 : animationDuration;
    }

    protected Animation moveChip(IPoint2D from, IPoint2D to, Widget chip, IPoint2D actualSize, IPoint2D desiredSize, Runnable onEnd) {
        // With no chip there is nothing to animate, but onEnd still runs at once so the caller's
        // follow-up happens; the null return means callers must accept a missing animation.
        if (chip == null) {
            if (onEnd != null) {
                onEnd.run();
            }
            return null;
        }
        // golden chips hide their amount label while flying
        if (chip instanceof ParentWidget && chip instanceof RouletteGoldenChip) {
            for (Widget widget : ((ParentWidget) chip).getChildren()) {
                // Children are matched by id, and children with a null id are skipped.
                if (widget.getId() != null && widget.getId().equals("golden_chip_amount")) {
                    widget.setVisible(false);
                }
            }
        }

        // Unmanaged so the parent's layout does not move it, and placed at 0,0 so the tween's
        // translation alone sets its position. It is resized to the start size so a scale of 1
        // matches that size at the first frame.
        chip.setManaged(false);
        chip.relocate(0, 0);
        chip.resize(actualSize.x(), actualSize.y());

        Animation animation = createTranslateAnimation(from, to, chip, actualSize, desiredSize);
        animation.setAnimationHandler(createAnimationHandler(from, chip, onEnd));
        return animation;
    }

    protected Animation createTranslateAnimation(IPoint2D from, IPoint2D to, Widget chip,
                                                 IPoint2D startSize, IPoint2D endSize) {
        // Called for each tween value t; position and scale are both recomputed from t alone, so
        // frames do not depend on earlier frames.
        Animation.Value value = new Animation.Value() {
            @Override
            public void set(float t) {
                IPoint2D position = bezierStrategy.get(from, to, t);
                chip.transform().setTranslation(position.x(), position.y());

                // Scale is taken relative to startSize because the widget was resized to it. For
                // example, start 100x100 and end 60x60 at t=0.5 interpolates to 80x80, giving
                // scale 0.8 on both axes. startSize must be non-zero on each axis for these
                // divisions.
                IPoint2D chipSize = linearStrategy.get(startSize, endSize, t);
                final float sx = chipSize.x() / startSize.x();
                final float sy = chipSize.y() / startSize.y();
                chip.transform().setScale(sx, sy);
            }
        };
        // Drives t up to 1 over animationDuration.
        return new Animation.One(value).to(1).in(animationDuration);
    }

    protected AnimationHandler createAnimationHandler(IPoint2D from, Widget chip, Runnable endAction) {
        return new AnimationHandler() {
            @Override
            public void onStart() {
                // The chip joins the overlay only at start. It is disabled so it takes no input
                // while moving, and it is translated to from at once so it never shows at 0,0
                // before the first frame.
                parent.addChildren(chip);
                chip.setVisible(true);
                chip.setDisabled(true);
                chip.transform().setTranslation(from.x(), from.y());
            }

            @Override
            public void onEnd() {
                // The chip is hidden and detached before endAction runs.
                chip.setVisible(false);
                chip.removeFromParent();
                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onCancel() {
                // Cancel takes the same path as end, so the chip is still removed and the callback
                // still runs.
                onEnd();
            }
        };
    }
}
