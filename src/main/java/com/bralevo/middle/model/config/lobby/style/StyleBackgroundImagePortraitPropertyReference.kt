/*
 * Wraps a Style so its backgroundImagePortrait can be passed around and changed as a Kotlin
 * property reference. Each call casts the stored receiver back to Style and touches only that one
 * field.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundImagePortrait on the given instance.
 */
internal class StyleBackgroundImagePortraitPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Returns the stored String or null, with no conversion here.
     */
    override fun get(): Any? = (receiver as Style).backgroundImagePortrait

    /**
     * Accepts String or null; other types throw ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundImagePortrait = value as String?
    }

    override val name: String
        get() = "backgroundImagePortrait"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Getter descriptor; update together with the property name or type.
     */
    override fun getSignature(): String = "getBackgroundImagePortrait()Ljava/lang/String;"
}
