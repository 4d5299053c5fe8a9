/*
 * Bound MutablePropertyReference0 for Style.adjustCategoryTitleSize, usable where a
 * KMutableProperty0 is expected. The base class keeps the receiver, and get and set cast it back
 * to Style on each call.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable reference to Style.adjustCategoryTitleSize; the value is a nullable Boolean, so
 * null means unset.
 */
internal class StyleAdjustCategoryTitleSizePropertyReference(style: Style) : MutablePropertyReference0(style) {
    /**
     * Null means unset and is returned as it is, not turned into false.
     */
    override fun get(): Any? = (receiver as Style).adjustCategoryTitleSize

    /**
     * Casting to Boolean? lets null through but throws ClassCastException for other types.
     */
    override fun set(value: Any?) {
        (receiver as Style).adjustCategoryTitleSize = value as Boolean?
    }

    override val name: String
        get() = "adjustCategoryTitleSize"

    /**
     * The owner names Style as the declaring class, which matches the name and signature.
     */
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)

    /**
     * The boxed java.lang.Boolean in the descriptor follows from the nullable Kotlin type.
     */
    override fun getSignature(): String = "getAdjustCategoryTitleSize()Ljava/lang/Boolean;"
}
