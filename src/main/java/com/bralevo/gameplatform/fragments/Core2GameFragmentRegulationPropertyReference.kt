/*
 * Bound MutablePropertyReference0 for the regulation property of one Core2GameFragment. get and
 * set cast the receiver given at construction and access regulation directly, while name, owner
 * class and JVM signature let reflection identify the property.
 */
package com.bralevo.gameplatform.fragments

import com.bralevo.gameplatform.regulations.type.AbstractRegulation
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable property reference to a Core2GameFragment's regulation property, readable and
 * writable without a direct field access.
 */
internal class Core2GameFragmentRegulationPropertyReference(fragment: Core2GameFragment) :
    MutablePropertyReference0(fragment) {
  override fun get(): Any {
    return (receiver as Core2GameFragment).regulation
  }

  /**
   * Any value that is not an AbstractRegulation fails the cast and leaves the receiver's
   * regulation as it was.
   */
  override fun set(value: Any?) {
    (receiver as Core2GameFragment).regulation = value as AbstractRegulation<*>
  }

  override val name: String
    get() = "regulation"

  override fun getOwner(): KDeclarationContainer {
    return Core2GameFragment::class
  }

  override fun getSignature(): String {
    // JVM getter signature for regulation; keep it in step with the property's name and type.
    return "getRegulation()Lcom/bralevo/gameplatform/regulations/type/AbstractRegulation;"
  }
}
