/*
 * Graphics context that draws nothing. It builds on GL20Context with a GL20Stub and the given
 * scale, and it hands out GL20 buffers of the requested capacity. It returns one shared root
 * transform. Every texture, framebuffer and program request gets 0, null or an empty value. The
 * shaders it creates are StubShader instances that accept quads and triangles and drop them, so
 * rendering code can call through the context without producing output.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Platform;
import playn.core.gl.GL20Buffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GL20Stub;
import playn.core.gl.GLBuffer;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;

public class GLContextStub extends GL20Context {

    /**
     * Created once in the constructor and returned by rootTransform() on every call, so a change
     * made through one caller is seen by all later callers.
     */
    Transform2D rootTransform;


    public GLContextStub(Platform plat, float scale) {
        // The GL20Stub becomes the GL object the base context works with; the scale comes from the
        // caller, and GraphicsStub passes 1f.
        super(plat, new GL20Stub(), scale, false);

        rootTransform = new Transform2D();
    }

    @Override
    public GLBuffer.Float createFloatBuffer(int capacity) {
        // Unlike most members here, buffers are actual GL20Buffer implementations of the requested
        // capacity, tied to gl20(); the short and byte variants below follow the same pattern.
        return new GL20Buffer.FloatImpl(gl20(), capacity);
    }

    @Override
    public GLBuffer.Short createShortBuffer(int capacity) {
        return new GL20Buffer.ShortImpl(gl20(), capacity);
    }

    @Override
    public GLBuffer.Byte createByteBuffer(int capacity) {
        return new GL20Buffer.ByteImpl(gl20(), capacity);
    }

    @Override
    public Transform2D rootTransform() {
        return rootTransform;
    }

    @Override
    protected GLShader quadShader() {
        // Each call builds a new StubShader rather than reusing one; trisShader does the same, so
        // the two are never the same instance.
        return new StubShader(this);
    }

    @Override
    protected GLShader trisShader() {
        return new StubShader(this);
    }

    @Override
    protected void bindFramebufferImpl(int target, int framebuffer, int renderbuffer) {}

    @Override
    public void bindTexture(int tex) {}

    @Override
    public void checkGLError(String op) {}

    @Override
    public void clear(float red, float green, float blue, float alpha) {}

    @Override
    protected int createFramebufferImpl(int renderbuffer) {
        // Every framebuffer id, texture id and default framebuffer id from this context is 0, and
        // deleteFramebuffer and destroyTexture ignore whatever id they get.
        return 0;
    }

    @Override
    public GLProgram createProgram(String vertexShader, String fragmentShader) {
        // No program is compiled; callers receive null whatever the shader sources are.
        return null;
    }

    @Override
    public int createTexture(int width, int height, boolean repeatX, boolean repeatY, boolean mipmap) {
        return 0;
    }

    @Override
    public int createTexture(boolean repeatX, boolean repeatY, boolean mipmap) {
        return 0;
    }

    @Override
    protected int defaultFrameBuffer() {
        return 0;
    }

    @Override
    public void deleteFramebuffer(int fbuf) {}

    @Override
    public void destroyTexture(int id) {}

    @Override
    public void endClipped() {}

    @Override
    public void generateMipmap(int target) {}

    @Override
    public boolean getBoolean(int pname) {
        return false;
    }

    @Override
    public float getFloat(int pname) {
        return 0.0f;
    }

    @Override
    public int getInteger(int pname) {
        return 0;
    }

    @Override
    public String getString(int name) {
        // Returns an empty string, not null, for any name; the numeric queries above return 0 or
        // false in the same way.
        return "";
    }

    @Override
    public void glBlendFunc(int sfactor, int dfactor) {}

    @Override
    public void startClipped(int x, int y, int width, int height) {}



    /**
     * Shader that takes geometry and drops it: both addQuad forms and both addTriangles forms are
     * empty, and it offers no program and no texture core.
     */
    public static class StubShader extends GLShader {

        public StubShader(GL20Context ctx) {
            super(ctx);
        }

        @Override
        public void addQuad(float m11, float m12, float m21, float m22, float tx, float ty, float x1, float y1, float u1,
                            float v1, float x2, float y2, float u2, float v2) {}

        @Override
        protected Core createTextureCore() {
            return null;
        }

        @Override
        public void addQuad(Transform2D transform, float x, float y, float width, float height, float sx, float sy,
                            float sw, float sh) {}

        @Override
        public GLProgram getGLProgram() {
            return null;
        }

        @Override
        public GLShader prepareTexture(int texWidth, int texHeight) {
            // Returns itself, so code that calls prepareTexture and then adds geometry on the
            // result keeps working with this same shader.
            return this;
        }

        @Override
        public void addTriangles(Transform2D transform, float[] x, float[] y, int[] i) {}

        @Override
        public void addTriangles(Transform2D transform, float[] xys, float tw, float th, int[] indices) {}
    }
}
