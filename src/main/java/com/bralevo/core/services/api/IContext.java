/*
 * Exposes only a boxed Long id for the connection context.
 */
package com.bralevo.core.services.api;

/**
 * A client connection's context, identified by its id.
 */
public interface IContext {

    Long getId();
}
