/*
 * Presents a MutableTexture as a PlayN GL image so it can be drawn through the quad shader. Size,
 * texture handle and version are read live from the wrapped texture on each call. The image
 * reports itself ready at once and runs callbacks immediately. Pixel access, patterns, sub-images,
 * repeat, mipmap settings and the non-GL draw calls throw UnsupportedOperationException.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.common.Transform2D;

import playn.core.Image;
import playn.core.Pattern;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;
import playn.core.gl.Scale;
import playn.core.util.Callback;

public class FramebufferImage extends AbstractImageGL<Object> {

    /**
     * Source of size, handle and version; this image holds no GL texture of its own.
     */
    MutableTexture texture;

    public FramebufferImage(GL20Context ctx, MutableTexture texture) {
        super(ctx);
        this.texture = texture;
    }

    @Override
    public void draw(Object ctx, float dx, float dy, float dw, float dh) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void draw(Object ctx, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void drawImpl(GLShader shader, Transform2D transform, int tex, int cacheTex, float dx, float dy,
            float width, float height, float sx, float sy, float sw, float sh) {
        // The vertical source values are replaced by one minus themselves, which flips the image
        // vertically: with sy = 0 and sh = 1, the quad samples v = 1 at its top edge down to v = 0
        // at its bottom.
        ctx().quadShader(shader).prepareTexture(tex, cacheTex).addQuad(transform, dx, dy, dx + width, dy + height, sx, 1 - sy, sw, 1 - sh);
    }

    @Override
    public float width() {
        return texture.getWidth();
    }

    @Override
    public float height() {
        return texture.getHeight();
    }

    @Override
    public boolean isReady() {
        // Always ready because the pixels already live in the wrapped texture, which is why
        // addCallback can report success at once.
        return true;
    }

    @Override
    protected Pattern createPattern() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSubimage() {
        return false;
    }

    @Override
    public void addCallback(Callback<? super Image> callback) {
        // Fires synchronously and keeps no reference, so clearCallbacks has nothing to clear.
        callback.onSuccess(this);
    }

    @Override
    public void clearCallbacks() {
    }

    @Override
    public void setRepeat(boolean repeatX, boolean repeatY) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean repeatX() {
        return false;
    }

    @Override
    public boolean repeatY() {
        return false;
    }

    @Override
    public Region subImage(float x, float y, float width, float height) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Pattern toSubPattern(AbstractImageGL image, boolean repeatX, boolean repeatY, float sx, float sy, float sw, float sh) {
        return null;
    }

    /**
     * Nothing to release: the handle belongs to the wrapped texture.
     */
    @Override
    public void clearTexture() {
    }

    @Override
    public Scale scale() {
        return null;
    }

    @Override
    public void getRgb(int startX, int startY, int width, int height, int[] data, int offset, int stride) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Image transform(BitmapTransformer xform) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMipmapped(boolean mipmapped) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int ensureTexture() {
        return texture.getGLTexture();
    }

    @Override
    public int getVersion() {
        return texture.getVersion();
    }

    @Override
    public String toString() {
        return super.toString() + " w: " + width() + ", h: " + height();
    }

}
