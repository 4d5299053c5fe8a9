/*
 * Binds one Style so its nullable tabHeight integer can be read and set through Kotlin's mutable
 * property reference. Each call is forwarded to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to tabHeight. The boxed Int? type means null is valid, and a non-Int value
 * throws ClassCastException in set.
 */
internal class StyleTabHeightPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * The height comes back as Any?, holding a boxed Int or null, with no range check.
     */
    override fun get(): Any?  = (receiver as Style).tabHeight
    override fun set(value: Any?) { (receiver as Style).tabHeight = value as Int? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getTabHeight()Ljava/lang/Integer;"
    override val name: String get() = "tabHeight"
}
