/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/** A GLBuffer kept in a Java array until it is sent to its GL buffer object. */
public abstract class GL20Buffer implements GLBuffer {

    protected final GL20 gl;
    protected final int bufferId;
    protected int position;

    protected GL20Buffer(GL20 gl) {
        this.gl = gl;
        IntBuffer ids = IntBuffer.allocate(1);
        gl.glGenBuffers(1, ids);
        bufferId = ids.get(0);
    }

    protected abstract Buffer buffer();

    protected abstract int bytesPerElement();

    @Override
    public int position() {
        return position;
    }

    @Override
    public int byteSize() {
        return position * bytesPerElement();
    }

    @Override
    public void skip(int count) {
        position += count;
    }

    @Override
    public void bind(int target) {
        gl.glBindBuffer(target, bufferId);
    }

    @Override
    public int send(int target, int usage) {
        int count = position;
        bind(target);
        gl.glBufferData(target, byteSize(), buffer(), usage);
        position = 0;
        return count;
    }

    @Override
    public void flush() {
    }

    @Override
    public void reset() {
        position = 0;
    }

    @Override
    public void destroy() {
        IntBuffer ids = IntBuffer.allocate(1);
        ids.put(0, bufferId);
        gl.glDeleteBuffers(1, ids);
    }

    public static class FloatImpl extends GL20Buffer implements GLBuffer.Float {
        private float[] data;

        public FloatImpl(GL20 gl, int capacity) {
            super(gl);
            data = new float[capacity];
        }

        @Override
        protected Buffer buffer() {
            ByteBuffer b = ByteBuffer.allocateDirect(position * 4).order(ByteOrder.nativeOrder());
            b.asFloatBuffer().put(data, 0, position);
            return b;
        }

        @Override
        protected int bytesPerElement() {
            return 4;
        }

        @Override
        public int capacity() {
            return data.length;
        }

        @Override
        public void expand(int capacity) {
            if (capacity > data.length) {
                data = java.util.Arrays.copyOf(data, capacity);
            }
        }

        @Override
        public float[] array() {
            return data;
        }

        @Override
        public GLBuffer.Float add(float value) {
            expand(position + 1);
            data[position++] = value;
            return this;
        }

        @Override
        public GLBuffer.Float add(float x, float y) {
            return add(x).add(y);
        }

        @Override
        public GLBuffer.Float add(float[] values) {
            return add(values, 0, values.length);
        }

        @Override
        public GLBuffer.Float add(float[] values, int offset, int length) {
            expand(position + length);
            System.arraycopy(values, offset, data, position, length);
            position += length;
            return this;
        }
    }

    public static class ShortImpl extends GL20Buffer implements GLBuffer.Short {
        private short[] data;

        public ShortImpl(GL20 gl, int capacity) {
            super(gl);
            data = new short[capacity];
        }

        @Override
        protected Buffer buffer() {
            ByteBuffer b = ByteBuffer.allocateDirect(position * 2).order(ByteOrder.nativeOrder());
            b.asShortBuffer().put(data, 0, position);
            return b;
        }

        @Override
        protected int bytesPerElement() {
            return 2;
        }

        @Override
        public int capacity() {
            return data.length;
        }

        @Override
        public void expand(int capacity) {
            if (capacity > data.length) {
                data = java.util.Arrays.copyOf(data, capacity);
            }
        }

        @Override
        public short[] array() {
            return data;
        }

        @Override
        public GLBuffer.Short add(int value) {
            expand(position + 1);
            data[position++] = (short) value;
            return this;
        }

        @Override
        public GLBuffer.Short add(int x, int y) {
            return add(x).add(y);
        }

        @Override
        public GLBuffer.Short add(short[] values) {
            return add(values, 0, values.length);
        }

        @Override
        public GLBuffer.Short add(short[] values, int offset, int length) {
            expand(position + length);
            System.arraycopy(values, offset, data, position, length);
            position += length;
            return this;
        }

        @Override
        public void drawElements(int mode, int count) {
            gl.glDrawElements(mode, count, GL20.GL_UNSIGNED_SHORT, 0);
        }
    }

    public static class ByteImpl extends GL20Buffer implements GLBuffer.Byte {
        private byte[] data;

        public ByteImpl(GL20 gl, int capacity) {
            super(gl);
            data = new byte[capacity];
        }

        @Override
        protected Buffer buffer() {
            ByteBuffer b = ByteBuffer.allocateDirect(position).order(ByteOrder.nativeOrder());
            b.put(data, 0, position);
            b.flip();
            return b;
        }

        @Override
        protected int bytesPerElement() {
            return 1;
        }

        @Override
        public int capacity() {
            return data.length;
        }

        @Override
        public void expand(int capacity) {
            if (capacity > data.length) {
                data = java.util.Arrays.copyOf(data, capacity);
            }
        }

        @Override
        public byte[] array() {
            return data;
        }

        @Override
        public GLBuffer.Byte add(int value) {
            expand(position + 1);
            data[position++] = (byte) value;
            return this;
        }

        @Override
        public GLBuffer.Byte add(byte[] values) {
            return add(values, 0, values.length);
        }

        @Override
        public GLBuffer.Byte add(byte[] values, int offset, int length) {
            expand(position + length);
            System.arraycopy(values, offset, data, position, length);
            position += length;
            return this;
        }
    }
}
