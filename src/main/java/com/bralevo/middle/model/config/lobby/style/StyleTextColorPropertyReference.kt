package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to textColor on one Style. Null is accepted, and any non-String value makes set
 * throw ClassCastException.
 */
internal class StyleTextColorPropertyReference(style: Style): MutablePropertyReference0(style) {
    override fun get(): Any?  = (receiver as Style).textColor
    override fun set(value: Any?) { (receiver as Style).textColor = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getTextColor()Ljava/lang/String;"
    override val name: String get() = "textColor"
}
