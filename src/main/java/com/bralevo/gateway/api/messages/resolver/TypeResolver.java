/*
 * Eager singleton: the private constructor leaves the static instance as the only TypeResolver,
 * and getInstance always returns that one object.
 */
package com.bralevo.gateway.api.messages.resolver;

import com.bralevo.core.client.socket.ClientTypeResolver;

/**
 * The process-wide resolver, used by a deserializer that was given none of its own.
 */
public class TypeResolver extends ClientTypeResolver {

	private static final TypeResolver instance = new TypeResolver();

	private TypeResolver() {
	}

	public static TypeResolver getInstance() {
		return instance;
	}

}
