/*
 * Base for resources that produce a Texture: subclasses build it and store it with setTexture, and
 * preparing does nothing here.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.ngm.uicore.graphic.textures.Texture;
import com.bralevo.ngm.uicore.resources.LoadableResource;

public abstract class TextureResource extends LoadableResource {

    private Texture texture;

    public Texture getTexture() {
        return texture;
    }

    protected void setTexture(Texture texture) {
        this.texture = texture;
    }

    protected void prepareResource() {}

}
