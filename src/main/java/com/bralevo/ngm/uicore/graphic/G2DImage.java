/*
 * An image proxy whose pixels come from render(G2D), drawn into a cached G2D only when needed.
 * setSize, or a subclass, marks the image dirty. getRealImage then creates or resizes the cache
 * and renders between start/save and restore/finish, with the GL framebuffer pushed and popped
 * around the drawing. After that it clears the dirty flag and bumps the version, at most once per
 * Stage paint cycle. Readiness or failure reaches the callbacks queued by addCallback through
 * setReady or setException.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.Stage;

import java.util.List;

import playn.core.Image;
import playn.core.gl.GL20Context;
import playn.core.util.Callback;
import playn.core.util.Callbacks;

public abstract class G2DImage extends Image.Proxy {

    private boolean ready;
    private boolean dirty;
    private int version = 0;

    /**
     * lastPaintCycle starts at -1 so that any paint cycle of 0 or more can render the first time.
     */
    private int width, height, lastPaintCycle = -1;

    private List<Callback<? super Image>> callbacks;

    private RenderMode renderMode = RenderMode.AUTO;

    private G2D cache;

    private Throwable error;

    public RenderMode getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public float width() {
        return width;
    }

    @Override
    public float height() {
        return height;
    }

    /**
     * Sizes are truncated: setSize(10.7f, 5.2f) stores 10 by 5. A later setSize(10.2f, 5.9f)
     * changes nothing and does not mark the image dirty.
     */
    public void setSize(float width, float height) {
        int w = (int) width;
        int h = (int) height;
        if (w != this.width || h != this.height) {
            this.width = w;
            this.height = h;
            setDirty();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getVersion() {
        return version;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void addCallback(Callback<? super Image> cb) {
        // A stored error takes priority over readiness, since setException also sets ready.
        if (error != null) {
            cb.onFailure(error);
        } else if (isReady()) {
            cb.onSuccess(this);
        } else {
            callbacks = Callbacks.createAdd(callbacks, cb);
        }
    }

    @Override
    public void clearCallbacks() {
        callbacks = null;
    }

    protected void setDirty() {
        dirty = true;
    }

    protected void clearDirty() {
        // The version rises only when the image was dirty, so repeated clears leave it unchanged.
        if (isDirty())
            version++;
        dirty = false;
    }

    protected G2D getCache() {

        final int newWidth = (int) width();
        final int newHeight = (int) height();
        if (cache == null) {
            cache = createCache(newWidth, newHeight);
        } else if (newWidth != cache.width() || newHeight != cache.height()) {
            cache.resize(newWidth, newHeight);
        }
        return cache;
    }

    protected G2D createCache(int width, int height) {
        return G2D.createCache(getRenderMode(), width, height);
    }

    @Override
    public void clearTexture() {
        if (cache != null) {
            cache.getImage().clearTexture();
        }
    }

    @Override
    protected Image getRealImage() {

        G2D gr = getCache();

        final int paintCycle = Stage.getPaintCycle();
        // Rendering happens at most once per paint cycle. If the image is marked dirty again
        // within the same cycle, the cached image is returned and rendering waits for a later
        // cycle.
        if (isDirty() && paintCycle > lastPaintCycle) {

            // push previous framebuffer onto stack
            final GL20Context glc = G2D.getGLContext();
            // Pushing keeps whatever framebuffer was bound, so it can be bound again once the
            // cache has been drawn.
            if (glc != null)
                glc.pushFrameBuffer();

            gr.start();
            gr.save();

            render(gr);

            gr.restore();
            gr.finish();

            // pop previous framebuffer from stack
            if (glc != null)
                glc.popFrameBuffer();

            clearDirty();
            lastPaintCycle = paintCycle;
        }
        return gr.getImage();
    }

    protected void setReady() {
        ready = true;
        callbacks = Callbacks.dispatchSuccessClear(callbacks, this);
    }

    protected void setException(Throwable t) {
        error = t;
        ready = true;
        callbacks = Callbacks.dispatchFailureClear(callbacks, t);
    }

    protected abstract void render(G2D base);
}
