/*
 * Binds one Style and lets its imageUrlLand string be read and written through Kotlin's mutable
 * property reference. Each call delegates to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the imageUrlLand property of [Style].
 */
internal class StyleImageUrlLandPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "imageUrlLand"
    /**
     * The getter descriptor returns a boxed String reference.
     */
    override fun getSignature(): String = "getImageUrlLand()Ljava/lang/String;"

    /**
     * Null is passed back unchanged when Style has no value, and the string is not checked or
     * altered here.
     */
    override fun get(): String? = (receiver as Style).imageUrlLand

    /**
     * The assignment stores the value as given on the receiver.
     */
    override fun set(value: Any?) {
        (receiver as Style).imageUrlLand = value as String?
    }

}
