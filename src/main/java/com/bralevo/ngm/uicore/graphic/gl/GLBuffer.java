/*
 * Wraps a byte buffer of vertex or index data together with the GL buffer name it is uploaded into
 * and the layout values (normalization, offset, stride) that an attribute pointer needs. upload
 * creates a GL name on first use or when the target type changes, and reload re-sends the data
 * into the existing name. Both increment version, so callers can tell when the GPU copy matches
 * the data. Slice shares one real buffer's name and data while keeping its own layout, so several
 * attributes can read interleaved data from one GL buffer.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.utils.log.Logger;

import java.nio.ByteBuffer;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public class GLBuffer {

    /**
     * GL buffer name; 0 means none has been made here yet, and upload treats any positive value as
     * already created.
     */
    private int buffer;

    /**
     * Counts successful uploads and reloads, starting at 0.
     */
    private int version = 0;

    private int type;

    private ByteBuffer data;

    private boolean dynamic = false;

    private boolean normalized = false;

    private int offset;

    private int stride;

    /**
     * Lets Slice build an instance without data; its name and data then come from the real buffer.
     */
    protected GLBuffer() {

    }

    public GLBuffer(int buffer) {
        this.buffer = buffer;
    }

    public GLBuffer(ByteBuffer data) {
        this.data = data;
    }
    
    public GLBuffer(ByteBuffer data, int offset, int stride) {
        this(data);
        this.offset = offset;
        this.stride = stride;
    }
    
    public GLBuffer(ByteBuffer data, int offset, int stride, int type, boolean normalized) {
        this(data, offset, stride);
        this.type = type;
        this.normalized = normalized;
    }

    public int getBuffer() {
        return buffer;
    }

    protected void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    public ByteBuffer getData() {
        return data;
    }

    /**
     * Byte count taken from the limit, not the capacity; throws if there is no data.
     */
    public int getBufferSize() {
        return data.limit();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    protected void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isNormalized() {
        return normalized;
    }

    protected void setNormalized(boolean normalized) {
        this.normalized = normalized;
    }
    
    public int getOffset() {
        return offset;
    }

    protected void setOffset(int offset) {
        this.offset = offset;
    }

    public int getStride() {
        return stride;
    }

    protected void setStride(int stride) {
        this.stride = stride;
    }

    /**
     * Binds the stored target and name rather than creating either, so it relies on an earlier
     * upload having set both.
     */
    public boolean reload(int type) {

        GL20Context gl = G2D.getGLContext();

        gl.bindBuffer(this.type, buffer);

        int hint = isDynamic() ? GL20.GL_DYNAMIC_DRAW : GL20.GL_STATIC_DRAW;

        gl.bufferData(this.type, data.limit(), data, hint);

        version++;

        return true;
    }

    public boolean upload(int type) {

        // A differing type that is already set only logs a warning; the upload still goes ahead
        // with the new type.
        if (this.type > 0 && this.type != type) {
            Logger.warn("You try to upload GLBuffer with incorrect buffer type. Buffer type: " + this.type + " upload type: " + type);
        }

        // Proceeds only when there is data and either no GL name exists yet or the target differs
        // from the stored one; a buffer already uploaded for this same target returns false and
        // keeps its name.
        if (!(data == null || (buffer > 0 && this.type == type))) {

            int hint;

            GL20Context gl = G2D.getGLContext();

            // The old name belongs to the previous target, so it is deleted before a new one is
            // generated.
            if (buffer > 0 && this.type != type) {
                gl.deleteBuffer(buffer);
            }

            hint = isDynamic() ? GL20.GL_DYNAMIC_DRAW : GL20.GL_STATIC_DRAW;

            buffer = gl.genBuffer();

            this.type = type;

            gl.bindBuffer(type, buffer);

            gl.bufferData(this.type, data.limit(), data, hint);

            // Bumping the version marks the GPU copy as current for callers that compare versions.
            version++;

            return true;

        }

        return false;
    }
    
    /**
     * Views part of a real buffer: the name, data, upload and reload go to the real buffer, while
     * type, normalization, offset, stride and size belong to the slice.
     */
    public static class Slice extends GLBuffer {

        private int size;

        private GLBuffer realBuffer;

        public Slice(GLBuffer realBuffer, int offset, int stride, int size, int type, boolean normalized) {

            this.realBuffer = realBuffer;
            
            setType(type);
            setNormalized(normalized);
            // Copied once here; later changes to the real buffer's flag are not seen.
            setDynamic(this.realBuffer.isDynamic());
            // A new slice's own offset is still 0 at this point, so the result equals the
            // argument, e.g. 12 stays 12.
            setOffset(getOffset() + offset);
            setStride(stride);
            
            this.size = size;
        }

        @Override
        public int getBufferSize() {
            // Reports the slice's own size rather than the limit of the shared data.
            return size;
        }

        @Override
        public int getBuffer() {
            return realBuffer.getBuffer();
        }

        @Override
        protected void setBuffer(int buffer) {
            realBuffer.setBuffer(buffer);
        }

        @Override
        public ByteBuffer getData() {
            return realBuffer.getData();
        }

        @Override
        public boolean upload(int type) {
            return realBuffer.upload(type);
        }

        @Override
        public boolean reload(int type) {
            return realBuffer.reload(type);
        }
    }
}
