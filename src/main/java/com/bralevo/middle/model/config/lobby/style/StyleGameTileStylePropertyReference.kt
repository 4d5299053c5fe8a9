/*
 * Exposes one Style's gameTileStyle as a bound, writable property reference. get reads and set
 * replaces the field on the instance captured at construction.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gameTileStyle property of [Style].
 */
internal class StyleGameTileStylePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner resolves to Style's KClass through Reflection.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the property Style declares.
     */
    override val name: String get() = "gameTileStyle"
    /**
     * The signature names the JVM getter, with a boxed String return, and it must match the one
     * Style really declares.
     */
    override fun getSignature(): String = "getGameTileStyle()Ljava/lang/String;"

    /**
     * Returns the current String or null directly typed, so callers need no cast.
     */
    override fun get(): String? = (receiver as Style).gameTileStyle

    /**
     * The cast to String? accepts null, so this setter can clear the field.
     */
    override fun set(value: Any?) {
        (receiver as Style).gameTileStyle = value as String?
    }

}
