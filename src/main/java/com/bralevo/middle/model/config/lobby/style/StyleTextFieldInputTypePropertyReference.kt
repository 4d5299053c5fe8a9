/*
 * Binds one Style and gives its textFieldInputType string bound get and set through Kotlin's
 * mutable property reference. Each call is delegated to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to textFieldInputType on one Style. The value is kept as a String, and null is
 * allowed. Non-String input throws ClassCastException.
 */
internal class StyleTextFieldInputTypePropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * The string is returned without validation. Any value Style holds, including an empty one,
     * reaches the caller as Any?.
     */
    override fun get(): Any?  = (receiver as Style).textFieldInputType
    override fun set(value: Any?) { (receiver as Style).textFieldInputType = value as String? }
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * Its descriptor must match the getter.
     */
    override fun getSignature(): String = "getTextFieldInputType()Ljava/lang/String;"
    override val name: String get() = "textFieldInputType"
}
