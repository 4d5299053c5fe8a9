/*
 * Bound Kotlin property reference to the model property of one MultipleGamesActivity. The activity
 * is the receiver given to MutablePropertyReference0, and get and set cast it back to reach the
 * property. The name, owner and signature together describe that property to Kotlin reflection.
 */
package com.bralevo.unified.multiple

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to the activity's "model" property
internal class MultipleGamesActivityModelPropertyReference(activity: MultipleGamesActivity) : MutablePropertyReference0(activity) {

	/**
	 * Reads the property live from the bound activity on each call, so no value is cached here.
	 */
	override fun get(): Any? = (receiver as MultipleGamesActivity).model

	/**
	 * Throws ClassCastException if the value is not a MultipleGamesContract.Model.
	 */
	override fun set(value: Any?) {
		(receiver as MultipleGamesActivity).model = value as MultipleGamesContract.Model
	}

	override val name: String
		get() = "model"

	/**
	 * The owner is the activity's KClass, the class that declares model.
	 */
	override fun getOwner(): KDeclarationContainer = MultipleGamesActivity::class

	/**
	 * JVM getter signature of the property, used by Kotlin reflection to resolve it.
	 */
	override fun getSignature(): String = "getModel()Lcom/bralevo/unified/multiple/MultipleGamesContract\$Model;"
}
