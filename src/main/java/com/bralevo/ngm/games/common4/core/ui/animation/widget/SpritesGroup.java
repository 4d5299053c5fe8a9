package com.bralevo.ngm.games.common4.core.ui.animation.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

/**
 * Stack of sprites of which at most one, currentSprite, is visible and animating at a time.
 */
public class SpritesGroup extends StackPanel {

    private Sprite currentSprite;

    /**
     * Hides and stops the active sprite and clears the reference; nothing happens when no sprite
     * is active.
     */
    public void stopCurrentAnimation() {
        if (currentSprite != null) {
            currentSprite.setVisible(false);
            currentSprite.stopSpriteAnimation();
            currentSprite = null;
        }
    }

    public SpritesGroup() {
        AnchorLayout.setAnchors(this, 0f);
    }

    protected Sprite getChildById(String id) {
        for (Widget child : children()) {
            if (child instanceof Sprite && id.equals(child.getId())) {
                return (Sprite)child;
            }
        }
        // An unknown id, or an id that matches a child that is not a Sprite, fails at once instead
        // of returning null.
        throw new RuntimeException("[SpriteGroup] Can't find Sprite with id: " + id);
    }

    /**
     * Shows the sprite with the given id and plays its sprite animation for the given delay.
     *
     * @param spriteId id of the child sprite
     * @param delay time to play the sprite animation
     * @return the switch animation
     */
    public Animation getSwitchAnimationAction(String spriteId, float delay) {
        final Sprite sprite = getChildById(spriteId);
        // InitAction runs first, so the previous sprite is hidden and stopped before the new one
        // shows.
        final Animation.Sequence sequence = new Animation.Sequence(new InitAction(sprite));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.startSpriteAnimation();
            }
        });
        sequence.addDelay(delay);
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.stopSpriteAnimation();
            }
        });
        return sequence;
    }

    /**
     * Shows the sprite with the given id and appends its sprite animation.
     *
     * @param spriteId id of the child sprite
     * @param frame value passed to the sprite animation
     * @return the switch animation
     */
    public Animation getSwitchAnimationAction(String spriteId, int frame) {
        final Sprite sprite = getChildById(spriteId);
        final Animation.Sequence sequence = new Animation.Sequence(new InitAction(sprite));
        sequence.add(sprite.getSpriteAnimation().createAnimation(sprite, frame));
        return sequence;
    }

    /**
     * Runs when the sequence plays, not when it is built, so switching happens at play time.
     */
    private class InitAction extends Animation.Action {

        private Sprite sprite;

        public InitAction(Sprite sprite) {
            this.sprite = sprite;
        }

        @Override
        public void run() {
            stopCurrentAnimation();
            sprite.setVisible(true);
            currentSprite = sprite;
        }
    }
}
