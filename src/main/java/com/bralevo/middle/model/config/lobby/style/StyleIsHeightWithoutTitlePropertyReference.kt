/*
 * Exposes the nullable isHeightWithoutTitle flag of one Style as a bound mutable property
 * reference. It can then be read or set like any Kotlin property through the reflection interface.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the isHeightWithoutTitle property of [Style].
 */
internal class StyleIsHeightWithoutTitlePropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override val name: String get() = "isHeightWithoutTitle"
    /**
     * Boolean properties whose names start with "is" keep that name as the getter, so there is no
     * get prefix.
     */
    override fun getSignature(): String = "isHeightWithoutTitle()Ljava/lang/Boolean;"

    /**
     * Three results are possible: true, false, or null when Style has no value.
     */
    override fun get(): Boolean? = (receiver as Style).isHeightWithoutTitle

    /**
     * The value is nullable Boolean, so null is stored as is.
     */
    override fun set(value: Any?) {
        (receiver as Style).isHeightWithoutTitle = value as Boolean?
    }

}
