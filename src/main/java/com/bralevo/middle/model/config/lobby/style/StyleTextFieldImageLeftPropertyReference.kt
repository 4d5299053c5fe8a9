/*
 * Exposes the textFieldImageLeft string of one Style as a bound mutable property reference, so it
 * can be read and assigned through Kotlin's reflection interface.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to textFieldImageLeft of one Style. set accepts String or null, and any other
 * type throws ClassCastException during the cast.
 */
internal class StyleTextFieldImageLeftPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Returned as Any?, carrying the String or null from Style unchanged.
     */
    override fun get(): Any?  = (receiver as Style).textFieldImageLeft
    override fun set(value: Any?) { (receiver as Style).textFieldImageLeft = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * Its descriptor must match Style's generated getter or reflection lookups fail.
     */
    override fun getSignature(): String = "getTextFieldImageLeft()Ljava/lang/String;"
    /**
     * This name is compared together with the signature and the receiver in equality checks.
     */
    override val name: String get() = "textFieldImageLeft"
}
