/*
 * Exposes the gridGameTileStyle string of a single Style as a bound mutable property reference.
 * Code written against the reflection API can then read or assign it without naming Style
 * directly.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gridGameTileStyle property of [Style].
 */
internal class StyleGridGameTileStylePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * This name, together with the owner and the signature, tells this reference apart from the
     * other references bound to the same Style.
     */
    override val name: String get() = "gridGameTileStyle"
    /**
     * The JVM getter returns a boxed String reference type, which matches the nullable property.
     */
    override fun getSignature(): String = "getGridGameTileStyle()Ljava/lang/String;"

    override fun get(): String? = (receiver as Style).gridGameTileStyle

    /**
     * Null passes the cast, so the field can be reset through this reference.
     */
    override fun set(value: Any?) {
        (receiver as Style).gridGameTileStyle = value as String?
    }

}
