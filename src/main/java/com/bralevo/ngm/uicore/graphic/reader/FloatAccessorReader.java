/*
 * Reads and writes float data of a FLOAT-typed BufferAttribute through its GLBuffer's ByteBuffer.
 * get computes a byte position from the buffer's offset and stride. The bulk readers and the
 * X/Y/Z/W accessors instead index a float view of the data, counting in whole floats and taking
 * elements as tightly packed. The two iterators walk the elements as 3D points or 4x4 matrices,
 * and each hands back one reused object per call.
 */
package com.bralevo.ngm.uicore.graphic.reader;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class FloatAccessorReader extends AccessorReader {
    public static int FLOAT_BYTES = 4;

    public FloatAccessorReader(BufferAttribute accessor) {
        super(accessor, BufferAttribute.ComponentType.FLOAT);
    }

    /**
     * Splits a flat component index into element and component, e.g. index 7 with 3 components
     * gives element 2, component 1.
     */
    public float get(int index) {
        return get(index / getNumComponents(), index % getNumComponents());
    }

    public float get(int element, int componentNumber) {
        GLBuffer buffer = accessor.getGLBuffer();
        int offset = buffer.getOffset();
        int stride = buffer.getStride();


        // Byte position of the component; a stride of 0 means elements are packed back to back,
        // e.g. offset 0, vec3, element 2, component 1 gives 0 + 2*12 + 1*4 = 28.
        int index = offset + element * (stride == 0 ? FLOAT_BYTES * getNumComponents() : stride) + componentNumber * FLOAT_BYTES;
        return buffer.getData().getFloat(index);
    }

    public void read(float[] output, int numIndices) {
        read(output, numIndices, output.length);
    }

    public void read(float[] output, int numIndices, int length) {
        read(output, numIndices, length, 0);
    }

    /**
     * numIndices is a float index into the float view, not a byte offset; the relative bulk get
     * throws BufferUnderflowException if fewer than length floats remain after it.
     */
    public void read(float[] output, int numIndices, int length, int outputOffset) {
        FloatBuffer buffer = getBuffer();
        buffer.position(numIndices);
        buffer.get(output, outputOffset, length);
    }

    /**
     * The view is sized from the ByteBuffer's remaining bytes, so the array holds every float from
     * the data's current position to its end.
     */
    public float[] getArray() {
        FloatBuffer buff = getBuffer();
        float[] out = new float[buff.capacity()];
        buff.get(out);
        return out;
    }

    private FloatBuffer getBuffer() {
        return accessor.getGLBuffer().getData().asFloatBuffer();
    }

    /**
     * Reads float number element*components of the view, ignoring the GLBuffer offset and stride
     * that get(int, int) applies; the setters below write at the same positions.
     */
    public float getX(int element) {
        return getBuffer().get(element * getNumComponents());
    }

    public FloatAccessorReader setX(int element, float x) {
        getBuffer().put(element * getNumComponents(), x);
        return this;
    }

    public float getY(int element) {
        return getBuffer().get(element * getNumComponents() + 1);
    }

    public FloatAccessorReader setY(int element, float y) {
        getBuffer().put(element * getNumComponents() + 1, y);
        return this;
    }

    public float getZ(int element) {
        return getBuffer().get(element * getNumComponents() + 2);
    }

    public FloatAccessorReader setZ(int element, float z) {
        getBuffer().put(element * getNumComponents() + 2, z);
        return this;
    }

    public float getW(int element) {
        return getBuffer().get(element * getNumComponents() + 3);
    }

    public FloatAccessorReader setW(int element, float w) {
        getBuffer().put(element * getNumComponents() + 3, w);
        return this;
    }

    public FloatAccessorReader setXY(int element, float x, float y) {
        FloatBuffer data = getBuffer();
        int start = element * getNumComponents();
        data.put(start + 0, x);
        data.put(start + 1, y);
        return this;
    }

    public FloatAccessorReader setXYZ(int element, float x, float y, float z) {
        FloatBuffer data = getBuffer();
        int start = element * getNumComponents();
        data.put(start + 0, x);
        data.put(start + 1, y);
        data.put(start + 2, z);
        return this;
    }

    public FloatAccessorReader setXYZW(int element, float x, float y, float z, float w) {
        FloatBuffer data = getBuffer();
        int start = element * getNumComponents();
        data.put(start + 0, x);
        data.put(start + 1, y);
        data.put(start + 2, z);
        data.put(start + 3, w);
        return this;
    }

    /**
     * Only VEC3 accessors are accepted; the element count is fixed when the iterator is created.
     */
    public Iterator<IPoint3D> point3DIterator() {
        if (accessor.getItemType() != BufferAttribute.Type.VEC3) {
            throw new UnsupportedOperationException("Accessor is not of VEC3");
        }

        return new Iterator<IPoint3D>() {

            private int elementIndex = 0;
            private int totalElements = accessor.getCount();
            // One Point3D is reused, so each next() overwrites the value returned before; callers
            // that keep points must copy them.
            private IPoint3D result = new Point3D();

            @Override
            public boolean hasNext() {
                return elementIndex < totalElements;
            }

            @Override
            public IPoint3D next() {
                if (!hasNext()) {
                    throw new NoSuchElementException("no more elements");
                }
                result.set(get(elementIndex, 0), get(elementIndex, 1), get(elementIndex, 2));
                elementIndex++;
                return result;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("remove");
            }
        };
    }

    public Iterator<Matrix4f> matrix4fIterator() {
        if (accessor.getItemType() != BufferAttribute.Type.MAT4) {
            throw new UnsupportedOperationException("Accessor is not of MAT4");
        }
        return new Iterator<Matrix4f>() {

            private int elementIndex = 0;
            private int totalElements = accessor.getCount();
            private Matrix4f result = new Matrix4f();
            private float[] resultFloats = new float[16];

            @Override
            public boolean hasNext() {
                return elementIndex < totalElements;
            }

            @Override
            public Matrix4f next() {
                if (!hasNext()) {
                    throw new NoSuchElementException("no more elements");
                }
                // Fills all 16 floats of the scratch array from float index element*16, i.e. the
                // matrices are read as consecutive 16-float blocks.
                read(resultFloats, elementIndex * 16);
                result.set(resultFloats, false);
                elementIndex++;
                return result;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("remove");
            }
        };
    }
}
