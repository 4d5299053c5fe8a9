/*
 * Lets generic code read and replace backgroundColorAlpha on one Style instance through Kotlin's
 * bound property reference API. The Style passed to the constructor becomes the bound receiver,
 * and get and set cast it back to Style on every call.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.backgroundColorAlpha, typed as a nullable String rather than a
 * number.
 */
internal class StyleBackgroundColorAlphaPropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * The receiver is always the Style handed to the constructor, so this reads that instance's
     * current value at call time.
     */
    override fun get(): Any? = (receiver as Style).backgroundColorAlpha

    /**
     * Passing a number instead of a String throws ClassCastException here.
     */
    override fun set(value: Any?) {
        (receiver as Style).backgroundColorAlpha = value as String?
    }

    override val name: String
        get() = "backgroundColorAlpha"

    /**
     * Owner, name and signature together identify the property to Kotlin reflection and to
     * reference equality.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * Descriptor reflects the String return type.
     */
    override fun getSignature(): String = "getBackgroundColorAlpha()Ljava/lang/String;"
}
