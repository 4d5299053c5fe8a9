/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.gl.GLTextures;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import playn.core.Image;
import playn.core.Platform;

/**
 * The GL ES 2.0 context of the fork: it talks to GL through {@link #gl}, keeps GL's state in a
 * {@link GLContextState} (so repeated settings are not sent again), hands out textures and
 * buffers, and binds frame buffers on a stack. With {@link GL20Stub} it runs without a device.
 */
public class GL20Context extends GLContext {

    /** Told when the GL surface is lost and when it is made again. */
    public interface Refreshable {
        void onSurfaceLost();

        void onSurfaceCreated();
    }

    public final GL20 gl;
    protected final boolean checkErrors;
    private final GLContextState state;
    private final List<Refreshable> refreshables = new ArrayList<>();
    private final Transform2D rootTransform = new Transform2D();
    private GLTextures textures;
    private GLShader quadShader;
    private GLShader trisShader;

    public GL20Context(Platform platform, GL20 gl, float scaleFactor, boolean checkErrors) {
        super(platform, scaleFactor);
        this.gl = gl;
        this.checkErrors = checkErrors;
        this.state = new GLContextState(this, gl);
    }

    public GL20 gl20() {
        return gl;
    }

    /** The GL state as last set. */
    public GLContextState state() {
        return state;
    }

    public GLState.Capabilities capabilities() {
        return new GLState.Capabilities(Math.max(8, getInteger(GL20.GL_MAX_TEXTURE_IMAGE_UNITS)));
    }

    public GLTextures textures() {
        if (textures == null) {
            textures = new GLTextures(this);
        }
        return textures;
    }

    public void addRefreshable(Refreshable refreshable) {
        refreshables.add(refreshable);
    }

    public void removeRefreshable(Refreshable refreshable) {
        refreshables.remove(refreshable);
    }

    /** Tells the refreshables that the surface was lost, then made again. */
    public void refresh() {
        for (Refreshable r : new ArrayList<>(refreshables)) {
            r.onSurfaceLost();
        }
        state.reset();
        for (Refreshable r : new ArrayList<>(refreshables)) {
            r.onSurfaceCreated();
        }
    }

    // ------------------------------------------------------------------ queries

    @Override
    public String getString(int name) {
        String s = gl.glGetString(name);
        return s != null ? s : "";
    }

    @Override
    public int getInteger(int name) {
        IntBuffer buf = IntBuffer.allocate(4);
        gl.glGetIntegerv(name, buf);
        return buf.get(0);
    }

    @Override
    public float getFloat(int name) {
        java.nio.FloatBuffer buf = java.nio.FloatBuffer.allocate(4);
        gl.glGetFloatv(name, buf);
        return buf.get(0);
    }

    @Override
    public boolean getBoolean(int name) {
        ByteBuffer buf = ByteBuffer.allocate(4);
        gl.glGetBooleanv(name, buf);
        return buf.get(0) != 0;
    }

    public int getProgramiv(int program, int pname) {
        IntBuffer buf = IntBuffer.allocate(1);
        gl.glGetProgramiv(program, pname, buf);
        return buf.get(0);
    }

    /** Name, type and size of the active uniform at the index. */
    public GLActiveInfo getActiveUniform(int program, int index) {
        IntBuffer length = IntBuffer.allocate(1);
        IntBuffer size = IntBuffer.allocate(1);
        IntBuffer type = IntBuffer.allocate(1);
        ByteBuffer name = ByteBuffer.allocate(256);
        gl.glGetActiveUniform(program, index, name.capacity(), length, size, type, name);
        byte[] chars = new byte[Math.max(0, Math.min(length.get(0), name.capacity()))];
        name.get(chars);
        return new GLActiveInfo(new String(chars), type.get(0), size.get(0));
    }

    @Override
    public void checkGLError(String op) {
        if (checkErrors) {
            int error = gl.glGetError();
            if (error != GL20.GL_NO_ERROR) {
                throw new RuntimeException(op + ": glError " + error);
            }
        }
    }

    // ------------------------------------------------------------------ programs and buffers

    @Override
    public GLProgram createProgram(String vertexShader, String fragmentShader) {
        return new GL20Program(this, gl, vertexShader, fragmentShader);
    }

    @Override
    public GLBuffer.Float createFloatBuffer(int capacity) {
        return new GL20Buffer.FloatImpl(gl, capacity);
    }

    @Override
    public GLBuffer.Short createShortBuffer(int capacity) {
        return new GL20Buffer.ShortImpl(gl, capacity);
    }

    @Override
    public GLBuffer.Byte createByteBuffer(int capacity) {
        return new GL20Buffer.ByteImpl(gl, capacity);
    }

    public int genBuffer() {
        IntBuffer buf = IntBuffer.allocate(1);
        gl.glGenBuffers(1, buf);
        return buf.get(0);
    }

    public void bindBuffer(int target, int buffer) {
        gl.glBindBuffer(target, buffer);
    }

    public void bufferData(int target, int size, Buffer data, int usage) {
        gl.glBufferData(target, size, data, usage);
    }

    public void deleteBuffer(int buffer) {
        IntBuffer buf = IntBuffer.allocate(1);
        buf.put(0, buffer);
        gl.glDeleteBuffers(1, buf);
    }

