/*
 * Render target for cube maps with equal sides, tracking which face and which mip level is being
 * drawn.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.RenderTargetOptions;

public class GLRenderTargetCube extends GLRenderTarget {

    private GLETextures.CubeMapFace activeFace;
    private int activeMipMapLevel = 0;

    /**
     * Edge length; getWidth and getHeight report it instead of the width and height stored in the
     * base class.
     */
    private int size;

    public GLRenderTargetCube(int size, RenderTargetOptions options) {
        super(size, size, options);
        this.size = size;
    }

    public GLETextures.CubeMapFace getActiveFace() {
        return activeFace;
    }

    public void setActiveFace(GLETextures.CubeMapFace activeFace) {
        this.activeFace = activeFace;
    }

    public int getActiveMipMapLevel() {
        return activeMipMapLevel;
    }

    /**
     * Uses only the width, disposes framebuffers even when the size is unchanged, and leaves the
     * inherited viewport and scissor as they were.
     */
    @Override
    public void setSize(int width, int height) {

        this.size = width;

        this.dispose();
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }

}
