/*
 * Collects one ready image per cube face and, on upload, binds a cube-map texture on the requested
 * unit and sends all six faces with the shared options. Each setSideImage bumps the version
 * through setNeedsUpdate, so the next prepare call on the base class runs update again. A single
 * non-power-of-two side switches the whole map to clamped wrapping, fallback filters and no
 * mipmaps.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.utils.MathUtils;

import java.util.EnumMap;
import java.util.Map;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GLContextState;

/**
 * Cube map texture: six side images, one per cube face, bound under a single texture handle.
 */
public class CubeMapTexture extends Texture {

    /**
     * Keyed by face. Update walks every face constant in enum order, so a face that was never set
     * is looked up as null.
     */
    private Map<GLETextures.CubeMapFace, Image> images;
    /**
     * Starts true and only ever goes false: replacing a non-power-of-two side with a power-of-two
     * one does not restore it.
     */
    private boolean powerOfTwo;

    public CubeMapTexture() {
        images = new EnumMap<>(GLETextures.CubeMapFace.class);
        powerOfTwo = true;
    }

    @Override
    protected void defineDefaults() {
        // Runs from the Texture constructor, before this class's constructor body, so the mapping
        // default is in place before any side is set.
        super.defineDefaults();
        getOptions().setMapping(TextureOptions.Mapping.CUBE_REFLECTION);
    }

    public void setSideImage(GLETextures.CubeMapFace side, Image image) {
        // Unready images are dropped with a warning, not queued; the caller has to set the side
        // again once it has loaded.
        if (!image.isReady()) {
            log.warn("Can't set cubemap side image if it isn't ready!");
            return;
        }
        if (powerOfTwo && !MathUtils.isPowerOfTwo((int) image.width(), (int) image.height())) {
            powerOfTwo = false;
        }
        images.put(side, image);
        setNeedsUpdate();
    }

    public Image getImage(GLETextures.CubeMapFace side) {
        return images.get(side);
    }

    public boolean isPowerOfTwo() {
        return powerOfTwo;
    }

    @Override
    protected int update(GL20Context ctx, GL20 gl, int textureUnit) {
        int glTexture = getGLTexture();
        if (glTexture == -1) {
            glTexture = ctx.genTexture();
        }
        GLContextState state = ctx.state();
        // GL_TEXTURE0 + unit, GL_TEXTURE_CUBE_MAP
        state.activeTexture(33984 + textureUnit);
        state.bindTexture(34067, glTexture);
        TextureOptions options = getOptions();
        int format = options.getFormat().toGLParam();
        int type = options.getType().toGLParam();
        setTextureParameters(gl, 34067, this, isPowerOfTwo());
        for (GLETextures.CubeMapFace side : GLETextures.CubeMapFace.values()) {
            ctx.texImage2D(getImage(side), side.toGLParam(), 0, format, format, type);
        }
        // needsGenerateMipmaps also requires a mipmap min filter, so mipmaps are built only when
        // the options ask for them and every side seen so far was power of two.
        if (getOptions().needsGenerateMipmaps() && isPowerOfTwo()) {
            gl.glGenerateMipmap(34067);
        }
        return glTexture;
    }

    @Override
    public boolean isCubeMap() {
        return true;
    }

}