    public void readPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        gl.glReadPixels(x, y, width, height, format, type, pixels);
    }

    public void glBlendFunc(int sfactor, int dfactor) {
        state.flush();
        gl.glBlendFunc(sfactor, dfactor);
    }

    // ------------------------------------------------------------------ textures

    public int genTexture() {
        IntBuffer buf = IntBuffer.allocate(1);
        gl.glGenTextures(1, buf);
        return buf.get(0);
    }

    @Override
    public int createTexture(boolean repeatX, boolean repeatY, boolean mipmaps) {
        int tex = genTexture();
        state.bindTexture(GL20.GL_TEXTURE_2D, tex);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, mipmaps ? GL20.GL_LINEAR_MIPMAP_NEAREST : GL20.GL_LINEAR);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, repeatX ? GL20.GL_REPEAT : GL20.GL_CLAMP_TO_EDGE);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, repeatY ? GL20.GL_REPEAT : GL20.GL_CLAMP_TO_EDGE);
        return tex;
    }

    @Override
    public int createTexture(int width, int height, boolean repeatX, boolean repeatY, boolean mipmaps) {
        int tex = createTexture(repeatX, repeatY, mipmaps);
        gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, width, height, 0, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, null);
        return tex;
    }

    /** A texture for the frames of a video (an external image on Android). */
    public int createVideoTexture(boolean repeatX, boolean repeatY, boolean mipmaps) {
        return createTexture(repeatX, repeatY, mipmaps);
    }

    /** Uploads the pixels of an image to the texture bound to the target. */
    public void texImage2D(Image image, int target, int level, int internalFormat, int format, int type) {
        int w = (int) image.width(), h = (int) image.height();
        int[] argb = new int[w * h];
        image.getRgb(0, 0, w, h, argb, 0, w);
        ByteBuffer buf = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : argb) {
            buf.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
        }
        buf.flip();
        gl.glTexImage2D(target, level, internalFormat, w, h, 0, format, type, buf);
    }

    public void texImage2D(int target, int level, int internalFormat, int format, int width, int height, int type, Buffer data) {
        gl.glTexImage2D(target, level, internalFormat, width, height, 0, format, type, data);
    }

    @Override
    public void generateMipmap(int target) {
        gl.glGenerateMipmap(target);
    }

    @Override
    public void bindTexture(int texture) {
        state.bindTexture(GL20.GL_TEXTURE_2D, texture);
    }

    @Override
    public void destroyTexture(int texture) {
        IntBuffer buf = IntBuffer.allocate(1);
        buf.put(0, texture);
        gl.glDeleteTextures(1, buf);
    }

    // ------------------------------------------------------------------ frame buffers, clipping, clearing

    public void pushFrameBuffer() {
        state.pushFrameBuffer();
    }

    public void popFrameBuffer() {
        state.popFrameBuffer();
    }

    public void bindFramebuffer(int framebuffer, int width, int height) {
        state.bindFrameBuffer(framebuffer, width, height);
    }

    public void bindFramebuffer() {
        state.bindFrameBuffer();
    }

    @Override
    protected int defaultFrameBuffer() {
        return 0;
    }

    @Override
    protected int createFramebufferImpl(int texture) {
        IntBuffer buf = IntBuffer.allocate(1);
        gl.glGenFramebuffers(1, buf);
        int fb = buf.get(0);
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fb);
        gl.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_COLOR_ATTACHMENT0, GL20.GL_TEXTURE_2D, texture, 0);
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, state.getDefaultFrameBuffer());
        return fb;
    }

    @Override
    protected void bindFramebufferImpl(int framebuffer, int width, int height) {
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, framebuffer);
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void deleteFramebuffer(int framebuffer) {
        IntBuffer buf = IntBuffer.allocate(1);
        buf.put(0, framebuffer);
        gl.glDeleteFramebuffers(1, buf);
    }

    @Override
    public void startClipped(int x, int y, int width, int height) {
        state.startClipped(x, y, width, height);
    }

    @Override
    public void endClipped() {
        state.endClipped();
    }

    @Override
    public void clear(float red, float green, float blue, float alpha) {
        state.setClearColor(red, green, blue, alpha);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /** Clears the chosen buffers with the current clear values. */
    public void clear(boolean color, boolean depth, boolean stencil) {
        int mask = (color ? GL20.GL_COLOR_BUFFER_BIT : 0) | (depth ? GL20.GL_DEPTH_BUFFER_BIT : 0)
                | (stencil ? GL20.GL_STENCIL_BUFFER_BIT : 0);
        if (mask != 0) {
            state.flush();
            gl.glClear(mask);
        }
    }

    @Override
    public Transform2D rootTransform() {
        return rootTransform;
    }

    @Override
    public void flush() {
        state.flush();
    }

    @Override
    protected GLShader quadShader() {
        if (quadShader == null) {
            quadShader = new QuadShader(this, 1);
        }
        return quadShader;
    }

    @Override
    protected GLShader trisShader() {
        if (trisShader == null) {
            trisShader = new IndexedTrisShader(this);
        }
        return trisShader;
    }
}
