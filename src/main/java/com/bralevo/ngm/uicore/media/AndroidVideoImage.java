/*
 * Shows the video of an AndroidVideoPlayer as a PlayN GL image. The player's ready callback
 * records the video size and sets the ready flag. After that, ensureTexture creates an external
 * OES texture backed by a SurfaceTexture. It hands that surface to the native player and, on each
 * call, latches any frames the SurfaceTexture has reported. draw renders that texture with
 * VideoShader into a framebuffer of the video's size, reads the pixels into a bitmap, and paints
 * the bitmap on the canvas. Nothing is created or drawn until ready is set, because the texture
 * buffer and the readback buffers are sized from width and height.
 */
package com.bralevo.ngm.uicore.media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.platform.device.AndroidDevice;

import java.nio.ByteBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import playn.android.AndroidCanvas;
import playn.android.AndroidGLContext;
import playn.core.Image;
import playn.core.Pattern;
import playn.core.PlayN;
import playn.core.gl.AbstractImageGL;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;
import playn.core.gl.Scale;
import playn.core.util.Callback;
import playn.core.util.Callbacks;

public class AndroidVideoImage extends AbstractImageGL<AndroidCanvas> implements VideoImage,
        GL20Context.Refreshable, SurfaceTexture.OnFrameAvailableListener {

    private AndroidVideoPlayer player;
    private int videoTexId = 0;
    /**
     * Static, so every instance shares one shader. It is built with the context of the first
     * instance constructed.
     */
    private static GLShader videoShader;
    private int width, height;
    private Bitmap cacheBitmap;
    private int cacheTexId;
    private int cacheFBO;
    private ByteBuffer cachePixbuffer;
    /**
     * Incremented on every successful ensureTexture call, whether or not a new frame was latched.
     */
    private int version;
    private boolean ready;
    private Throwable error;
    private List<Callback<? super Image>> callbacks;
    private SurfaceTexture videoTexture;
    /**
     * Raised by onFrameAvailable and counted back down to zero in ensureTexture, with one
     * updateTexImage per reported frame.
     */
    private int availableFrames = 0;

    public AndroidVideoImage(AndroidVideoPlayer player) {
        super(PlayN.graphics().ctx());
        this.player = player;
        ctx().addRefreshable(this);
        if (videoShader == null)
            videoShader = new VideoShader(ctx());

        addReadyHandler();
    }

    private void addReadyHandler() {
        player.setOnReady(new com.bralevo.utils.concurrent.Callback<MediaPlayer>() {
            @Override
            public void onSuccess(MediaPlayer result) {
                // Width, height and ready are written on the UI thread after the player reports
                // ready. isReady stays false until this runnable has run.
                AndroidDevice.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IPoint2D point = player.getVideoSize();
                        AndroidVideoImage.this.width = (int) point.x();
                        AndroidVideoImage.this.height = (int) point.y();
                        ready = true;
                    }
                });
            }

            @Override
            public void onFailure(Throwable cause) {
            }
        });
    }

    @Override
    protected AndroidGLContext ctx() {
        return (AndroidGLContext) super.ctx();
    }

    @Override
    public void onSurfaceLost() {
        System.out.println("Surface lost");
    }

    @Override
    public void onSurfaceCreated() {
        System.out.println("Surface created");
    }

    @Override
    public Scale scale() {
        return Scale.ONE;
    }

    @Override
    public int ensureTexture() {
        // Returns 0 before the size is known, so the SurfaceTexture is never given a zero buffer
        // size.
        if (!isReady())
            return 0;
        AndroidGLContext ctx = ctx();
        if (videoTexId == 0) {
            createVideoTexture();
        }

        if (videoTexId != 0) {
            ctx.oesTex = videoTexId;
        }
        // Latches one image per reported frame. For example, three reported frames give three
        // updateTexImage calls and leave the counter at 0. Exceptions from a single update are
        // dropped and the loop goes on.
        if (availableFrames > 0) {
            for (; availableFrames > 0; --availableFrames)
                try {
                    videoTexture.updateTexImage();
                } catch (Exception e) {
                }
        }
        version++;
        return videoTexId;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    protected Pattern toSubPattern(AbstractImageGL<?> root, boolean repeatX, boolean repeatY,
            float sx, float sy, float swidth, float sheight) {
        // Patterns are not supported for video; callers always receive null.
        return null;
    }

    protected void createVideoTexture() {
        // Only reached from ensureTexture once ready is set, so width and height already hold the
        // video size for setDefaultBufferSize.
        videoTexId = ctx().createVideoTexture(false, false, false);

        videoTexture = new SurfaceTexture(videoTexId);
        videoTexture.setDefaultBufferSize(width, height);
        Surface s = new Surface(videoTexture);
        player.getNativePlayer().setSurface(s);
        // The Surface wrapper is released right after it is handed to the player. videoTexture is
        // kept, because ensureTexture latches frames from it and clearTexture releases it.
        s.release();
        videoTexture.setOnFrameAvailableListener(this);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        availableFrames++;
    }

    @Override
    public void clearTexture() {
        // Only acts while a texture exists. The player is detached, then the SurfaceTexture and
        // the GL texture are released. Resetting the id to 0 makes the next ensureTexture rebuild
        // everything.
        if (videoTexId > 0) {
            // detach the media player from the GL texture
            player.getNativePlayer().setSurface(null);
            videoTexture.release();
            ctx().destroyTexture(videoTexId);
            videoTexId = 0;
        }
    }

    @Override
    public void draw(AndroidCanvas canvas, float dx, float dy, float dw, float dh) {
        // Uses the whole video, 0,0 to width by height, as the source rectangle.
        draw(canvas, dx, dy, dw, dh, 0, 0, width(), height());
    }

    /**
     * Renders the video into a framebuffer of the video's size, reads the
     * pixels back into a bitmap and draws that bitmap on the canvas.
     */
    @Override
    public void draw(AndroidCanvas canvas, float dx, float dy, float dw, float dh, float sx,
            float sy, float sw, float sh) {
        if (!isReady())
            return;
        ensureTexture();
        if (videoTexId == 0)
            return;
        // Allocated once, using the size at the first draw. At 4 bytes per pixel, a 640x360 video
        // needs 921,600 bytes, which matches the ARGB_8888 bitmap.
        if (cachePixbuffer == null) {
            cachePixbuffer = ByteBuffer.allocate(width * height * 4);
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        GL20Context ctx = ctx();
        // The intermediate texture is created once and reused. If creation yields 0, the draw is
        // skipped.
        if (cacheTexId == 0)
            cacheTexId = ctx.createTexture(width, height, false, false, false);
        if (cacheTexId == 0)
            return;
        try {
            // A fresh framebuffer is created on each draw and deleted in the finally block.
            // Pushing and popping restores whatever framebuffer was bound before.
            cacheFBO = ctx.createFramebuffer(cacheTexId);
            ctx.pushFrameBuffer();
            ctx.bindFramebuffer(cacheFBO, width, height);
            ctx.clear(0f, 0f, 0f, 0f);
            // drawing into the frame buffer is always done with the video
            // shader
            drawImpl(videoShader, Transform2D.IDENTITY, videoTexId, -1, 0, 0, width, height, 0, 1, 1, 0);
            // Flushing first makes sure the queued quad is rendered before readPixels reads the
            // framebuffer.
            ctx.state().flush();
            cachePixbuffer.rewind();
            ctx.readPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, cachePixbuffer);
            // Both rewinds make readPixels and copyPixelsFromBuffer start at byte 0 of the buffer.
            cachePixbuffer.rewind();
            cacheBitmap.copyPixelsFromBuffer(cachePixbuffer);
            canvas.draw(cacheBitmap, dx, dy, dw, dh, 0, 0, width, height);
        } finally {
            ctx.popFrameBuffer();
            ctx.deleteFramebuffer(cacheFBO);
        }
    }

    @Override
    protected void drawImpl(GLShader shader, Transform2D transform, int tex, int glTex,
            float destX, float destY, float destWidth, float destHeight, float sx, float sy,
            float sw, float sh) {
        // The shader argument is ignored, and videoShader is always used. A texture id of 0 or
        // less draws nothing.
        if (tex > 0) {
            ctx().quadShader(videoShader).
                    prepareTexture(tex, glTex).addQuad(transform,
                            destX, destY, destX + destWidth, destY + destHeight,
                            sx, sy, sw, sh);
        }
    }

    @Override
    public float width() {
        return width;
    }

    @Override
    public float height() {
        return height;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void addCallback(Callback<? super Image> callback) {
        // Reports an existing error first. If the image is ready, the callback succeeds at once;
        // otherwise it is queued in callbacks.
        if (error != null)
            callback.onFailure(error);
        else if (isReady())
            callback.onSuccess(this);
        else
            callbacks = Callbacks.createAdd(callbacks, callback);
    }

    @Override
    public void clearCallbacks() {
        callbacks = null;
    }

    static class VideoShader extends QuadShader {
        public VideoShader(GL20Context ctx) {
            // The fragment shader below requires the OES external image extension. It samples
            // u_Texture as samplerExternalOES, which is the texture type that SurfaceTexture
            // fills.
            super(ctx, 1); // only one texture
        }

        @Override
        protected String textureFragmentShader() {
            return "#extension GL_OES_EGL_image_external : require\n"
                    + "#ifdef GL_ES\n"
                    + "precision lowp float;\n"
                    + "#else\n"
                    + "#define lowp\n"
                    + "#define mediump\n"
                    + "#define highp\n"
                    + "#endif\n"
                    + textureUniforms()
                    + textureVaryings()
                    + "void main(void) {\n"
                    + textureColor()
                    + textureTint()
                    + textureAlpha()
                    + "  gl_FragColor = textureColor;\n"
                    + "}\n";
        }

        @Override
        protected String textureUniforms() {
            return "uniform samplerExternalOES u_Texture;\n";
        }
    }

}
