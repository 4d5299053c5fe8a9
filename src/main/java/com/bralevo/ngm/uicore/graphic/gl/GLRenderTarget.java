/*
 * Describes an offscreen render target: its size, its viewport and scissor rectangles, whether it
 * needs depth and stencil, and a texture through which the rendered result is sampled. GL
 * framebuffer names are not held in fields but stored in the identity property map under a single
 * key, so dispose and setSize drop them by overwriting that entry. setNeedsUpdate and getVersion
 * give callers a counter to compare with what they last rendered.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.graphic.textures.ImageTexture;
import com.bralevo.ngm.uicore.graphic.textures.MutableTexture;
import com.bralevo.ngm.uicore.graphic.textures.RenderTargetOptions;
import com.bralevo.ngm.uicore.graphic.textures.Texture;
import com.bralevo.ngm.uicore.utils.MatrixUtils;
import com.bralevo.utils.collections.IdentityPropertyMap;
import com.bralevo.utils.collections.PropertyMap;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public class GLRenderTarget implements MutableTexture, HasPropertyMap {

    public static final RenderTargetOptions DEFAULTS = new RenderTargetOptions();

    private int width;
    private int height;

    private Bounds viewport;
    private Bounds scissor;
    private boolean scissorTest;
    private Texture texture;
    private boolean depthBuffer;
    private boolean stencilBuffer;

    private int version = 0;

    /**
     * setProperty replaces this reference with the map returned by IdentityPropertyMap.set, so the
     * field must not be cached elsewhere.
     */
    private IdentityPropertyMap<Object, Object> props = new IdentityPropertyMap<Object, Object>();

    public GLRenderTarget(int width, int height, RenderTargetOptions options) {

        this.width = width;
        this.height = height;

        this.viewport = new Bounds(0, 0, width, height);
        this.scissor = new Bounds(0, 0, width, height);
        this.scissorTest = false;

        // Only a direct call to the three-argument constructor can pass null; in that case a fresh
        // copy of the defaults is used.
        if (options == null) {
            options = new RenderTargetOptions().set(DEFAULTS);
        }

        this.texture = new MyTexture();

        // flip vertically so the rendered image is sampled upright
        MatrixUtils.setScaleY(texture.getTransform(), -1f);
        // With scale -1 and translation 1, a coordinate y maps to 1 - y, so 0 becomes 1 and 1
        // becomes 0 and the range stays 0 to 1.
        MatrixUtils.ty(texture.getTransform(), 1f);

        this.texture.setOptions(options);

        this.depthBuffer = options.isDepthBuffer();
        this.stencilBuffer = options.isStencilBuffer();
    }

    public GLRenderTarget(int width, int height) {
        this(width, height, DEFAULTS);
    }

    /**
     * Builds a new target with the same size and options but an empty property map, so no
     * framebuffers are shared with this one.
     */
    public GLRenderTarget getCopy() {

        RenderTargetOptions options = new RenderTargetOptions();

        options.set(this.texture.getOptions());

        options.setDepthBuffer(this.depthBuffer);
        options.setStencilBuffer(this.stencilBuffer);

        return new GLRenderTarget(this.width, this.height, options);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public Bounds getViewport() {
        return viewport;
    }

    public Bounds getScissor() {
        return scissor;
    }

    public boolean isScissorTest() {
        return scissorTest;
    }

    public Texture getTexture() {
        return texture;
    }

    public boolean isDepthBuffer() {
        return depthBuffer;
    }

    public boolean isStencilBuffer() {
        return stencilBuffer;
    }

    public void setSize(int width, int height) {

        // Framebuffers are dropped only when the size really changes; the viewport and scissor
        // below are reset in every case, which overwrites any custom rectangles.
        if (this.width != width || this.height != height) {

            this.width = width;
            this.height = height;

            this.dispose();
        }

        this.viewport.setFrame(0, 0, width, height);
        this.scissor.setFrame(0, 0, width, height);
    }

    public void dispose() {
        // Stores null under the framebuffer key and does not delete any GL objects itself.
        this.setProperty("glFramebuffer", null);
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public int getGLTexture() {
        return getTexture().getGLTexture();
    }

    public void setNeedsUpdate() {
        version++;
    }

    public boolean hasGLFrameBuffers() {
        // String literals are interned, so every use of this literal key is the same object.
        return hasProperty("glFramebuffer");
    }

    public void setGLFrameBuffers(int... frameBuffers) {
        setProperty("glFramebuffer", frameBuffers);
    }

    public int[] getGLFrameBuffers() {
        return this.<int[]>getProperty("glFramebuffer");
    }

    @Override
    public <T> T getProperty(Object key, T defaultValue) {
        return IdentityPropertyMap.get(props, key, defaultValue);
    }

    @Override
    public <T> T getProperty(Object key) {
        return this.getProperty(key, null);
    }

    @Override
    public void setProperty(Object key, Object value) {
        props = IdentityPropertyMap.set(props, key, value);
    }

    @Override
    public boolean hasProperty(Object key) {
        return PropertyMap.contains(props, key);
    }

    /**
     * update returns the current GL texture name and uploads nothing of its own.
     */
    static class MyTexture extends ImageTexture {

        @Override
        protected int update(GL20Context gl, GL20 ctx, int glTexture) {
            return getGLTexture();
        }

    }
}
