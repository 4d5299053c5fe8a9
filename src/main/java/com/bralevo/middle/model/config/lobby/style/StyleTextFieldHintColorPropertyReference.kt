/*
 * Binds one Style so its textFieldHintColor string can be read and set through Kotlin's mutable
 * property reference. Each call is forwarded to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to textFieldHintColor of the receiving Style. set accepts String or null, and
 * any other type throws ClassCastException.
 */
internal class StyleTextFieldHintColorPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Returned as Any?, so the caller casts it to String? and handles null when no hint color is
     * set.
     */
    override fun get(): Any?  = (receiver as Style).textFieldHintColor
    override fun set(value: Any?) { (receiver as Style).textFieldHintColor = value as String? }
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * Its name and descriptor must stay in step with Style's getter.
     */
    override fun getSignature(): String = "getTextFieldHintColor()Ljava/lang/String;"
    override val name: String get() = "textFieldHintColor"
}
