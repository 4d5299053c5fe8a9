/*
 * Binds one Style so its nullable textSize integer can be read and written through Kotlin's
 * mutable property reference. Each call is delegated to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to textSize. Being Int?, null is a valid value, and a non-Int value passed to
 * set throws ClassCastException.
 */
internal class StyleTextSizePropertyReference(style: Style): MutablePropertyReference0(style) {
    override fun get(): Any?  = (receiver as Style).textSize
    /**
     * A Long, or a Double such as 12.0, fails the cast even when its value is whole. Only a boxed
     * Int or null is assigned.
     */
    override fun set(value: Any?) { (receiver as Style).textSize = value as Int? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The boxed Integer appears in the descriptor because the property is nullable.
     */
    override fun getSignature(): String = "getTextSize()Ljava/lang/Integer;"
    override val name: String get() = "textSize"
}
