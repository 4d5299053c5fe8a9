/*
 * Lets the url string of one Style be read and written through a bound Kotlin mutable property
 * reference. Each call is forwarded to the receiver.
 */
package com.bralevo.middle.model.config.lobby.style

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to the url property of one Style. It accepts String or null. Other types fail
 * the cast in set.
 */
internal class StyleUrlPropertyReference(style: Style): MutablePropertyReference0(style) {
    /**
     * The URL is returned as Any? with no format check.
     */
    override fun get(): Any?  = (receiver as Style).url
    override fun set(value: Any?) { (receiver as Style).url = value as String? }
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(Style::class.java)
    override fun getSignature(): String = "getUrl()Ljava/lang/String;"
    override val name: String get() = "url"
}
