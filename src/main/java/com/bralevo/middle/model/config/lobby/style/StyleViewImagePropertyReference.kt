/*
 * Gives Kotlin reflection a read-write handle on one Style's viewImage: get and set go through the
 * receiver passed in, while owner, name and signature describe the property itself.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to viewImage on one Style. It is stored as a plain String, and null is allowed.
 * A non-String value throws ClassCastException.
 */
internal class StyleViewImagePropertyReference(style: Style): MutablePropertyReference0(style) {
    override fun get(): Any?  = (receiver as Style).viewImage
    override fun set(value: Any?) { (receiver as Style).viewImage = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * JVM descriptor of the getter: it takes no arguments and returns a String.
     */
    override fun getSignature(): String = "getViewImage()Ljava/lang/String;"
    override val name: String get() = "viewImage"
}
