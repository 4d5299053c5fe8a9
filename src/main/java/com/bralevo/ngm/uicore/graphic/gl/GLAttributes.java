package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.utils.collections.IdentityHashSet;

import java.util.Set;

import playn.core.gl.GL20;

/**
 * Tracks which attributes already own a GL buffer, by identity, so equal-but-distinct attributes
 * each get their own buffer.
 */
public class GLAttributes {

    private Set<BufferAttribute> buffers = new IdentityHashSet<BufferAttribute>();

    private GL20 gl;

    private int[] temp = new int[1];

    public GLAttributes(GL20 gl) {
        this.gl = gl;
    }

    public GLBuffer getGLBuffer(BufferAttribute attribute) {
        return buffers.contains(attribute) ? attribute.getGLBuffer() : null;
    }

    public void remove(BufferAttribute attribute) {
        if (buffers.contains(attribute)) {
            buffers.remove(attribute);
            // The one-element array is reused to avoid allocating on every delete; remove only
            // deletes GL names for attributes this instance added. The deleted name is cleared, so
            // a later update uploads the data again under a new name.
            temp[0] = attribute.getGLBuffer().getBuffer();
            gl.glDeleteBuffers(1, temp, 0);
            attribute.getGLBuffer().setBuffer(0);
        }
    }

    public void update(BufferAttribute attribute, int bufferType) {
        // First sight uploads; afterwards only a newer attribute version triggers a reload, so
        // unchanged data is never resent.
        if (!buffers.contains(attribute)) {

            buffers.add(attribute);
            attribute.getGLBuffer().upload(bufferType);

        } else if (attribute.getVersion() > attribute.getGLBuffer().getVersion()) {

            attribute.getGLBuffer().reload(bufferType);

        }
    }

    private void updateBuffer(BufferAttribute attribute, int type) {

    }
}
