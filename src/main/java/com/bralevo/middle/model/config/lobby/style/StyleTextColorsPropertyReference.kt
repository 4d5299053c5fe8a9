/*
 * Lets the textColors list of one Style be read or replaced through a bound Kotlin mutable
 * property reference. Both calls go to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Element types are unchecked because of erasure. Only the List itself is verified, so wrong
 * elements surface later on read.
 */
@Suppress("UNCHECKED_CAST")
internal class StyleTextColorsPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * Bound reference to textColors.
     */
    override fun get(): Any?  = (receiver as Style).textColors
    /**
     * Null is assigned as given. A value that is not a List throws ClassCastException before Style
     * is touched.
     */
    override fun set(value: Any?) { (receiver as Style).textColors = value as MutableList<String>? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getTextColors()Ljava/util/List;"
    override val name: String get() = "textColors"
}
