/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Platform;

/**
 * A GL rendering context: view size and scale, textures, frame buffers, clipping and the
 * default shaders. The fork keeps its root transform as the engine's Transform2D.
 */
public abstract class GLContext {

    protected final Platform platform;
    public final Scale scale;
    public int viewWidth;
    public int viewHeight;

    protected GLContext(Platform platform, float scaleFactor) {
        this.platform = platform;
        this.scale = new Scale(scaleFactor);
    }

    public final void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        viewConfigChanged();
    }

    protected void viewConfigChanged() {
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public Scale getScale() {
        return scale;
    }

    public abstract String getString(int name);

    public abstract int getInteger(int name);

    public abstract float getFloat(int name);

    public abstract boolean getBoolean(int name);

    public abstract GLProgram createProgram(String vertexShader, String fragmentShader);

    public abstract GLBuffer.Float createFloatBuffer(int capacity);

    public abstract GLBuffer.Short createShortBuffer(int capacity);

    public abstract GLBuffer.Byte createByteBuffer(int capacity);

    public int createFramebuffer(int texture) {
        return createFramebufferImpl(texture);
    }

    public abstract void deleteFramebuffer(int framebuffer);

    public abstract int createTexture(boolean repeatX, boolean repeatY, boolean mipmaps);

    public abstract int createTexture(int width, int height, boolean repeatX, boolean repeatY, boolean mipmaps);

    public abstract void generateMipmap(int target);

    public abstract void bindTexture(int texture);

    public abstract void destroyTexture(int texture);

    public abstract void startClipped(int x, int y, int width, int height);

    public abstract void endClipped();

    public abstract void clear(float red, float green, float blue, float alpha);

    public abstract void checkGLError(String op);

    public abstract Transform2D rootTransform();

    public Transform2D createTransform() {
        return new Transform2D();
    }

    /** The given shader, or the default quad shader when it is null. */
    public GLShader quadShader(GLShader shader) {
        return shader != null ? shader : quadShader();
    }

    /** The given shader, or the default triangle shader when it is null. */
    public GLShader trisShader(GLShader shader) {
        return shader != null ? shader : trisShader();
    }

    /**
     * Empty in this stub; in PlayN the context's flush makes the shader in use send its batched
     * vertices to GL.
     */
    public void flush() {
    }

    protected abstract int defaultFrameBuffer();

    protected abstract int createFramebufferImpl(int texture);

    protected abstract void bindFramebufferImpl(int framebuffer, int width, int height);

    protected abstract GLShader quadShader();

    protected abstract GLShader trisShader();
}
