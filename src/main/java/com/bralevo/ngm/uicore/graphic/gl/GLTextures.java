/*
 * Binds a texture to a texture unit through the context's GL state in two steps: the unit is made
 * active, then the texture is bound or, for an engine texture, handed to its prepare call.
 * getDefaultTexture answers the GL id 0 as a boxed Integer.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.graphic.textures.Texture;

import playn.core.Image;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

/**
 * Binds textures to the texture units that sampler uniforms read: a GL texture id, an image (its
 * texture made on demand) or an engine texture (prepared for its unit).
 */
public class GLTextures {

    private final GL20Context ctx;

    public GLTextures(GL20Context ctx) {
        this.ctx = ctx;
    }

    /** What a sampler gets when no texture is given: GL's texture 0 (no texture). */
    public Object getDefaultTexture() {
        return 0;
    }

    public void setTexture(GLETextures.Target target, int glTexture, int unit) {
        // The unit must be made active first, because the bind applies to whichever unit is
        // active.
        ctx.state().activeTexture(GL20.GL_TEXTURE0 + unit);
        ctx.state().bindTexture(target.toGLParam(), glTexture);
    }

    public void setTexture(GLETextures.Target target, Image image, int unit) {
        setTexture(target, image.ensureTexture(), unit);
    }

    public void setTexture(GLETextures.Target target, Texture texture, int unit) {
        ctx.state().activeTexture(GL20.GL_TEXTURE0 + unit);
        texture.prepare(ctx, ctx.gl, unit);
    }
}
