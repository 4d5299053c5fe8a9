/*
 * Lets a registered handler be detached through removeHandler.
 */
package com.bralevo.utils.concurrent;

public interface HandlerRegistration {
    void removeHandler();
}
