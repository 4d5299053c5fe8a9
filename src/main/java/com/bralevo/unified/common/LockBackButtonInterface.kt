package com.bralevo.unified.common

/**
 * Calling with false undoes an earlier lock.
 */
interface LockBackButtonInterface {
    /**
     * Locks or unlocks back button navigation
     * @param isLocked - to lock[true] or unlock[false]
     * */
    fun lockBackButton(isLocked: Boolean)
}
