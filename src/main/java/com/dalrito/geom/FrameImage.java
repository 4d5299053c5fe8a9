/*
 * Carries only a mutable native pointer; nothing on the Java side manages the native image's
 * lifetime.
 */
package com.dalrito.geom;

/**
 * An image held by the native detection library; only its native pointer crosses into Java.
 */
public class FrameImage {

    public long nativePtr;
}
