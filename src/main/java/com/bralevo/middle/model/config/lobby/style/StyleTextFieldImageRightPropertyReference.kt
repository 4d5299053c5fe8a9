/*
 * Exposes the textFieldImageRight string of one Style as a bound mutable property reference. It
 * mirrors the left-image reference, reading and writing through the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to textFieldImageRight of one Style. set accepts String or null, and any other
 * type throws ClassCastException during the cast.
 */
internal class StyleTextFieldImageRightPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Returned as Any?, carrying the String or null from Style unchanged.
     */
    override fun get(): Any?  = (receiver as Style).textFieldImageRight
    override fun set(value: Any?) { (receiver as Style).textFieldImageRight = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * Its descriptor must match Style's generated getter or reflection lookups fail.
     */
    override fun getSignature(): String = "getTextFieldImageRight()Ljava/lang/String;"
    /**
     * The name must match the declared property for this reference to equal other references to
     * the same property.
     */
    override val name: String get() = "textFieldImageRight"
}
