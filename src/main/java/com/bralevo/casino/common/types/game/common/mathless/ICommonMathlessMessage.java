/*
 * Declares the one accessor, get_type, through which the mathless request and response base
 * classes expose their message type string.
 */
package com.bralevo.casino.common.types.game.common.mathless;

public interface ICommonMathlessMessage {

    String get_type();

}
