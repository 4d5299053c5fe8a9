/*
 * Wraps one Style so its imageUrlPressed string can be got and set through a bound Kotlin mutable
 * property reference. The reference keeps no state beyond the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the imageUrlPressed property of [Style].
 */
internal class StyleImageUrlPressedPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "imageUrlPressed"
    /**
     * The signature must stay in step with Style's compiled getter.
     */
    override fun getSignature(): String = "getImageUrlPressed()Ljava/lang/String;"

    /**
     * The value is returned exactly as Style gives it, so an empty string and null stay distinct.
     */
    override fun get(): String? = (receiver as Style).imageUrlPressed

    /**
     * The cast accepts null, so this setter can unset the URL.
     */
    override fun set(value: Any?) {
        (receiver as Style).imageUrlPressed = value as String?
    }

}
