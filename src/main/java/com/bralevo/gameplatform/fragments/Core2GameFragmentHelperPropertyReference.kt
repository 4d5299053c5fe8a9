/*
 * Bound property reference, in the form of the Kotlin runtime's MutablePropertyReference0, for the
 * helper property of one Core2GameFragment. get and set cast the bound receiver to
 * Core2GameFragment and then read or write helper, while name, owner and signature describe the
 * property to reflection.
 */
package com.bralevo.gameplatform.fragments

import com.bralevo.gameplatform.fragments.helpers.CoreTwoFragmentHelper
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable property reference bound to one Core2GameFragment, exposing its helper property so
 * callers can read or replace it through reflection-style access.
 */
internal class Core2GameFragmentHelperPropertyReference(fragment: Core2GameFragment) :
    MutablePropertyReference0(fragment) {
  override fun get(): Any {
    return (receiver as Core2GameFragment).helper
  }

  /**
   * Throws ClassCastException when the value is not a CoreTwoFragmentHelper, and the receiver's
   * helper is left unchanged.
   */
  override fun set(value: Any?) {
    (receiver as Core2GameFragment).helper = value as CoreTwoFragmentHelper
  }

  override val name: String
    get() = "helper"

  override fun getOwner(): KDeclarationContainer {
    return Core2GameFragment::class
  }

  override fun getSignature(): String {
    // JVM getter signature that identifies the helper property; it must match the getter's name
    // and return type.
    return "getHelper()Lcom/bralevo/gameplatform/fragments/helpers/CoreTwoFragmentHelper;"
  }
}
