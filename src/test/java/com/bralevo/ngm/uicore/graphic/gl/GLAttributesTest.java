/*
 * Checks that GLAttributes creates a new GL buffer for an attribute that is updated again after
 * remove. A GL20Stub hands out buffer names from a counter in glGenBuffers. A stub PlayN platform
 * whose graphics context wraps that GL is installed for the test, and the previous platform is
 * restored afterwards. The buffer name after the second update must differ from the one the first
 * update got.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.platform.stub.StubPlatform;
import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsProvider;
import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsStub;

import org.junit.Test;

import java.nio.IntBuffer;

import playn.core.Graphics;
import playn.core.LogImpl;
import playn.core.Platform;
import playn.core.PlayN;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;
import playn.core.gl.GL20Stub;

import static org.junit.Assert.assertNotEquals;

public class GLAttributesTest {

    /** An attribute removed and then updated again is uploaded under a new buffer name, not the deleted one. */
    @Test
    public void aRemovedAttributeIsUploadedAgain() {
        final GL20 gl = new GL20Stub() {
            int names;

            @Override
            public void glGenBuffers(int n, IntBuffer buffers) {
                // Only index 0 is written, so each call yields one name. Because the counter only
                // grows, no name is handed out twice.
                buffers.put(0, ++names);
            }
        };
        StubPlatform.Builder builder = new StubPlatform.Builder();
        builder.setGraphicsProvider(new GraphicsProvider() {
            @Override
            public Graphics getGraphics(Platform platform) {
                // The context wraps the counting GL, so buffers the platform creates draw their
                // names from the same counter.
                final GL20Context ctx = new GL20Context(platform, gl, 1, false);
                return new GraphicsStub(platform) {
                    @Override
                    public GL20Context ctx() {
                        return ctx;
                    }
                };
            }
        });
        // PlayN holds a single static platform, so the one already in place is saved here and put
        // back in finally.
        Platform previous = PlayN.platform();
        PlayN.setPlatform(builder.build(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
            }
        }));
        try {
            GLAttributes attributes = new GLAttributes(gl);
            BufferAttribute attribute = BufferAttribute.wrap(new float[] {1, 2, 3}, BufferAttribute.Type.VEC3);
            attributes.update(attribute, GL20.GL_ARRAY_BUFFER);
            int deleted = attributes.getGLBuffer(attribute).getBuffer();
            attributes.remove(attribute);
            attributes.update(attribute, GL20.GL_ARRAY_BUFFER);
            // No name repeats, so a fresh glGenBuffers call gives a different name. The deleted
            // name could only come back if the old buffer entry were still in use.
            assertNotEquals(deleted, attributes.getGLBuffer(attribute).getBuffer());
        } finally {
            PlayN.setPlatform(previous);
        }
    }
}
