/*
 * Pools scratch matrix sets so math code can reuse them instead of allocating. The static deque is
 * not synchronized, and a set must not be used after release or released twice, or two callers
 * would share it.
 */
package com.bralevo.ngm.uicore.common;

import java.util.ArrayDeque;

/** Scratch objects for math on the engine thread: take a set with get(), hand it back with release(). */
public class TempVars {

    private static final ArrayDeque<TempVars> pool = new ArrayDeque<>();

    public final Matrix4f mat4 = new Matrix4f();
    public final Matrix3f mat3 = new Matrix3f();

    private TempVars() {
    }

    public static TempVars get() {
        TempVars vars = pool.poll();
        return vars != null ? vars : new TempVars();
    }

    public void release() {
        pool.push(this);
    }
}
