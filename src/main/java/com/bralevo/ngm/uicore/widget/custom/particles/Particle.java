/*
 * Simulates one particle: prepare copies the init position, scale and rotation into the current
 * values and turns the initial angle and speed into a velocity. Each update then moves the
 * particle, damps its velocity by resistance, adds gravity and marks it dead once it outlives its
 * lifetime or its opacity goes negative. The dead state is kept in a plain flag, and the flag is
 * mirrored into a property only once deadProperty is requested.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.custom.particles.textures.Texture;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class Particle {

    private float angle;
    private float speed;

    private BooleanProperty dead;
    /**
     * Particles start dead, so update does nothing until prepare revives them.
     */
    private boolean _dead = true;
    /**
     * Hook called from setDead and from the property's invalidate; empty here.
     */
    protected void invalidateDead() {}

    private float lifetime;
    private float elapsed;

    private float gravityX;
    private float gravityY;

    private float x, y;
    private float currentX;
    private float currentY;

    private float vx;
    private float vy;

    private Texture texture;

    private float opacity = 1;
    private float resistance = 1;

    private float scale = 1;
    private float currentScale = 1;

    private float rotate;
    private float currentRotate;

    //right delta after current animation frame rendering
    private float frameDeltaRest;

    protected void prepare() {
        setDead(false);
        setCurrentX(x);
        setCurrentY(y);
        setCurrentScale(scale);
        setCurrentRotate(rotate);
        setOpacity(1);
        setResistance(1);
        // The angle is in degrees and y is negated, so angle 90 with speed 2 gives vx 0 and vy -2.
        vx = speed * MathUtils.cosDeg(angle);
        vy = -speed * MathUtils.sinDeg(angle);
        elapsed = 0;
    }

    protected void update(float delta) {
        if (isDead()) {
            return;
        }
        elapsed += delta;
        // Position moves with the velocity from before this step's damping and gravity.
        currentX += vx * delta;
        currentY += vy * delta;
        // Resistance 1, the value prepare sets, means no damping. For example, resistance 0.9 and
        // delta 16 give r = 0.1 * 16 / 50 = 0.032, so the velocity keeps 96.8%. The clamp keeps r
        // above 1 from reversing the velocity.
        float f = 1 - getResistance();
        float r = f * delta / 50;
        r = Math.min(1, r);
        float nvx = this.vx - this.vx * r;
        float nvy = this.vy - this.vy * r;
        // Gravity is added after damping and uses the same divisor of 50.
        nvx += gravityX / 50 * delta;
        nvy += gravityY / 50 * delta;
        this.vx = nvx;
        this.vy = nvy;
        frameDeltaRest += delta;
        // The test is strictly greater-than, so a particle is still alive when elapsed equals
        // lifetime.
        setDead(getElapsed() > getLifetime() || opacity < 0);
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
     * Check hasTexture first: with a null texture the call below throws.
     */
    public Texture getTexture() {
        //animated texture must "know" its deltaRest
        texture.setFrameDeltaRest(frameDeltaRest);
        return texture;
    }

    protected void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void cleanup() {
        texture = null;
    }

    public Particle() {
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

    public void setInitGravity(float gx, float gy) {
        this.gravityX = gx;
        this.gravityY = gy;
    }

    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    public float getLifetime() {
        return lifetime;
    }

    public float getElapsed() {
        return elapsed;
    }

    /**
     * The property is created lazily from the current flag. Its invalidate then copies each new
     * value back into _dead, so isDead keeps reading the plain field.
     */
    public BooleanProperty deadProperty() {
        if (dead == null) {
            dead = new BooleanProperty(_dead) {

                @Override
                protected void invalidate() {
                    _dead = getValue();
                    super.invalidate();
                    Particle.this.invalidateDead();
                }
            };
        }
        return dead;
    }

    /**
     * Before deadProperty is called, only the flag changes and the hook runs directly; after that,
     * the change goes through the property.
     */
    public void setDead(boolean dead) {
        if (this.dead == null) {
            _dead = dead;
            invalidateDead();
        } else {
            this.dead.setValue(dead);
        }
    }

    public boolean isDead() {
        return _dead;
    }

    public void setInitPosition(IPoint2D p) {
        x = p.x();
        y = p.y();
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

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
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
}
