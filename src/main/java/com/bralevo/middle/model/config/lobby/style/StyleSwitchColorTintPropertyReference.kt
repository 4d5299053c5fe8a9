/*
 * Binds one Style and exposes its switchColorTint string through Kotlin's mutable property
 * reference. get and set forward to that Style, and the base class compares owner, name, signature
 * and receiver for equality.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the switchColorTint property of one Style instance. Setting a non-String
 * value throws ClassCastException, while null is accepted and stored.
 */
internal class StyleSwitchColorTintPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * The result is typed Any?, so callers must cast it to String? themselves.
     */
    override fun get(): Any?  = (receiver as Style).switchColorTint
    override fun set(value: Any?) { (receiver as Style).switchColorTint = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getSwitchColorTint()Ljava/lang/String;"
    override val name: String get() = "switchColorTint"
}
