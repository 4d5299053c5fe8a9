/*
 * Lists the mathless pick actions; CLICK2START is currently the only constant.
 */
package com.bralevo.casino.common.types.game.common.mathless;

public enum PickAction {
    CLICK2START //Click2Start
}
