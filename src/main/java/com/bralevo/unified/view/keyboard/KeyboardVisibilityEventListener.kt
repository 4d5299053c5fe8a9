/*
 * Callback contract that receives the keyboard's new open state on each change.
 */
package com.bralevo.unified.view.keyboard

interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean)
}
