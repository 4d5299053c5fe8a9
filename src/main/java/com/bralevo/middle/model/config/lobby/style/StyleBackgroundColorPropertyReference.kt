/*
 * Exposes one Style's backgroundColor as a writable, zero-argument property reference. Reads and
 * writes go straight to the captured instance, while owner, name and signature describe the
 * property to reflection.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundColor; get and set act on the captured Style.
 */
internal class StyleBackgroundColorPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns whatever String or null the field holds now, so an earlier set through this
     * reference or directly on Style shows up here.
     */
    override fun get(): Any? = (receiver as Style).backgroundColor

    /**
     * Non-String values throw ClassCastException; null clears the color.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundColor = value as String?
    }

    override val name: String
        get() = "backgroundColor"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Getter signature must match the property or reflection lookups will not resolve.
     */
    override fun getSignature(): String = "getBackgroundColor()Ljava/lang/String;"
}
