/*
 * Checks that CubeMapTexture uploads one image per face when every face already holds a ready
 * image at prepare time. The GL20Context wraps a GL20Stub whose glTexImage2D only counts its
 * calls, so the test can read how many uploads prepare made without any real GL.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;

import org.junit.Test;

import java.nio.Buffer;

import playn.core.gl.GL20Context;
import playn.core.gl.GL20Stub;

import static org.junit.Assert.assertEquals;

public class CubeMapTextureTest {

    /** A cube map whose six faces are set before it is prepared uploads all six. */
    @Test
    public void sixFacesSetBeforePrepareAreUploaded() {
        // A one-element array, so the anonymous GL subclass can raise a count that the test method
        // reads afterwards.
        final int[] uploads = {0};
        GL20Context ctx = new GL20Context(null, new GL20Stub() {
            @Override
            public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
                uploads[0]++;
            }
        }, 1, false);
        ctx.state().init(ctx);
        CubeMapTexture texture = new CubeMapTexture();
        for (GLETextures.CubeMapFace side : GLETextures.CubeMapFace.values()) {
            texture.setSideImage(side, new ImageStub() {
                @Override
                public boolean isReady() {
                    // isReady returns true, so every face counts as loaded and the expected count
                    // of six assumes no face is skipped.
                    return true;
                }
            });
        }
        texture.prepare(ctx, ctx.gl, 0);
        // One glTexImage2D call is expected for each face set in the loop.
        assertEquals(6, uploads[0]);
    }
}
