/*
 * Bound, writable reference to the numeric borderSize on one Style. get hands back a boxed Int or
 * null, and set requires an Int, so a caller holding a Long or Double must convert it to Int
 * first.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.borderSize; nullable Int, so null means unset.
 */
internal class StyleBorderSizePropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns a boxed Integer or null; 0 is an ordinary value and is distinct from null.
     */
    override fun get(): Any? = (receiver as Style).borderSize

    /**
     * A Long or Double throws ClassCastException; only Int or null is accepted.
     */
    override fun set(value: Any?) {
        (receiver as Style).borderSize = value as Int?
    }

    override val name: String
        get() = "borderSize"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Nullable Int becomes boxed java.lang.Integer in the descriptor.
     */
    override fun getSignature(): String = "getBorderSize()Ljava/lang/Integer;"
}
