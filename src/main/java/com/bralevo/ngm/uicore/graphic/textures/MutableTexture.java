/*
 * Read-only access to a GL texture's handle, size and change version.
 */
package com.bralevo.ngm.uicore.graphic.textures;

public interface MutableTexture {

    int getGLTexture();

    int getWidth();

    int getHeight();

    int getVersion();

}
