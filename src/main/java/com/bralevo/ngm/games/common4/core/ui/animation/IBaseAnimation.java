/*
 * Declares a single readiness query, isReady, for animations to implement.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

public interface IBaseAnimation {

    boolean isReady();

}
