/*
 * Binds one Style and exposes its imageUrlLandActivated string through Kotlin's mutable property
 * reference. Reads and writes go straight to that Style.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the imageUrlLandActivated property of [Style].
 */
internal class StyleImageUrlLandActivatedPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * Each call resolves the Style KClass as the owner.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "imageUrlLandActivated"
    /**
     * The name and the signature must change together if the property is ever renamed.
     */
    override fun getSignature(): String = "getImageUrlLandActivated()Ljava/lang/String;"

    /**
     * Null is returned when Style reports no value, and no fallback to another image URL is made
     * here.
     */
    override fun get(): String? = (receiver as Style).imageUrlLandActivated

    /**
     * A null value clears the field; other non-String types fail the cast.
     */
    override fun set(value: Any?) {
        (receiver as Style).imageUrlLandActivated = value as String?
    }

}
