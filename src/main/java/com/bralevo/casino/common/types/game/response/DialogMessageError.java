/*
 * Casino game error carrying a window id, and its no-argument constructor uses error code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class DialogMessageError extends AbstractCasinoGameError {
    public DialogMessageError(int errorCode) {
        super(errorCode);
    }

    public DialogMessageError() {
        super(0);
    }
}
