/*
 * Exposes the Boolean clipPadding of one Style as a bound, writable property reference. The
 * constructor's Style becomes the receiver, and get and set cast it back on each call. get narrows
 * its return type, so Kotlin callers get a Boolean? without casting.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the clipPadding property of [Style].
 */
internal class StyleClipPaddingPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style, the same as every other property reference here, so references to different
     * properties differ only by name and signature.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * Name, signature and accessors must all keep pointing at the clipPadding property.
     */
    override val name: String get() = "clipPadding"
    /**
     * A nullable Boolean is boxed, so the descriptor names java.lang.Boolean rather than the
     * primitive boolean.
     */
    override fun getSignature(): String = "getClipPadding()Ljava/lang/Boolean;"

    /**
     * Returns true, false or null, read from the bound Style at call time.
     */
    override fun get(): Boolean? = (receiver as Style).clipPadding

    /**
     * A non-Boolean value throws ClassCastException; null is accepted and stored as is.
     */
    override fun set(value: Any?) {
        (receiver as Style).clipPadding = value as Boolean?
    }

}
