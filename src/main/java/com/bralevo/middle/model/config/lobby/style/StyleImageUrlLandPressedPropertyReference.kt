/*
 * Gives the imageUrlLandPressed string of one Style a bound mutable property reference. Callers
 * can read and assign it through this reference instead of calling Style's accessors directly.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the imageUrlLandPressed property of [Style].
 */
internal class StyleImageUrlLandPressedPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "imageUrlLandPressed"
    /**
     * This identifies the getter on the JVM for reflection and equality.
     */
    override fun getSignature(): String = "getImageUrlLandPressed()Ljava/lang/String;"

    /**
     * Each call reads Style afresh. Nothing is cached in this reference, which keeps only the
     * receiver.
     */
    override fun get(): String? = (receiver as Style).imageUrlLandPressed

    /**
     * A non-String argument throws ClassCastException before the assignment.
     */
    override fun set(value: Any?) {
        (receiver as Style).imageUrlLandPressed = value as String?
    }

}
