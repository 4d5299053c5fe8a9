/*
 * Bound, writable reference to a Style property that holds an OrderedJSONObject of Strings. get
 * returns the object the Style holds, and set assigns whichever OrderedJSONObject it is given
 * after the cast.
 */
package com.bralevo.middle.model.config.lobby.style

import com.bralevo.unified.commons.model.OrderedJSONObject
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.buttonColors, held as an OrderedJSONObject rather than a
 * String.
 */
internal class StyleButtonColorsPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * The result is typed Any?, so callers cast it back to OrderedJSONObject themselves.
     */
    override fun get(): Any? = (receiver as Style).buttonColors

    /**
     * Only OrderedJSONObject or null is accepted; other JSON types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).buttonColors = value as OrderedJSONObject<String>?
    }

    /**
     * The name matches the Style property exactly. Equality between references also compares
     * owner, signature and the bound Style.
     */
    override val name: String
        get() = "buttonColors"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor names the full OrderedJSONObject class and must follow any package move.
     */
    override fun getSignature(): String = "getButtonColors()Lcom/bralevo/unified/commons/model/OrderedJSONObject;"
}
