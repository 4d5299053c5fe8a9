/*
 * Reads and writes background_description_color on the single Style captured at construction,
 * using the standard bound mutable reference API. Name and signature both follow the snake_case
 * spelling, so reflection matches the real accessor.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to the snake_case property background_description_color; the name is
 * kept exactly as declared.
 */
internal class StyleBackgroundDescriptionColorPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the live field value, so the next get sees any write made since.
     */
    override fun get(): Any? = (receiver as Style).background_description_color

    /**
     * Only a String or null passes the cast. Anything else throws ClassCastException before the
     * field is assigned, so the old value stays in place.
     */
    override fun set(value: Any?) {
        (receiver as Style).background_description_color = value as String?
    }

    /**
     * Must equal the property name character for character, underscores included.
     */
    override val name: String
        get() = "background_description_color"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Getter name capitalizes only the first letter, giving getBackground_description_color.
     */
    override fun getSignature(): String = "getBackground_description_color()Ljava/lang/String;"
}
