/*
 * Reads integer components of a BufferAttribute and widens them to int. A component size of 1 or 2
 * bytes is read as a byte or a short, and any other size as a 4-byte int. Bytes and shorts are
 * masked to their unsigned range when the component type is unsigned, and are sign-extended
 * otherwise.
 */
package com.bralevo.ngm.uicore.graphic.reader;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class IntegerAccessorReader extends AccessorReader {

	private static final int BYTE_BYTES = 1;
	private static final int INT_BYTES = 4;
	private static final int SHORT_BYTES = 2;

	/**
	 * Unlike the float reader, no component type is enforced here, so any type is read by its
	 * component size.
	 */
	public IntegerAccessorReader(BufferAttribute accessor) {
		super(accessor);
	}

	public int get(int index) {
		return get(index / getNumComponents(), index % getNumComponents());
	}

	public int get(final int element, final int componentNumber) {
		GLBuffer buffer = accessor.getGLBuffer();
		int offset = buffer.getOffset();
		int stride = buffer.getStride();

		// Byte position of the component, e.g. offset 8, UNSIGNED_SHORT with 3 components, stride
		// 0, element 2, component 1 gives 8 + 2*6 + 1*2 = 22.
		int index = offset +
				element * (stride == 0 ? accessor.getComponentSize() * getNumComponents() : stride)
				+ componentNumber * accessor.getComponentSize();

		// Reads as many bytes as the component size at the computed position.
		ByteBuffer data = buffer.getData();
		if (accessor.getComponentSize() == BYTE_BYTES) {
			byte b = data.get(index);
			// An UNSIGNED_BYTE of 0xFF yields 255, while a signed one yields -1.
			return accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_BYTE ? b & 0xFF : b;
		} else if (accessor.getComponentSize() == SHORT_BYTES) {
			short s = data.getShort(index);
			return accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_SHORT ? s & 0xFFFF : s;
		}
		return data.getInt(index);
	}

	public int[] getArray() {
		if (accessor.getComponentSize() == BYTE_BYTES) {
			byte[] bytes = getByteArray();
			int[] out = new int[bytes.length];
			if (accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_BYTE) {
				for (int i = 0; i < bytes.length; i++) {
					out[i] = bytes[i] & 0xFF;
				}
			} else {
				for (int i = 0; i < bytes.length; i++) {
					out[i] = bytes[i];
				}
			}
			return out;
		} else if (accessor.getComponentSize() == SHORT_BYTES) {
			short[] shorts = getShortArray();
			int[] out = new int[shorts.length];
			for (int i = 0; i < shorts.length; i++) {
				// Masking keeps unsigned shorts in 0..65535; signed shorts are sign-extended.
				out[i] = accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_SHORT
						? shorts[i] & 0xFFFF : shorts[i];
			}
			return out;
		} else {
			return getIntegerArray();
		}
	}

	public int[] getIntegerArray() {
		IntBuffer buff = accessor.getGLBuffer().getData().asIntBuffer();
		int[] out = new int[buff.capacity()];
		buff.get(out);
		return out;
	}

	public short[] getShortArray() {
		ShortBuffer buff = accessor.getGLBuffer().getData().asShortBuffer();
		short[] out = new short[buff.capacity()];
		buff.get(out);
		return out;
	}

	public byte[] getByteArray() {
		// Unlike the int and short views, this bulk get moves the shared ByteBuffer's own
		// position.
		ByteBuffer buff = accessor.getGLBuffer().getData();
		byte[] out = new byte[buff.capacity()];
		buff.get(out);
		// Rewinding puts the position back at 0 so that later relative reads and view creations
		// start from the beginning again.
		buff.rewind();
		return out;
	}

}
