/*
 * Stack of child sprites in which at most one is shown and running at a time. Each switch
 * animation starts with an InitAction that stops and hides the current sprite, shows the chosen
 * one and records it. The switch therefore happens when the sequence runs, not when it is built.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class SpritesGroup extends StackPanel {
    private Sprite currentSprite;


    /**
     * Hides, stops and forgets the current sprite, and does nothing if none is shown.
     */
    public void stopCurrentAnimation() {
        if (currentSprite != null){
            currentSprite.setVisible(false);
            currentSprite.stopSpriteAnimation();
            currentSprite = null;
        }
    }

    public SpritesGroup() {
        AnchorLayout.setAnchors(this, 0.0f);
    }


    /**
     * Looks the sprite up by id among the direct children. An unknown id throws as soon as a
     * switch animation is requested.
     */
    protected Sprite getChildById(String id) {
        for (Widget iwidget : children()) {
            if (iwidget instanceof Sprite && id.equals(iwidget.getId()))
                return (Sprite) iwidget;
        }
        throw new RuntimeException("[SpriteGroup] Can't find Sprite with id: " + id);
    }

    public Animation getSwitchAnimationAction(String id, final float duration) {
        final Sprite sprite = getChildById(id);
        Animation.Sequence sequiens = new Animation.Sequence( new InitAction(sprite));
        sequiens.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.startSpriteAnimation();
            }
        });
        // The sprite animation runs for the given delay and is then stopped. The sprite stays
        // visible until the next switch.
        sequiens.addDelay(duration);
        sequiens.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.stopSpriteAnimation();
            }
        });
        return sequiens;
    }

    public Animation getSwitchAnimationAction(String id, int frame) {
        Sprite sprite = getChildById(id);
        Animation.Sequence sequiens = new Animation.Sequence(new InitAction(sprite));
        // Delegates to the sprite's own animation to reach the given frame.
        Animation animation = sprite.getSpriteAnimation().createAnimation(sprite, frame);
        sequiens.add(animation);
        return sequiens;
    }

    private class InitAction extends Animation.Action{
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
