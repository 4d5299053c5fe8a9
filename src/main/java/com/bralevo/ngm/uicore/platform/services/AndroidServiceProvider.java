/*
 * Android subclass that adds nothing, so it inherits the stub analytics tracker.
 */
package com.bralevo.ngm.uicore.platform.services;

public class AndroidServiceProvider extends ServiceProvider {
}
