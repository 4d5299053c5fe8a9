/*
 * Bound MutablePropertyReference0 for the activityDelegate property of one
 * AbstractGameFragmentHelper. get and set cast the stored receiver and access the property
 * directly, while name, owner and signature describe it to reflection.
 */
package com.bralevo.gameplatform.fragments.helpers

import com.bralevo.gameplatform.overlay.GameActivityDelegate
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable property reference to a helper's activityDelegate, letting the delegate be read or
 * swapped through the reference.
 */
internal class AbstractGameFragmentHelperActivityDelegatePropertyReference(helper: AbstractGameFragmentHelper) :
    MutablePropertyReference0(helper) {
  override fun get(): Any {
    return (receiver as AbstractGameFragmentHelper).activityDelegate
  }

  /**
   * A value that is not a GameActivityDelegate throws ClassCastException before anything is
   * assigned.
   */
  override fun set(value: Any?) {
    (receiver as AbstractGameFragmentHelper).activityDelegate = value as GameActivityDelegate
  }

  override val name: String
    get() = "activityDelegate"

  override fun getOwner(): KDeclarationContainer {
    return AbstractGameFragmentHelper::class
  }

  /**
   * Must keep matching the getter's name and the delegate's class path.
   */
  override fun getSignature(): String {
    return "getActivityDelegate()Lcom/bralevo/gameplatform/overlay/GameActivityDelegate;"
  }
}
