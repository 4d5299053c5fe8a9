/*
 * Runtime-retained annotation that names a URL placeholder on a handler function or accessor, with
 * async and path-variable flags.
 */
package com.bralevo.middle.urltemplate

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class UrlTagAnnotation(val isAsync: Boolean = false, val isPathVariable: Boolean = false, val value: String)
