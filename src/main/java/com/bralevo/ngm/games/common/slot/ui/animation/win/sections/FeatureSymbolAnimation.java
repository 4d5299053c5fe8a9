package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.media.SoundPipe;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class FeatureSymbolAnimation extends WinAnimationSection {

    /**
     * A null id turns the section off through isActive; FreeSpinsSymbolsAnimation passes the
     * configured scatter id here.
     */
    protected Integer symbolId;
    /**
     * Widgets added to the scene in the current run; finishAnimation detaches them and clears the
     * list.
     */
    protected List<Widget> animations;
    /**
     * Slots whose static symbol is hidden under an animation; finishAnimation shows them again.
     */
    protected List<Slot> hidden;
    protected SoundPipe.Queue soundQueue;

    public FeatureSymbolAnimation(IWinAnimatorData data, Integer symbolId) {
        super(data);
        this.symbolId = symbolId;
        animations = new ArrayList<>();
        hidden = new ArrayList<>();
        soundQueue = new SoundPipe.Queue();
    }

    @Override
    public boolean isActive() {
        return symbolId != null;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        winData.getUI().getSymbolAnimator().stop();

        // A spin with no win resets the demo notification; a missing spin result skips this step.
        if (winData.getSpinResult() != null && winData.getSpinResult().getTotalWin() == 0) {
            winData.getUI().getDemoNotification().reset();
        }

        switchMsg();

        List<Rectangle> rectangles = new ArrayList<>();
        for (Slot slot : getAnimatedSlots()) {
            // The rectangle is added before the animation lookup, so the frame outlines every slot
            // of the symbol even when a slot has no feature animation.
            rectangles.add(new Rectangle(slot.getX(), slot.getY()));

            int symbolUIId = winData.getDisplay().getSymbolUIId(slot);
            SymbolAnimations.Entry animation = getSymbolAnimation(symbolUIId);
            if (animation == null) {
                continue;
            }
            Widget animWidget = winData.getUI().getSymbolAnimator().getSymbolAnimation(symbolUIId, animation.getId());
            winData.getUI().getSymbolAnimator().addToScene(animWidget, slot, animation.isFront());

            animations.add(animWidget);

            // Slots are only collected here and are hidden together once the loop ends.
            if (winData.isNeedHideSymbol(animation)) {
                hidden.add(slot);
            }
        }

        winData.getUI().getReelsController().hideSymbols(hidden);

        SymbolSound sound = SlotGame.soundResolver().getSymbolSound(symbolId);
        if (sound != null) {
            // Ambient sounds are stopped only when a feature or loop sound will play in their
            // place.
            if (sound.getFeatureSound() != null || sound.getLoopSound() != null) {
                SlotSound.Ambient.stopPool();
            }
			playSound(sound);
        }

        // The animations are made visible and looped only after all of them are placed and the
        // sound has started, so they begin together.
        for (Widget anim : animations) {
            anim.setVisible(true);
            anim.repeatAnimation();
        }

        if (isFramed()) {
            Line line = winData.getUI().getLinesController().getLine(0);
            if (line != null) {
                line.setFrames(rectangles);
                line.setVisible(true);
            }
        }
    }

    protected void playSound(SymbolSound sound) {
        if (sound.getFeatureSound() != null) {
            soundQueue.play(sound.getFeatureSound());
        }
        
        if (sound.getLoopSound() != null) {
            soundQueue.loop(sound.getLoopSound());
        }
    }

    protected SymbolAnimations.Entry getSymbolAnimation(Integer symbolUIId) {
        // Returns the FEATURE entry for the display symbol; a null result makes startAnimation
        // skip that slot.
        return SlotGame.config().getSymbolAnimations().get(symbolUIId).get(SymbolAnimations.Type.FEATURE);
    }

    @Override
    protected void finishAnimation() {
       	soundQueue.reset();
        winData.getUI().getLinesController().clear();
        for (Widget animation : animations) {
            // The handler is cleared first so that an onEnd set by a subclass does not run while
            // the widget is stopped and removed.
            animation.setAnimationHandler(null);
            animation.stopAnimation();
            animation.removeFromParent();
        }
        // Both lists are emptied so that a later run starts with nothing left over from this one.
        animations.clear();

        winData.getUI().getReelsController().showSymbols(hidden);
        hidden.clear();

        super.finishAnimation();
    }

    protected List<Slot> getAnimatedSlots() {
        // Returns every slot the display reports for symbolId, whether or not that slot has an
        // animation.
        return winData.getDisplay().getSlotsOf(symbolId);
    }

    public boolean isFramed() {
        return !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
    }

    protected void switchMsg() {}
}
