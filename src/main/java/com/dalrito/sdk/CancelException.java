package com.dalrito.sdk;

/**
 * A run stopped because its trigger's condition no longer holds.
 */
public class CancelException extends Exception {
}
