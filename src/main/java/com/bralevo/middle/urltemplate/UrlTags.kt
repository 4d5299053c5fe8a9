/*
 * A runtime-retained annotation that attaches one or more UrlTagAnnotation values to a function or
 * property accessor.
 */
package com.bralevo.middle.urltemplate

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class UrlTags(
        vararg val value: UrlTagAnnotation
)
