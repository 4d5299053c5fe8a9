/*
 * Declares a way to hand a Runnable over for running on the GL thread.
 */
package com.bralevo.gameplatform.interfaces

interface GLThreadExecutor {
    fun runOnGLThread(runnable: Runnable?)
}
