/*
 * Wraps TypeFactory.forClass with override allowed and fail-fast disabled, returned through an
 * unchecked raw type.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.reflection.TypeFactory;

public class SilentTypeFactory {

	public static <T> TypeFactory<T> forClass(Class<? extends T> clazz) {
		TypeFactory factory = TypeFactory.forClass(clazz);
		factory.allowOverride(true);
		factory.failFast(false);
		return factory;
	}
}
