/*
 * Field marker that makes the shared Gson skip that field when reading and writing JSON.
 */
package com.bralevo.gateway.protocols.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserExclude {}
