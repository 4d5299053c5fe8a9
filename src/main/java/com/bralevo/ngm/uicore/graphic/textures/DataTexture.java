/*
 * Uploads a caller-supplied float array as a 2D texture. ImageData copies the floats into a
 * native-order direct buffer, and update binds the texture, applies the options and sends the
 * buffer with the options' format and type. setImage bumps the version, so the next prepare
 * re-uploads.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.utils.MathUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

/**
 * Texture built from raw float pixel data.
 */
public class DataTexture extends Texture {

    /**
     * Replaced as a whole by setImage; update reads its width, height and buffer on each upload.
     */
    private ImageData image;

    public DataTexture(ImageData image) {
        setImage(image);
    }

    public void setImage(ImageData image) {
        this.image = image;
        setNeedsUpdate();
    }

    @Override
    protected int update(GL20Context ctx, GL20 gl, int textureUnit) {
        // No texture unit is activated here, so the bind goes to whichever unit is currently
        // active and textureUnit is not used.
        int glTexture = getGLTexture();
        if (glTexture == -1) {
            glTexture = ctx.genTexture();
        }
        // GL_TEXTURE_2D
        ctx.state().bindTexture(3553, glTexture);

        // Rechecked on every upload from the current data, so swapping in data of another size
        // changes wrap, filter and mipmap handling to match.
        boolean powerOfTwo = MathUtils.isPowerOfTwo(image.getWidth(), image.getHeight());
        TextureOptions options = getOptions();
        int format = options.getFormat().toGLParam();
        int type = options.getType().toGLParam();
        setTextureParameters(gl, 3553, this, powerOfTwo);
        ctx.texImage2D(3553, 0, format, format, image.getWidth(), image.getHeight(), type, image.getData());
        if (getOptions().needsGenerateMipmaps() && powerOfTwo) {
            gl.glGenerateMipmap(3553);
        }
        return glTexture;
    }

    public static class ImageData {

        private Buffer data;
        private int width;
        private int height;

        public ImageData(float[] data, int width, int height) {
            // Four bytes per float: a 2x2 RGBA image is 16 floats and a 64-byte buffer. Width and
            // height are stored as given and are not checked against the array length.
            ByteBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder());
            // The float view keeps its own position, so the returned byte buffer still starts at 0
            // for the upload.
            buffer.asFloatBuffer().put(data);
            this.data = buffer;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public Buffer getData() {
            return data;
        }
    }
}
