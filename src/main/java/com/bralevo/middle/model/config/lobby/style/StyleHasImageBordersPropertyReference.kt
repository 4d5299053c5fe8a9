/*
 * Lets callers read and change the nullable hasImageBorders flag of one Style through Kotlin's
 * bound mutable property reference. get and set delegate straight to the receiver Style.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the hasImageBorders property of [Style].
 */
internal class StyleHasImageBordersPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is the Style KClass, obtained from its Java class.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name matches the property as declared, so this reference is equal to another
     * hasImageBorders reference bound to the same Style.
     */
    override val name: String get() = "hasImageBorders"
    /**
     * The JVM getter has no get prefix, so the signature names hasImageBorders directly.
     */
    override fun getSignature(): String = "hasImageBorders()Ljava/lang/Boolean;"

    /**
     * Style exposes explicit hasImageBorders and setHasImageBorders methods rather than property
     * syntax, so these are called directly.
     */
    override fun get(): Boolean? = (receiver as Style).hasImageBorders

    /**
     * A null value is passed through to setHasImageBorders unchanged.
     */
    override fun set(value: Any?) {
        (receiver as Style).hasImageBorders = value as Boolean?
    }

}
