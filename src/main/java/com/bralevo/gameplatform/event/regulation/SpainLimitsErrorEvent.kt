/*
 * Holds a mutable success flag and an optional message, with @JvmOverloads adding a one-argument
 * constructor for Java.
 */
package com.bralevo.gameplatform.event.regulation

class SpainLimitsErrorEvent @JvmOverloads constructor(
    var isSuccess: Boolean,
    var message: String? = null
)
