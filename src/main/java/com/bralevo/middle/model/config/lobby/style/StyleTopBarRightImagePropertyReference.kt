/*
 * Exposes the topBarRightImage string of one Style through a bound Kotlin mutable property
 * reference. It mirrors the left-image reference, with get and set forwarded to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to topBarRightImage of the receiving Style. set casts to String?, so null clears
 * it, and other types throw ClassCastException.
 */
internal class StyleTopBarRightImagePropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Returned as Any?, holding the String or null from Style, with no check on the value.
     */
    override fun get(): Any?  = (receiver as Style).topBarRightImage
    override fun set(value: Any?) { (receiver as Style).topBarRightImage = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getTopBarRightImage()Ljava/lang/String;"
    override val name: String get() = "topBarRightImage"
}
