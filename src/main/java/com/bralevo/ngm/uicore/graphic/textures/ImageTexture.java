/*
 * Uploads a PlayN Image as a 2D texture, or borrows the image's own GL texture when the image is
 * set without an update. An image that is still loading gets a callback that bumps the version
 * once it is ready, so the next prepare on the base class tries again. A Slice builds a UV
 * transform that picks its sub-rectangle out of the full image.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.utils.MatrixUtils;
import com.bralevo.utils.MathUtils;

import playn.core.Image;
import playn.core.util.Callback;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

/**
 * Encapsulate native Image
 */
public class ImageTexture extends Texture {

    /**
     * Stands in whenever null is passed as the image; if it is also null, the texture keeps no
     * image and update only logs a warning.
     */
    public static Image DEFAULT_IMAGE;
    private Image image;

    public ImageTexture() {
    }

    public ImageTexture(Image image) {
        this(image, true);
    }

    public ImageTexture(Slice slice) {
        this(slice.getOriginalImage());
        // Scale and offset are fractions of the full image: a 128x64 slice at (64, 32) in a
        // 256x128 image gives scale 0.5, 0.5 and offset 0.25, 0.25.
        float sx = slice.width() / image.width();
        float sy = slice.height() / image.height();
        MatrixUtils.setScale(getTransform(), sx, sy);
        MatrixUtils.setTranslation(getTransform(), slice.x() / image.width(), slice.y() / image.height());
    }

    public ImageTexture(Image image, boolean needsUpdate) {
        setImage(image, needsUpdate);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        setImage(image, true);
    }

    private void setImage(Image img, boolean needsUpdate) {
        Image useImg = img == null ? DEFAULT_IMAGE : img;
        // Setting the same image again changes nothing and does not bump the version.
        if (image != useImg) {
            image = useImg;
            if (needsUpdate) {
                setNeedsUpdate();
            } else {
                // The version is not bumped and the stored handle is the image's own texture. So
                // once earlier changes have been applied, prepare sees matching versions and a
                // nonzero handle and uploads nothing.
                setProperty(Props.GL_TEXTURE, useImg.ensureTexture());
            }
        }
    }

    @Override
    protected int update(GL20Context ctx, GL20 gl, int textureUnit) {
        int glTexture = getGLTexture();
        Image img = getImage();
        if (img == null) {
            log.warn("Texture marked for update but image is undefined: " + this);
            // Returning the handle unchanged still lets prepare mark this version as applied, so
            // nothing retries until the version is bumped again.
            return glTexture;
        }
        if (!img.isReady()) {
            log.warn("Texture marked for update but image is not ready: " + this);
            // Once prepare has marked this version applied, the next attempt waits for this
            // callback, so one callback is added per version.
            img.addCallback(new Callback<Image>() {
                @Override
                public void onSuccess(Image resource) {
                    // Only the image that is still set triggers a retry; a callback from an image
                    // replaced in the meantime does nothing, and a failed load leaves the texture
                    // without an upload.
                    if (getImage() == resource) {
                        setNeedsUpdate();
                    }
                }

                @Override
                public void onFailure(Throwable err) {
                }
            });
            return glTexture;
        }
        if (glTexture == -1) {
            glTexture = ctx.genTexture();
        }
        // GL_TEXTURE_2D
        ctx.state().bindTexture(3553, glTexture);
        boolean powerOfTwo = MathUtils.isPowerOfTwo((int) img.width(), (int) img.height());
        TextureOptions options = getOptions();
        int format = options.getFormat().toGLParam();
        int type = options.getType().toGLParam();
        setTextureParameters(gl, 3553, this, powerOfTwo);
        ctx.texImage2D(img, 3553, 0, format, format, type);
        if (getOptions().needsGenerateMipmaps() && powerOfTwo) {
            gl.glGenerateMipmap(3553);
        }
        return glTexture;
    }

}
