/*
 * Lists Message classes on a service interface; ServicesProxy registers each with the connector's
 * type resolver when a proxy for that interface is built.
 */
package com.bralevo.core.client.api.annotations;

import com.bralevo.core.messages.api.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResolverTypes {
    Class<? extends Message>[] messages();
}
