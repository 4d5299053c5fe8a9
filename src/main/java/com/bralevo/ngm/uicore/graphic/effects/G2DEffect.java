package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.collections.TinyPool;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;

/**
 * A platform-independent graphics post-processing effects. It can be used in CPU and GPU contexts.
 * 
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class G2DEffect implements Configurable<JMObject<JMNode>> {

    public interface CFG {

        /**
         * Rendering mode. Property of enumerable type {@link RenderMode}
         */
        String RENDER_MODE = "render-mode";

    }

    /**
     * A pooled, deferred paint of an effect. The versions stored with it let a target tell whether
     * a queued task would still redraw the same output.
     */
    protected static class EffectDrawTask implements DrawTask {

        RenderMode mode;
        G2DEffect effect;
        G2D src;
        float dx, dy, dw, dh;
        float sx, sy, sw, sh;
        int effectVersion, srcVersion;

        public EffectDrawTask() {
        }

        public EffectDrawTask set(RenderMode mode, G2DEffect effect, G2D src, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
            this.mode = mode;
            this.effect = effect;
            this.src = src;
            this.dx = dx;
            this.dy = dy;
            this.dw = dw;
            this.dh = dh;
            this.sx = sx;
            this.sy = sy;
            this.sw = sw;
            this.sh = sh;
            // Records the versions the task was built against, so equals can detect later changes
            // to the effect or the source image.
            updateVersions();
            return this;
        }

        protected void updateVersions() {
            effectVersion = effect.getVersion();
            srcVersion = src.getImage().getVersion();
        }

        @Override
        public void paint(G2D trg) {
            switch (mode) {
                case CPU:
                    effect.applyEffectCPU(src, trg, dx, dy, dw, dh, sx, sy, sw, sh);
                    break;
                case GPU:
                    effect.applyEffectGPU(src, trg, dx, dy, dw, dh, sx, sy, sw, sh);
                    break;
            }
            // After painting, the stored versions are set to the current ones, so an unchanged
            // task compares equal to itself afterwards.
            updateVersions();
        }

        @Override
        public boolean equals(Object o) {
            // Identity equality holds only while neither the effect nor the source image has
            // changed since the last set or paint.
            if (this == o) {
                return effectVersion == effect.getVersion() && srcVersion == src.getImage().getVersion();
            } else if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                EffectDrawTask task = (EffectDrawTask) o;
                // The source and effect are compared by reference, and the geometry is compared
                // with exact float equality.
                return task.mode == mode
                        && task.src == src
                        && task.srcVersion == srcVersion
                        && task.effect == effect
                        && task.effectVersion == effectVersion
                        && task.dx == dx
                        && task.dy == dy
                        && task.dw == dw
                        && task.dh == dh
                        && task.sx == sx
                        && task.sy == sy
                        && task.sw == sw
                        && task.sh == sh;
            }
        }
    }

    /**
     * A pool shared by all effects, so tasks are reused rather than allocated on every
     * applyEffect.
     */
    protected static TinyPool<EffectDrawTask> drawTaskPool = new TinyPool<EffectDrawTask>() {

        protected EffectDrawTask createNew() {
            return new EffectDrawTask();
        }

        protected EffectDrawTask[] createBuffer(int size) {
            return new EffectDrawTask[size];
        }
    };

    private GLShader shader;
    private RenderMode mode = RenderMode.AUTO;
    /**
     * Starts at -1 with dirty set, so the first getVersion returns 0.
     */
    private int version = -1;
    private boolean dirty = true;

    /**
     * Default constructor.
     */
    public G2DEffect() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.RENDER_MODE)) {
            setRenderMode(RenderMode.parse(cfg.getString(CFG.RENDER_MODE), RenderMode.AUTO));
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends GLShader> T getShader() {
        if (shader == null) {
            // Created lazily on first use with the current GL context. A null result, the base
            // default, makes paintGPU fall back to the CPU path.
            shader = createShader(G2D.getGLContext());
        }
        return (T) shader;
    }

    public RenderMode getRenderMode() {
        return mode;
    }

    public void setRenderMode(RenderMode mode) {
        this.mode = mode;
    }

    /**
     * Apply effect to canvas.
     *
     * @param src source canvas
     * @param trg target canvas to apply effect to
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     */
    public final void applyEffect(G2D src, G2D trg, float destX, float destY, float destW, float destH) {
        // The whole source canvas is the source region.
        applyEffect(src, trg, destX, destY, destW, destH, 0, 0, src.width(), src.height());
    }

    /**
     * Apply effect to current canvas using the given rendering mode.
     *
     * @param mode the given {@link RenderMode}
     * @param canvas canvas
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     */
    public final void applyEffect(RenderMode mode, G2D canvas, float destX, float destY, float destW, float destH) {
        // Source and target are the same canvas, and the source region equals the destination
        // region.
        applyEffect(mode, canvas, canvas, destX, destY, destW, destH, destX, destY, destW, destH);
    }

    /**
     * Apply effect to canvas.
     *
     * @param src source canvas
     * @param trg target canvas to apply effect to
     * @param dx destination x
     * @param dy destination y
     * @param dw destination width
     * @param dh destination height
     * @param sx source x
     * @param sy source y
     * @param sw source width
     * @param sh source height
     */
    public final void applyEffect(G2D src, G2D trg, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        applyEffect(getRenderMode(), src, trg, dx, dy, dw, dh, sx, sy, sw, sh);
    }

    /**
     * Apply effect to {@code src} canvas specified by {@code srcX, srcY, srcW, srcH} and draw result into
     * {@code trg} canvas specified {@code destX, destY, destW, destH} using rendering mode {@code mode}.
     *
     * @param mode the given {@link RenderMode}
     * @param src the source canvas
     * @param trg the target canvas
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     * @param srcX source x
     * @param srcY source y
     * @param srcW source width
     * @param srcH source height
     */
    public void applyEffect(RenderMode mode, final G2D src, final G2D trg, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {
        // A target with a surface counts as GPU-capable.
        boolean gpu = trg.hasSurface();
        // if no mode is defined then choose one by whether the target has a surface
        RenderMode actualMode = mode.isAuto() ? (gpu ? RenderMode.GPU : RenderMode.CPU) : mode;
        // check if GPU acceleration is possible
        if (actualMode.isGPU() && !gpu) {
            // A forced GPU mode on a target without a surface draws nothing.
            Logger.error("Try to force GPU-accelerated effect " + this + " on CPU context, skip");
            return;
        }
        // Painting is deferred: the target runs the task later through its paint method.
        trg.draw(takeDrawTask(actualMode, this, src, destX, destY, destW, destH, srcX, srcY, srcW, srcH));
    }

    /**
     * Apply effect from {@code src} canvas to target {@code trg} canvas without GPU.
     *
     * @param src the source canvas
     * @param trg the target canvas
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     * @param srcX source x
     * @param srcY source y
     * @param srcW source width
     * @param srcH source height
     * @deprecated use {@link #paintCPU(com.bralevo.ngm.uicore.graphic.G2D, com.bralevo.ngm.uicore.graphic.G2D, float, float, float, float, float, float, float, float) }
     */
    @Deprecated
    public void applyEffectCPU(G2D src, G2D trg, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {
        paintCPU(src, trg, destX, destY, destW, destH, srcX, srcY, srcW, srcH);
    }

    /**
     * Apply effect into source canvas {@code src} and then draw it into {@code trg} hardware-accelerated canvas
     * specified {@code destX, destY, destW, destH}.
     *
     * @param src the source canvas
     * @param trg the target hardware-accelerated canvas
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     * @param srcX source x
     * @param srcY source y
     * @param srcW source width
     * @param srcH source height
     * @deprecated use {@link #paintGPU(com.bralevo.ngm.uicore.graphic.G2D, com.bralevo.ngm.uicore.graphic.G2D, float, float, float, float, float, float, float, float) }
     */
    @Deprecated
    public void applyEffectGPU(G2D src, G2D trg, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {
        paintGPU(src, trg, destX, destY, destW, destH, srcX, srcY, srcW, srcH);
    }

    /**
     * Paint effected result from {@code src} canvas into {@code trg} canvas to coordinates {@code destX, destY} with the
     * size {@code destW x destH} consuming no GPU. Any instance can override this method to add platform-independent post-processing
     * effect implementation.
     *
     * @param src the source canvas
     * @param trg the target canvas
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     * @param srcX source x
     * @param srcY source y
     * @param srcW source width
     * @param srcH source height
     */
    public void paintCPU(G2D src, G2D trg, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {
        Logger.warn("Try to call not implemented paintCPU for " + this);
    }

    /**
     * Paint effected result from {@code src} canvas into {@code trg} canvas to coordinates {@code destX, destY} with the
     * size {@code destW x destH} consuming GPU. Any instance can override this method to add platform-dependent post-processing
     * effect implementation.
     *
     * @param src the source canvas
     * @param trg the target canvas
     * @param destX destination x
     * @param destY destination y
     * @param destW destination width
     * @param destH destination height
     * @param srcX source x
     * @param srcY source y
     * @param srcW source width
     * @param srcH source height
     */
    public void paintGPU(G2D src, G2D trg, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {
        GLShader shader = getShader();
        // Also falls back to the CPU path when the effect supplies no shader.
        if (!trg.hasSurface() || shader == null) {
            // cannot draw in hardware-accelerated surface
            applyEffectCPU(src, trg, destX, destY, destW, destH, srcX, srcY, srcW, srcH);
        } else {
            G2DSurface surface = trg.toG2DSurface();
            applyShaderState(src, surface, destX, destY, destW, destH, srcX, srcY, srcW, srcH);
            // Pushes the shader only for this one draw and pops it afterwards, so the target's
            // previous shader is restored.
            surface.pushShader(shader);
            surface.drawImage(src.getImage(), destX, destY, destW, destH, srcX, srcY, srcW, srcH);
            surface.popShader();
        }
    }

    /**
     * Apply shader state processed by shader for further processing.
     *
     * @param src the source canvas
     * @param trg the target surface
     */
    protected void applyShaderState(G2D src, G2DSurface trg, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {

    }

    /**
     * Calculate result bounds calculated from initial bounds
     *
     * @param initResult initial bounds
     * @return the same bounds if effect does not affect bounds size, otherwise modified bounds
     */
    public Bounds calcBounds(Bounds initResult) {
        return initResult;
    }

    /**
     * Marks the effect changed. The version is bumped lazily on the next getVersion call.
     */
    protected void invalidate() {
        dirty = true;
    }

    /**
     * Increases by at most 1 per call, no matter how many invalidations came before it.
     */
    public int getVersion() {
        if (dirty) {
            version++;
            dirty = false;
        }
        return version;
    }

    protected EffectDrawTask takeDrawTask(RenderMode mode, G2DEffect effect, G2D src, float destX, float destY, float destW, float destH, float srcX, float srcY, float srcW, float srcH) {
        // The effect argument is ignored and this effect is stored instead.
        return drawTaskPool.take().set(mode, this, src, destX, destY, destW, destH, srcX, srcY, srcW, srcH);
    }

    protected GLShader createShader(GL20Context ctx) {
        return null;
    }
}
