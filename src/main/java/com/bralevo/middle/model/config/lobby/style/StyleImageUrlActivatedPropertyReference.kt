/*
 * Offers bound get and set for the imageUrlActivated string of one Style, so reflection-based code
 * can treat that URL like any Kotlin mutable property.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the imageUrlActivated property of [Style].
 */
internal class StyleImageUrlActivatedPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "imageUrlActivated"
    /**
     * This signature must match the compiled getter for equality between references to work.
     */
    override fun getSignature(): String = "getImageUrlActivated()Ljava/lang/String;"

    /**
     * No check is made on the string, so an empty or malformed URL is returned exactly as Style
     * gives it.
     */
    override fun get(): String? = (receiver as Style).imageUrlActivated

    /**
     * Null passes the cast; any non-String value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as Style).imageUrlActivated = value as String?
    }

}
