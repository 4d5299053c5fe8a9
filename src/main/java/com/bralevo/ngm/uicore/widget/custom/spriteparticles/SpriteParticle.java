/*
 * Holds the state of one particle: initial values set through the setInit methods, and current
 * values that prepare copies from them and update advances. update moves the particle by its
 * velocity, damps that velocity by resistance, adds gravity, and marks the particle dead once its
 * time runs out or its opacity or scale drops below zero. Time passed to update is also banked in
 * frameDeltaRest and turned into whole texture frames only when getTexture is read. The dead flag
 * stays in a plain field until deadProperty is first requested, after which changes go through
 * that property.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSprite;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.List;

public class SpriteParticle {

    public static final Texture DUMMY = new Texture();


    private Texture texture;
    // delta frames
    private float frameDeltaRest;
    private int currentFrame;

    private boolean _dead = true; // DeadProperty use as 'finished'

    private BooleanProperty dead;

    private float lifetime;
    private float elapsed;

    //scale, angle, rotate
    private float currentScale = 1f;
    private float currentRotate;

    // position
    private float x, y; // init position
    private float currentX, currentY;

    //opacity
    private float opacity = 1f;
    private float currentOpacity = 1f;

    // speed
    private float speed;
    private float resistance = 1f;

    private float vx, vy; // calculate from angle and speed
    private float angle; // init angle
    private float rotate;
    private float scale = 1f;

    private float gravityX, gravityY;


    /**
     * Must run before update does anything, because _dead starts true and update returns at once
     * while dead. Resistance is reset to 1, which turns damping off until something lowers it.
     */
    protected void prepare() {
        setDead(false);
        setCurrentX(x);
        setCurrentY(y);
        setCurrentScale(scale);
        setCurrentRotate(rotate);
        setCurrentOpacity(opacity);

        setResistance(1f);

        // Example: speed 2 and angle 90 give vx 0 and vy -2, moving up the screen.
        vx = speed * MathUtils.cosDeg(angle);
        vy = -speed * MathUtils.sinDeg(angle); // use -sin because screen y coordinate system is reversed

        elapsed = 0;
    }


    protected void update(float dt) {
        if (isDead()) return;

        elapsed += dt;

        // Position advances with the velocity from the previous step; damping and gravity only
        // affect the next step.
        currentX += vx * dt;
        currentY += vy * dt;

        // r0 is the share of velocity removed this step, capped at 1 so damping alone can at most
        // stop the particle. Example: resistance 0.5 and dt 20 give 0.5 * 20 / 50 = 0.2, so
        // velocity keeps 80%.
        float r0 = Math.min(1f, (1 - getResistance()) * dt / 50f);
        float vx = this.vx - this.vx * r0;
        float vy = this.vy - this.vy * r0;


        // Example: gravityY 10 and dt 20 add 4 to vy.
        this.vx = vx + (gravityX / 50f * dt);
        this.vy = vy + (gravityY / 50f * dt);

        frameDeltaRest += dt;


        // Strictly greater: with lifetime 1000, elapsed equal to 1000 still counts as alive.
        setDead(getElapsed() > getLifetime() || currentOpacity < 0 || currentScale < 0);
    }


    public float getVx() {
        return vx;
    }

    public void setVx(float vx) {
        this.vx = vx;
    }

    public float getVy() {
        return vy;
    }

    public void setVy(float vy) {
        this.vy = vy;
    }

    void addVxy(float vx, float vy) {
        this.vx += vx;
        this.vy += vy;
    }


    public boolean hasTexture() {
        return texture != null;
    }

    /**
     * Reading the texture also advances its frame and consumes the banked frameDeltaRest, so a
     * second read in the same step moves no further. A texture must be set, as updateFrames reads
     * its frame count.
     */
    public Texture getTexture() {
        updateFrames(texture);
        return texture;
    }

    protected void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void cleanup() {
        texture = null;
    }

    public void setInitAngle(float angle) {
        this.angle = angle;
    }

    public float getInitAngle() {
        return angle;
    }

    public void setInitSpeed(float speed) {
        this.speed = speed;
    }

    public void setInitGravity(float gravityX, float gravityY) {
        this.gravityX = gravityX;
        this.gravityY = gravityY;

    }

    public void setInitStartFrame(int startFrame) {
        currentFrame = startFrame;
    }


    /**
     * Example: 30 frames over 1500 time units give 0.02 frames per unit; a banked 120 yields
     * floor(2.4) = 2 frames and leaves 20 banked, and frame 29 becomes (29 + 2) % 30 = 1.
     */
    private void updateFrames(Sprite sprite) {
        // advance the frame index by the time accumulated since the last update
        float framesPerMs = sprite.getFramesCount() / getSpriteDuration(sprite);
        int wholeFrames = MathUtils.ifloor(frameDeltaRest * framesPerMs);
        float frameRest = frameDeltaRest - wholeFrames / framesPerMs;
        frameDeltaRest = frameRest;


        int fc = sprite.getFramesCount();

        if (fc != 0) {
            int frame = (currentFrame + wholeFrames) % fc;

            sprite.setCurrentFrame(frame);
            currentFrame = frame;
        }


    }

    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    public float getLifetime() {
        return lifetime;
    }

    public float getElapsed() {
        return this.elapsed;
    }

    public BooleanProperty deadProperty() {
        if (dead == null) {
            // Its invalidate copies the new value into _dead before running the invalidateDead
            // hook.
            dead = new BooleanProperty(_dead) {

                @Override
                protected void invalidate() {
                    _dead = getValue();
                    super.invalidate();
                    invalidateDead();
                }
            };
        }
        return dead;
    }


    /**
     * Without the property the hook is called here directly; with it, _dead is updated only from
     * the property's invalidate override.
     */
    public void setDead(boolean dead) {
        if (this.dead == null) {
            this._dead = dead;
            invalidateDead();
        } else {
            this.dead.setValue(dead);
        }
    }

    public boolean isDead() {
        return this._dead;
    }

    public void setInitPosition(IPoint2D position) {
        this.x = position.x();
        this.y = position.y();
    }

    public float getInitX() {
        return x;
    }

    public float getInitY() {
        return y;
    }


    public float getCurrentX() {
        return currentX;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public void setInitOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getCurrentOpacity() {
        return currentOpacity;
    }

    public void setCurrentOpacity(float currentOpacity) {
        this.currentOpacity = currentOpacity;
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setInitScale(float scale) {
        this.scale = scale;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
    }

    public void setInitRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getCurrentRotate() {
        return currentRotate;
    }

    public void setCurrentRotate(float currentRotate) {
        this.currentRotate = currentRotate;
    }

    /**
     * The sprite's own duration is used only when its animation is a TweenSet whose single child
     * is a TweenSprite; any other shape falls back to 1500.
     */
    protected float getSpriteDuration(Sprite sprite) {
        float duration = Texture.DEFAULT_TEXTURE_DURATION;

        TweenAnimation spriteAnimation = sprite.getSpriteAnimation();
        if (spriteAnimation instanceof TweenSet) {

            List<TweenAnimation> children = ((TweenSet) spriteAnimation).getChildren();
            if (children.size() == 1) {
                TweenAnimation animation = children.get(0);
                if (animation instanceof TweenSprite) {
                    duration = ((TweenSprite) animation).getDuration().getValue();
                    if (duration == 1000) {
                        // a duration of exactly 1000 falls back to the default
                        return Texture.DEFAULT_TEXTURE_DURATION;
                    }

                }
            }
        }
        return duration;
    }

    /**
     * Empty hook for subclasses, called from setDead when no property exists and from the
     * property's invalidate otherwise.
     */
    protected void invalidateDead() {
    }


    /**
     * Sprite used as a particle image, adding an integer weight that is kept in a field until
     * weightProperty creates a property for it.
     */
    public static class Texture extends Sprite {

        static final float DEFAULT_TEXTURE_DURATION = 1500f;

        private int _weight = 1;
        private IntegerProperty weight;


        public Texture() {

        }


        public Texture(Orientation orientation, Slice... slices) {
            super(orientation, slices);
        }


        @Override
        public void setup(JMObject<JMNode> config) {
            super.setup(config);

            if (config.contains("weight")) {
                setWeight(config.getInt("weight", 1));
            }

        }

        @Override
        public void paintFrame(G2D g) {
            super.paintFrame(g);

        }

        public IntegerProperty weightProperty() {
            if (weight == null) {
                weight = new IntegerProperty(_weight) {
                    @Override
                    protected void invalidate() {
                        _weight = getValue();
                        super.invalidate();
                    }
                };
            }
            return weight;
        }

        public int getWeight() {
            return _weight;
        }

        public void setWeight(int weight) {
            if (this.weight == null) {
                this._weight = weight;
            } else {
                this.weight.setValue(weight);
            }
        }

        /**
         * Writes back the clamped weight: 0 or -3 become 1, and 4 stays 4.
         */
        protected void invalidateWeight() {
            setWeight(adjustWeight());
        }

        protected int adjustWeight() {
            return Math.max(1, getWeight());
        }
    }

}
