/*
 * Binds one Style so its topBarLeftImage string can be read and written through Kotlin's mutable
 * property reference. Each call is forwarded to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to topBarLeftImage of the receiving Style. set casts to String?, so null clears
 * it, and other types throw ClassCastException.
 */
internal class StyleTopBarLeftImagePropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Returned as Any?, holding the String or null from Style, with no check on the value.
     */
    override fun get(): Any?  = (receiver as Style).topBarLeftImage
    override fun set(value: Any?) { (receiver as Style).topBarLeftImage = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getTopBarLeftImage()Ljava/lang/String;"
    override val name: String get() = "topBarLeftImage"
}
