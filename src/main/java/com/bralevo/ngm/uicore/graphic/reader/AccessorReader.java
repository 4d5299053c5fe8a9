/*
 * Base for typed readers over a BufferAttribute. It holds the attribute and rejects a null one,
 * and the two-argument constructor also rejects an attribute whose component type differs from the
 * one expected. The element count and the components per element are read straight from the
 * attribute.
 */
package com.bralevo.ngm.uicore.graphic.reader;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;

import java.util.Objects;

public abstract class AccessorReader {

	protected BufferAttribute accessor;

	protected AccessorReader(BufferAttribute accessor) {
		Objects.requireNonNull(accessor, "accessor can't be null");
		this.accessor = accessor;
	}

	protected AccessorReader(BufferAttribute accessor, BufferAttribute.ComponentType compType) {
		this(accessor);
		if (accessor.getComponentType() != compType) {
			throw new IllegalArgumentException("accessor must be of components: "
					+ compType + ", actual is " + accessor.getComponentType());
		}
	}

	public BufferAttribute getAccessor() {
		return accessor;
	}

	public int getCount() {
		return accessor.getCount();
	}

	public int getNumComponents() {
		return accessor.getItemSize();
	}

}
