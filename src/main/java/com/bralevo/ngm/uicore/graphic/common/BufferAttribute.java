/*
 * Describes a block of vertex or index data held in a GLBuffer, together with the layout needed to
 * read it: how many components make one item (Type) and the GL type and byte width of each
 * component (ComponentType). The static wrap methods pack Java arrays into native-order direct
 * byte buffers and choose the component type. Counts and byte sizes are then derived from the
 * buffer size and the two enums. A version counter, raised by setNeedsUpdate, lets consumers see
 * that the data must be uploaded again.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferAttribute {

    /**
     * Starts at 0 and is raised by each constructor, so a freshly built attribute reports version
     * 1.
     */
    private int version = 0;

    private GLBuffer glBuffer;

    private Type itemType;
    private ComponentType componentType;

    public static BufferAttribute wrap(int[] array, Type itemType) {
        int max = 0;
        for (int value : array) {
            max = Math.max(max, value);
        }
        // The widest value picks the component width: [0, 3, 70000] has max 70000 and becomes
        // UNSIGNED_INT, taking 12 bytes, while [0, 1, 2] becomes UNSIGNED_SHORT, taking 6 bytes.
        ComponentType componentType = max > 65535 ? ComponentType.UNSIGNED_INT : ComponentType.UNSIGNED_SHORT;
        ByteBuffer bb = ByteBuffer.allocateDirect(array.length * componentType.bytes).order(ByteOrder.nativeOrder());
        for (int i : array) {
            if (componentType == ComponentType.UNSIGNED_SHORT) {
                // Keeps the low 16 bits, so values up to 65535 read back unchanged as unsigned
                // shorts.
                bb.putShort((short) (i & 0xFFFF));
            } else {
                bb.putInt(i);
            }
        }
        ((Buffer) bb).position(0);
        return new BufferAttribute(new GLBuffer(bb), itemType, componentType);
    }

    public static BufferAttribute wrap(float[] array, Type itemType) {
        ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4).order(ByteOrder.nativeOrder());
        // Writes through a float view that has its own position, so bb itself stays at position 0
        // and needs no rewind.
        bb.asFloatBuffer().put(array);
        return new BufferAttribute(new GLBuffer(bb), itemType, ComponentType.FLOAT);
    }

    /**
     * Creates copy of attribute
     */
    public BufferAttribute(BufferAttribute attribute) {
        // The copy shares the same GLBuffer object as the source rather than duplicating its data.
        this.glBuffer = attribute.glBuffer;
        this.itemType = attribute.itemType;
        this.componentType = attribute.componentType;
        setNeedsUpdate();
    }

    public BufferAttribute(GLBuffer glBuffer, Type itemType, ComponentType componentType) {
        this.glBuffer = glBuffer;
        this.itemType = itemType;
        this.componentType = componentType;
        setNeedsUpdate();
    }

    public void setNeedsUpdate() {
        version++;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns GLBuffer
     */
    public GLBuffer getGLBuffer() {
        return glBuffer;
    }

    /**
     * Count of elements
     */
    public int getCount() {
        int buffer_size = glBuffer.getBufferSize();
        // A 48-byte buffer of VEC3 FLOAT items gives 48 / 3 / 4 = 4.
        return buffer_size / getItemSize() / getComponentSize();
    }

    /**
     * How many elements in single item
     */
    public int getItemSize() {
        return itemType.getComponents();
    }

    /**
     * Returns size of component in bytes
     */
    public int getComponentSize() {
        return componentType.getBytes();
    }

    /**
     * Returns value of element type, for example gl.UNSIGNED_SHORT
     */
    public int getElementType() {
        return componentType.getValue();
    }

    /**
     * Returns size of element in bytes
     */
    public int getElementSizeInBytes() {
        return getItemSize() * getComponentSize();
    }

    public Type getItemType() {
        return itemType;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public enum ComponentType {
        BYTE(0x1400, 1), UNSIGNED_BYTE(0x1401, 1), SHORT(0x1402, 2), UNSIGNED_SHORT(0x1403, 2), UNSIGNED_INT(0x1405, 4), FLOAT(0x1406, 4);

        int value;
        int bytes;
        ComponentType(int value, int bytes) {
            this.value = value;
            this.bytes = bytes;
        }

        public int getValue() {
            return value;
        }

        public int getBytes() {
            return bytes;
        }

        /**
         * Returns null when no constant carries the given GL value.
         */
        public static ComponentType fromValue(int value) {
            for (ComponentType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum Type {
        SCALAR(1), VEC2(2), VEC3(3), VEC4(4), MAT2(4), MAT3(9), MAT4(16);

        private int components;

        Type(int components) {
            this.components = components;
        }

        public int getComponents() {
            return components;
        }
    }
}
