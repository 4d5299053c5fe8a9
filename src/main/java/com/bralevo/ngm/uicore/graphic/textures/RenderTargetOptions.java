/*
 * Adds depth and stencil buffer flags to the texture options; a depth buffer is on by default and
 * a stencil buffer off.
 */
package com.bralevo.ngm.uicore.graphic.textures;

/** Texture options of a render target, plus whether it gets a depth and a stencil buffer. */
public class RenderTargetOptions extends TextureOptions {

    private boolean depthBuffer = true;
    private boolean stencilBuffer;

    /** Copies the texture options, and the buffer flags when the source has them. */
    @Override
    public RenderTargetOptions set(TextureOptions options) {
        super.set(options);
        // When copying from plain texture options, the flags keep their current values and are
        // never reset.
        if (options instanceof RenderTargetOptions) {
            RenderTargetOptions o = (RenderTargetOptions) options;
            depthBuffer = o.depthBuffer;
            stencilBuffer = o.stencilBuffer;
        }
        return this;
    }

    public boolean isDepthBuffer() {
        return depthBuffer;
    }

    public void setDepthBuffer(boolean depthBuffer) {
        this.depthBuffer = depthBuffer;
    }

    public boolean isStencilBuffer() {
        return stencilBuffer;
    }

    public void setStencilBuffer(boolean stencilBuffer) {
        this.stencilBuffer = stencilBuffer;
    }
}
