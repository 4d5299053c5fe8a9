/*
 * Marks a service-method parameter with the name of the request-class setter that ServicesProxy
 * calls reflectively with that argument.
 */
package com.bralevo.core.client.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindToMethod {
    String value();
}
