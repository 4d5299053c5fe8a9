/*
 * Exposes one Style's gradientStyleList, an OrderedJSONObject of GradientStyle values, as a bound,
 * writable property reference. get returns the object typed, and set assigns the cast value to the
 * captured Style. Only the OrderedJSONObject class is checked, because the GradientStyle type
 * argument is erased.
 */
package com.bralevo.middle.model.config.lobby.style

import com.bralevo.unified.commons.model.OrderedJSONObject
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference to the gradientStyleList property of [Style].
 */
internal class StyleGradientStyleListPropertyReference(obj: Style): MutablePropertyReference0(obj) {
    /**
     * The owner is Style's KClass, obtained through Reflection.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    /**
     * The name must match the Style property exactly, despite what the type is.
     */
    override val name: String get() = "gradientStyleList"
    /**
     * The type is the project's OrderedJSONObject, not a list, even though the property name ends
     * in List.
     */
    override fun getSignature(): String = "getGradientStyleList()Lcom/bralevo/unified/commons/model/OrderedJSONObject;"

    /**
     * Returns the held object or null, typed so that callers can use its GradientStyle values
     * without a cast.
     */
    override fun get(): OrderedJSONObject<GradientStyle>? = (receiver as Style).gradientStyleList

    /**
     * Null is accepted; any other type throws ClassCastException before the assignment.
     */
    override fun set(value: Any?) {
        (receiver as Style).gradientStyleList = value as OrderedJSONObject<GradientStyle>?
    }

}
